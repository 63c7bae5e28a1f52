package io.devconsole.ui.compose

/** The source's snapshot is the same thing as the state the screens show. */
public typealias InspectorSnapshot = InspectorState

/**
 * Everything a screen shows. The source fills the data fields; [listing], [preview],
 * [databaseListing], [queryResult] and [sqlResult] are the UI's own browse results.
 */
public data class InspectorState(
    val available: Boolean = false,
    val editing: InspectorEditingUi = InspectorEditingUi(),
    val transactions: List<InspectorTransactionUi> = emptyList(),
    val flaggedTransactionIds: Set<String> = emptySet(),
    val logs: List<InspectorLogUi> = emptyList(),
    val crashes: List<InspectorCrashUi> = emptyList(),
    val flaggedCrashIds: Set<String> = emptySet(),
    val pushEvents: List<InspectorPushUi> = emptyList(),
    val sockets: List<InspectorSocketUi> = emptyList(),
    val remoteConfig: List<InspectorRemoteConfigEntryUi> = emptyList(),
    val mocksEnabled: Boolean = false,
    val mockRules: List<InspectorMockRuleUi> = emptyList(),
    val captureRules: List<InspectorCaptureRuleUi> = emptyList(),
    val featureFlags: List<InspectorFeatureFlagUi> = emptyList(),
    val roots: List<String> = emptyList(),
    val listing: InspectorFileListingUi? = null,
    val preview: InspectorFilePreviewUi? = null,
    val databaseNames: List<String> = emptyList(),
    val databaseListing: InspectorDatabaseListingUi? = null,
    val queryResult: InspectorQueryResultUi? = null,
    val sqlResult: InspectorSqlResultUi? = null,
    val preferences: List<InspectorPreferenceFileUi> = emptyList(),
    val stateEntries: List<InspectorStateEntryUi> = emptyList(),
    val serverControl: Boolean = false,
    val serverRunning: Boolean = false,
    val health: List<InspectorProgressStat> = emptyList(),
    val principals: List<InspectorPrincipalUi> = emptyList(),
)
