/*
 * Holds one socket frame for display; byte length, topic and qos are optional, and truncated
 * defaults to false.
 */
package io.devconsole.ui.compose

data class InspectorSocketFrameUi(
    val direction: String,
    val frameType: String,
    val preview: String?,
    val timestampEpochMs: Long,
    val byteLength: Long? = null,
    val truncated: Boolean = false,
    val topic: String? = null,
    val qos: Int? = null,
)
