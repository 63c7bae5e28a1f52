/*
 * Supplies an inspector data source that holds no data and refuses every command, so the screens
 * can render before a real source is installed. Mutating commands and exports all return the one
 * Unavailable result. The snapshot is a fresh default InspectorState, and listings and table
 * queries return null. The preview and SQL calls have their own result types, so they carry the
 * Unavailable message inside a text preview and a Failed SQL result.
 */
package io.devconsole.ui.compose

/**
 * Served until the SDK installs its source: nothing to show, every command [InspectorCommandResult.Unavailable].
 */
public object UnavailableInspectorDataSource : InspectorDataSource {
    /**
     * Shared by every command override below, so callers that compare results by equality always
     * see the same value.
     */
    private val unavailable = InspectorCommandResult.Unavailable

    /**
     * Builds a new default InspectorState on each call rather than caching one.
     */
    override fun snapshot(): InspectorSnapshot = InspectorState()
    override fun execute(request: InspectorComposerRequest) = unavailable
    override fun setMocksEnabled(enabled: Boolean) = unavailable
    override fun upsertMockRule(rule: InspectorMockRuleUi) = unavailable
    override fun deleteMockRule(id: String) = unavailable
    override fun setMockRuleEnabled(id: String, enabled: Boolean) = unavailable
    override fun upsertCaptureRule(rule: InspectorCaptureRuleUi) = unavailable
    override fun deleteCaptureRule(id: String) = unavailable
    override fun setCaptureRuleEnabled(id: String, enabled: Boolean) = unavailable
    override fun setFeatureFlag(key: String, value: String) = unavailable
    override fun setPreference(file: String, key: String, value: String, type: String) = unavailable
    override fun removePreference(file: String, key: String) = unavailable
    /**
     * File listings and the table calls below return null rather than an empty result.
     */
    override fun listFiles(root: String, relativePath: String): InspectorFileListingUi? = null
    /**
     * The Unavailable message is wrapped as text, with false as the second argument, because the
     * preview type cannot hold a command result.
     */
    override fun previewFile(root: String, relativePath: String): InspectorFilePreviewUi =
        InspectorFilePreviewUi.Text(unavailable.message, false)
    override fun deleteFile(root: String, relativePath: String) = unavailable
    override fun listTables(database: String): InspectorDatabaseListingUi? = null
    override fun queryTable(database: String, table: String): InspectorQueryResultUi? = null
    /**
     * SQL results are reported the same way, as a Failed result carrying the Unavailable message.
     */
    override fun executeSql(database: String, sql: String): InspectorSqlResultUi =
        InspectorSqlResultUi.Failed(unavailable.message)
    override fun exportHar(transactionIds: Set<String>) = unavailable
    override fun exportPostman(transactionIds: Set<String>) = unavailable
}
