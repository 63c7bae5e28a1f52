package io.devconsole.ui.compose

/**
 * The entries of [path] under [root]; an empty path is the root itself.
 */
public data class InspectorFileListingUi(
    val root: String,
    val path: String,
    val entries: List<InspectorFileEntryUi>,
)
