package io.devconsole.ui.compose

/**
 * Actions the More screen performs: start or stop the server, the three exports, a screenshot,
 * revoking a paired principal, and reporting that notifications were allowed.
 */
data class MoreActions(
    val onSetServerRunning: (Boolean) -> Unit,
    val onExportHar: () -> Unit,
    val onExportPostman: () -> Unit,
    val onExportSessionZip: () -> Unit,
    val onCaptureScreenshot: () -> Unit,
    val onRevokePrincipal: (String) -> Unit,
    val onNotificationPermissionGranted: () -> Unit,
)
