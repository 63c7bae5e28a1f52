/*
 * Describes one socket connection for display: its counters, open and close times, optional error
 * and frames, and a protocol that defaults to "websocket".
 */
package io.devconsole.ui.compose

data class InspectorSocketUi(
    val id: String,
    val url: String,
    val state: String,
    val sentCount: Int,
    val receivedCount: Int,
    val openedAtEpochMs: Long,
    val closedAtEpochMs: Long? = null,
    val error: String? = null,
    val frames: List<InspectorSocketFrameUi> = emptyList(),
    val protocol: String = "websocket",
)
