package io.devconsole.ui.compose

/**
 * path is relative to the root.
 */
public data class InspectorFileEntryUi(
    val name: String,
    val path: String,
    val isDirectory: Boolean,
    val sizeBytes: Long,
    val modifiedMs: Long,
)
