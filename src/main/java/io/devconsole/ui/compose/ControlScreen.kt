package io.devconsole.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.UUID

/** Control: the mocks switch, mock rules, capture rules, feature flags and the composer note. */
@Composable
fun ControlScreen(
    state: InspectorState, isDarkTheme: Boolean, onToggleTheme: () -> Unit, onRefresh: () -> Unit,
    onSetMockRuleEnabled: (String, Boolean) -> Unit, onNewMockRule: () -> Unit, onEditMockRule: (InspectorMockRuleUi) -> Unit,
    onDeleteMockRule: (String) -> Unit, onEditFlag: (InspectorFeatureFlagUi) -> Unit,
    onSetMocksEnabled: (Boolean) -> Unit = {}, onSetCaptureRuleEnabled: (String, Boolean) -> Unit = { _, _ -> },
    onDeleteCaptureRule: (String) -> Unit = {}, onAddCaptureRule: (String) -> Unit = {},
) {
    var deleting by remember { mutableStateOf<String?>(null) }
    var edit by remember { mutableStateOf<InspectorFeatureFlagUi?>(null) }
    var pattern by remember { mutableStateOf("") }
    val hero = with(state) {
        val capturing = captureRules.count { it.enabled }
        ControlOverrides(
            mockRules.count { it.enabled && mocksEnabled } + capturing + featureFlags.size,
            mockRules.size + captureRules.size + featureFlags.size,
            "Mocks ${if (mocksEnabled) "on" else "off"} · $capturing of ${captureRules.size} capture rules on",
        )
    }
    InspectorScreen("Control", state.available, isDarkTheme, onToggleTheme, onRefresh) {
        item { InspectorHero("Active overrides", "${hero.activeCount}", "of ${hero.total}", hero.sub, DevConsoleTheme.colors.signal) }
        item { ControlRow("All mocks", checked = state.mocksEnabled, onChecked = { onSetMocksEnabled(!state.mocksEnabled) }) }
        item { GroupLabel("Mock rules") }
        items(state.mockRules, key = { it.id }) { rule ->
            ControlRow(
                "${rule.method ?: "ANY"} ${rule.pathPattern}", "${rule.statusCode} · ${rule.hitCount} hits",
                rule.enabled, { onSetMockRuleEnabled(rule.id, it) }, onClick = { onEditMockRule(rule) }, onDelete = { deleting = rule.id },
            )
        }
        item { TextButton(onNewMockRule, Modifier.padding(start = 4.dp)) { Text("New mock rule") } }
        item(content = ControlScreenLambdas.gapBeforeCaptureRules)
        item {
            Row(Modifier.padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                ControlGlyphIcon(ControlGlyph.Eye, null)
                GroupLabel("Capture rules")
            }
        }
        items(state.captureRules, key = { it.id }) { rule ->
            ControlRow(
                rule.pattern, null, rule.enabled, { onSetCaptureRuleEnabled(rule.id, it) },
                if (rule.enabled) ControlGlyph.Record else ControlGlyph.Pause, onDelete = { onDeleteCaptureRule(rule.id) },
            )
        }
        item { TextEntry("Url pattern", pattern, { pattern = it }, "Add") { if (pattern.isNotBlank()) onAddCaptureRule(pattern); pattern = "" } }
        item(content = ControlScreenLambdas.gapBeforeFlags)
        item(content = ControlScreenLambdas.flagsLabel)
        items(state.featureFlags, key = { it.key }) { f ->
            val e = edit
            if (e?.key == f.key) TextEntry(f.key, e.value, { edit = e.copy(value = it) }, "Save") { onEditFlag(e); edit = null }
            else ControlRow(f.key, f.value, onClick = if (state.editing.editable) ({ edit = f }) else null)
        }
        item(content = ControlScreenLambdas.gapBeforeComposerNote)
        item(content = ControlScreenLambdas.composerNote)
    }
    deleting?.let { id ->
        AlertDialog(
            { deleting = null }, { TextButton({ onDeleteMockRule(id); deleting = null }) { Text("Delete") } },
            dismissButton = { TextButton({ deleting = null }) { Text("Cancel") } },
            title = ControlScreenLambdas.deleteMockRuleTitle, containerColor = DevConsoleTheme.colors.panel,
        )
    }
}

/** A one-line field labelled [label] with a [button] beside it. */
@Composable
private fun TextEntry(label: String, value: String, onValue: (String) -> Unit, button: String, onClick: () -> Unit) {
    Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(value, onValue, Modifier.weight(1f), label = { Text(label) }, singleLine = true)
        TextButton(onClick) { Text(button) }
    }
}

