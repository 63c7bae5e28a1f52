/*
 * Builds the More destination from one InspectorState snapshot and a MoreActions bundle. Controls
 * only report through actions and keep no state of their own apart from the permission launcher.
 * What they show, such as the server switch position, therefore changes only when a new state
 * arrives. Fixed list items come from MoreScreenLambdas, and rows and button groups go through the
 * private helpers MoreRow and MoreButtons. Sample state and no-op actions for the preview sit at
 * the end.
 */
package io.devconsole.ui.compose

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The More destination: the server hero and switch, SDK health, exports, a screenshot, paired
 * principals with Revoke, and the notification permission.
 */
@Composable
fun MoreScreen(state: InspectorState, isDarkTheme: Boolean, onToggleTheme: () -> Unit, onRefresh: () -> Unit, actions: MoreActions) {
    val colors = DevConsoleTheme.colors
    // The launcher is registered during composition. Its callback forwards only a grant, so a
    // denial calls nothing.
    val ask = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (it) actions.onNotificationPermissionGranted()
    }
    val running = state.serverRunning
    // The counts are plain list sizes: 3 transactions, 5 logs and no crashes read "Requests 3 ·
    // Logs 5 · Crashes 0".
    val hero = MoreHeroInfo(
        running,
        if (running) "Running" else "Stopped",
        "${state.principals.size} paired",
        "Requests ${state.transactions.size} · Logs ${state.logs.size} · Crashes ${state.crashes.size}",
        if (running) "Publishing captures" else "Publishing paused",
    )
    InspectorScreen("More", state.available, isDarkTheme, onToggleTheme, onRefresh) {
        item {
            // The accent is signal while the server is running and warn while it is stopped.
            InspectorHero("Server", hero.value, hero.of, "${hero.sub}\n${hero.bar}", if (hero.running) colors.signal else colors.warn)
        }
        // The switch appears only when the source reports serverControl. A tap asks for the
        // opposite of running, and the switch moves once a new state reports the change.
        if (state.serverControl) item {
            MoreRow("Server", MoreScreenLambdas.nothing) { Switch(running, { actions.onSetServerRunning(!running) }) }
        }
        // The paused note appears only while the server is stopped.
        if (!running) item(content = MoreScreenLambdas.pausedNote)
        item(content = MoreScreenLambdas.gapBeforeHealth)
        item(content = MoreScreenLambdas.healthLabel)
        // An empty health list gets one note, and the items call below then adds nothing.
        if (state.health.isEmpty()) item(content = MoreScreenLambdas.healthUnavailable)
        items(state.health) { stat ->
            MoreRow(stat.label, {
                // The progress value is passed as a lambda, so fraction is read when the bar is
                // drawn.
                LinearProgressIndicator({ stat.fraction }, Modifier.fillMaxWidth(), color = stat.color, trackColor = colors.surface3)
            }) { Text(stat.valueText) }
        }
        item(content = MoreScreenLambdas.gapBeforeExport)
        item(content = MoreScreenLambdas.exportLabel)
        item { MoreButtons("HAR" to actions.onExportHar, "Postman" to actions.onExportPostman, "Session zip" to actions.onExportSessionZip) }
        item(content = MoreScreenLambdas.gapBeforeScreenshot)
        item { MoreButtons("Capture screenshot" to actions.onCaptureScreenshot) }
        item(content = MoreScreenLambdas.gapBeforePrincipals)
        item { GroupLabel("Paired clients") }
        // Rows are keyed by id, so two principals with the same id make the lazy list throw.
        // Revoke passes that same id back.
        items(state.principals, key = { it.id }) { principal ->
            MoreRow(principal.label, MoreScreenLambdas.nothing) {
                TextButton({ actions.onRevokePrincipal(principal.id) }) { Text("Revoke") }
            }
        }
        item(content = MoreScreenLambdas.gapBeforeNotifications)
        item {
            MoreButtons("Allow notifications" to {
                // POST_NOTIFICATIONS is a runtime permission from API 33. Below that there is
                // nothing to request, so the grant is reported at once.
                if (Build.VERSION.SDK_INT >= 33) ask.launch(Manifest.permission.POST_NOTIFICATIONS)
                else actions.onNotificationPermissionGranted()
            })
        }
    }
}

/**
 * Both slots take composable content. Callers with nothing to show pass MoreScreenLambdas.nothing.
 */
@Composable
private fun MoreRow(title: String, sub: @Composable () -> Unit, trailing: @Composable () -> Unit) =
    ListItem({ Text(title) }, supportingContent = sub, trailingContent = trailing)

/**
 * FlowRow wraps buttons onto further lines when they do not fit on one, keeping 8 dp between them.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun MoreButtons(vararg buttons: Pair<String, () -> Unit>) =
    FlowRow(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Each pair splits into a label and a click handler, and the buttons are drawn in argument
        // order.
        buttons.forEach { (text, onClick) -> OutlinedButton(onClick) { Text(text) } }
    }

/** Sample state for the More preview: a stopped server under control, health and a principal. */
internal fun moreScreenPreviewState(): InspectorState = InspectorState(
    available = true,
    serverControl = true,
    health = listOf(InspectorProgressStat("Buffer", "42 / 100", 0.42f, DarkDevConsoleColors.signal)),
    principals = listOf(InspectorPrincipalUi("p1", "Pixel 8 · Chrome")),
)

/** No-op actions for the More preview. */
internal fun moreScreenPreviewActions(): MoreActions = MoreActions({}, {}, {}, {}, {}, {}, {})
