package io.devconsole.ui.compose

/**
 * Actions the file-browser UI performs. [onOpenPath] opens a directory, [onPreview] and
 * [onClosePreview] show and dismiss a file preview, and [onDelete] and [onShare] act on a file.
 * [onShare] does nothing unless one is supplied.
 */
data class FileBrowserActions(
  val onOpenPath: (rootId: String, path: String) -> Unit,
  val onPreview: (rootId: String, path: String) -> Unit,
  val onClosePreview: () -> Unit,
  val onDelete: (rootId: String, path: String) -> Unit,
  val onShare: (rootId: String, path: String) -> Unit = { _, _ -> },
)