/** A row: [title] over [sub], with an optional glyph, Delete and switch. */
@Composable
private fun ControlRow(
    title: String, sub: String? = null, checked: Boolean? = null, onChecked: (Boolean) -> Unit = {},
    glyph: ControlGlyph? = null, onClick: (() -> Unit)? = null, onDelete: (() -> Unit)? = null,
) {
    val colors = DevConsoleTheme.colors
    Row(
        Modifier.fillMaxWidth().then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        glyph?.let { ControlGlyphIcon(it, if (it == ControlGlyph.Record) "Capturing" else "Paused", Modifier.padding(end = 8.dp)) }
        Column(Modifier.weight(1f)) {
            Text(title, color = colors.ink, fontSize = 14.sp)
            sub?.let { Text(it, color = colors.muted, fontSize = 12.sp) }
        }
        onDelete?.let { TextButton(it) { Text("Delete", color = colors.error) } }
        checked?.let { Switch(it, onChecked, Modifier.semantics { contentDescription = title }) }
    }
}

/** Sample state for the preview. */
internal fun controlScreenPreviewState() = InspectorState(
    true, InspectorEditingUi(true), mocksEnabled = true,
    mockRules = listOf(InspectorMockRuleUi("m1", "GET", "/users/.*", hitCount = 3), InspectorMockRuleUi("m2", "POST", "/orders", enabled = false)),
    captureRules = listOf(InspectorCaptureRuleUi("c1", "api.example.com")),
    featureFlags = listOf(InspectorFeatureFlagUi("new_checkout", "true")),
)

/** The rule the editor opens: [New] (saved under a fresh id) or [Edit]. */
sealed interface MockRuleEditorTarget {
    val rule: InspectorMockRuleUi
    data class New(override val rule: InspectorMockRuleUi = InspectorMockRuleUi(id = "")) : MockRuleEditorTarget
    data class Edit(override val rule: InspectorMockRuleUi) : MockRuleEditorTarget
}

/** Edits a mock rule; Format pretty-prints the body, Test sends the request it answers, Save hands it back. */
@Composable
fun MockRuleEditorScreen(target: MockRuleEditorTarget, onSave: (InspectorMockRuleUi) -> Unit, onTest: (InspectorComposerRequest) -> Unit) {
    val r = target.rule
    val isNew = target is MockRuleEditorTarget.New
    val id = remember(target) { if (isNew) UUID.randomUUID().toString() else r.id }
    val f = remember(target) {
        mutableStateListOf(
            r.method.orEmpty(), r.pathPattern, "${r.statusCode}", r.delayMs?.toString().orEmpty(),
            lines(r.headers), r.body,
        )
    }
    var enabled by remember(target) { mutableStateOf(r.enabled) }
    var error by remember(target) { mutableStateOf<String?>(null) }
    val rule = r.copy(
        id = id, method = f[0].trim().uppercase().ifEmpty { null }, pathPattern = f[1],
        statusCode = f[2].toIntOrNull() ?: r.statusCode, delayMs = f[3].toLongOrNull(),
        headers = f[4].lines().filter { ':' in it }.associate { it.substringBefore(':').trim() to it.substringAfter(':').trim() },
        body = f[5], enabled = enabled,
    )
    val colors = DevConsoleTheme.colors
    Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text(if (isNew) "New mock rule" else "Edit mock rule", color = colors.ink, fontSize = 22.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(bottom = 8.dp))
        listOf("Method", "Path pattern", "Status code", "Delay (ms)", "Headers (Name: value)", "Body").forEachIndexed { i, label ->
            OutlinedTextField(f[i], { f[i] = it }, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = i < 4)
        }
        error?.let { Text(it, color = colors.error) }
        ControlRow("Enabled", checked = enabled, onChecked = { enabled = it })
        Row {
            TextButton({
                val out = formatMockRuleBodyJson(f[5])
                if (out is JsonFormatResult.Formatted) f[5] = out.text
                error = (out as? JsonFormatResult.Error)?.message
            }) { Text("Format") }
            TextButton({
                val url = "${r.scheme ?: "https"}://${r.host ?: "localhost"}/${rule.pathPattern.removePrefix("/")}"
                onTest(InspectorComposerRequest(rule.method ?: "GET", url))
            }) { Text("Test") }
            Button({ onSave(rule) }) { Text("Save") }
        }
    }
}

/** Sample rule for the editor's preview. */
internal fun mockRuleEditorPreviewRule() =
    InspectorMockRuleUi("preview", "GET", "/users/.*", statusCode = 404, body = "{\"error\":1}", headers = mapOf("X-Mock" to "1"))
