package io.devconsole.ui.compose

import androidx.compose.runtime.Composable

// Preview content: a files section showing a "logs" folder with one entry of each kind.
internal val filesSectionPreview: @Composable () -> Unit = {
    val previewState = InspectorState(
        available = true,
        editing = InspectorEditingUi(editable = true),
        roots = listOf("files", "cache"),
        listing = InspectorFileListingUi(
            root = "files",
            path = "logs",
            entries = listOf(
                InspectorFileEntryUi(
                    name = "archive",
                    path = "logs/archive",
                    isDirectory = true,
                    sizeBytes = 0L,
                    modifiedMs = 0L,
                ),
                InspectorFileEntryUi(
                    name = "today.log",
                    path = "logs/today.log",
                    isDirectory = false,
                    sizeBytes = 2_048L,
                    modifiedMs = 0L,
                ),
            ),
        ),
        preview = InspectorFilePreviewUi.Text("2026-07-25 boot ok", false),
    )
    FilesSection(
        state = previewState,
        isDarkTheme = true,
        actions = FileBrowserActions(
            onOpenPath = { _, _ -> },
            onPreview = { _, _ -> },
            onClosePreview = {},
            onDelete = { _, _ -> },
        ),
    )
}
