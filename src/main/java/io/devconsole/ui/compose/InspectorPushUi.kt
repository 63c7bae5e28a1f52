/*
 * Holds one push's provider, lifecycle, simulated flag and epoch-millisecond receive time; the
 * message id may be null.
 */
package io.devconsole.ui.compose

data class InspectorPushUi(
    val provider: String,
    val messageId: String? = null,
    val lifecycle: String,
    val simulated: Boolean,
    val receivedAtEpochMs: Long,
    val dataPreview: Map<String, String> = emptyMap(),
)
