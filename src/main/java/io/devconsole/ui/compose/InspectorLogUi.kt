package io.devconsole.ui.compose

/**
 * One captured log line; id is unique within the session.
 */
public data class InspectorLogUi(
    val id: String,
    val level: String,
    val tag: String,
    val message: String,
    val timestampEpochMs: Long,
)
