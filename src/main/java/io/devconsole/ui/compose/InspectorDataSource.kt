/*
 * Defines what the Inspector screens read and the commands they can send. Screens read state
 * through snapshot(), and each command returns an InspectorCommandResult. Many members have
 * defaults: readers fall back to the matching list in snapshot(), and optional commands return
 * InspectorCommandResult.Unavailable or an empty result. An implementation therefore only has to
 * supply the abstract members, and it overrides the rest to enable flagging, exporting, server
 * control or screenshots.
 */
package io.devconsole.ui.compose

import io.devconsole.api.ScreenshotResult

/**
 * Data the Inspector screens render.
 */
public interface InspectorDataSource {
    public fun snapshot(): InspectorSnapshot
    /**
     * By default the query is ignored and the unfiltered snapshot is returned, so filtering only
     * happens if an implementation overrides this overload.
     */
    public fun snapshot(trafficQuery: InspectorTrafficQuery): InspectorSnapshot = snapshot()
    /**
     * The default ignores sessionId, so null and every id give the same full snapshot().logs list;
     * crashesForSession below behaves the same way.
     */
    public suspend fun logsForSession(sessionId: String?): List<InspectorLogUi> = snapshot().logs

    public suspend fun crashesForSession(sessionId: String?): List<InspectorCrashUi> =
        snapshot().crashes
    /**
     * With no override, no transaction is ever reported as flagged, and both flag and unflag
     * return Unavailable, so these three are meant to be overridden together.
     */
    public suspend fun flaggedTransactionIds(): Set<String> = emptySet()
    public suspend fun flagTransaction(id: String): InspectorCommandResult =
        InspectorCommandResult.Unavailable
    public suspend fun unflagTransaction(id: String): InspectorCommandResult =
        InspectorCommandResult.Unavailable
    public suspend fun flaggedCrashIds(sessionId: String? = null): Set<String> = emptySet()
    public suspend fun flagCrash(id: String, sessionId: String? = null): InspectorCommandResult =
        InspectorCommandResult.Unavailable
    public suspend fun unflagCrash(id: String, sessionId: String? = null): InspectorCommandResult =
        InspectorCommandResult.Unavailable

    public fun execute(request: InspectorComposerRequest): InspectorCommandResult

    public fun setMocksEnabled(enabled: Boolean): InspectorCommandResult

    /**
     * The default builds a whole snapshot just to read one list; captureRules below does the same.
     */
    public fun mockRules(): List<InspectorMockRuleUi> = snapshot().mockRules

    public fun upsertMockRule(rule: InspectorMockRuleUi): InspectorCommandResult

    public fun deleteMockRule(id: String): InspectorCommandResult

    public fun setMockRuleEnabled(id: String, enabled: Boolean): InspectorCommandResult

    public fun captureRules(): List<InspectorCaptureRuleUi> = snapshot().captureRules

    public fun upsertCaptureRule(rule: InspectorCaptureRuleUi): InspectorCommandResult

    public fun deleteCaptureRule(id: String): InspectorCommandResult

    public fun setCaptureRuleEnabled(id: String, enabled: Boolean): InspectorCommandResult

    public fun setFeatureFlag(key: String, value: String): InspectorCommandResult

    public fun setPreference(
        file: String,
        key: String,
        value: String,
        type: String
    ): InspectorCommandResult

    public fun removePreference(file: String, key: String): InspectorCommandResult

    public fun listFiles(root: String, relativePath: String): InspectorFileListingUi?

    public fun previewFile(root: String, relativePath: String): InspectorFilePreviewUi

    public fun deleteFile(root: String, relativePath: String): InspectorCommandResult

    /**
     * Filesystem path of a file that can be shared, or null when this data source has no local file.
     */
    public fun shareableFilePath(root: String, relativePath: String): String? = null

    public fun listTables(database: String): InspectorDatabaseListingUi?

    public fun queryTable(database: String, table: String): InspectorQueryResultUi?

    public fun executeSql(database: String, sql: String): InspectorSqlResultUi

    public fun exportHar(transactionIds: Set<String> = emptySet()): InspectorCommandResult

    public fun exportPostman(transactionIds: Set<String> = emptySet()): InspectorCommandResult

    public fun exportSessionZip(): InspectorCommandResult = InspectorCommandResult.Unavailable

    public fun revokePrincipal(id: String): InspectorCommandResult =
        InspectorCommandResult.Unavailable

    /**
     * Both server-control defaults are off, so an implementation that returns true here should
     * also override setServerRunning.
     */
    public fun supportsServerControl(): Boolean = false

    public fun setServerRunning(running: Boolean): InspectorCommandResult = InspectorCommandResult.Unavailable

    public fun onNotificationPermissionGranted() {}

    /**
     * Without a connection the default returns a Failed result instead of throwing.
     */
    public suspend fun captureScreenshot(): ScreenshotResult =
        ScreenshotResult.Failed("Inspector is not connected")
}
