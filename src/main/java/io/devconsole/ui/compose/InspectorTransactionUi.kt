package io.devconsole.ui.compose

/**
 * One HTTP exchange; status and duration are null while it is in flight.
 */
public data class InspectorTransactionUi(
    val id: String,
    val method: String,
    val url: String,
    val status: Int?,
    val durationMs: Long?,
    val timestampEpochMs: Long,
    val requestHeaders: Map<String, String> = emptyMap(),
    val requestBody: String? = null,
    val responseHeaders: Map<String, String> = emptyMap(),
    val responseBody: String? = null,
)
