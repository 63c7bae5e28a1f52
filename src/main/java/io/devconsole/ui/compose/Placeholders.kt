package io.devconsole.ui.compose

// TEMPORARY CONTRACT FILE: each declaration below is replaced by its real implementation in the
// file its owner writes; delete a declaration here when you write the real one.

import androidx.compose.runtime.Composable

// ---- Observe (owner: observe) ----
class ObserveActions(val onOpenDetail: (ObserveDetailTarget) -> Unit, val onFilter: (String) -> Unit) {
    fun onOpenLogDetail(id: String) {}
    fun onOpenPushDetail(push: InspectorPushUi) {}
    fun onOpenFrameDetail(socket: InspectorSocketUi, frame: InspectorSocketFrameUi) {}
}
@Composable fun ObserveScreen(state: InspectorState, isDarkTheme: Boolean, onToggleTheme: () -> Unit, onRefresh: () -> Unit, actions: ObserveActions) {}
internal fun observeDetailContent(target: ObserveDetailTarget, state: InspectorState, command: (InspectorCommand) -> Unit, onMock: (MockRuleEditorTarget) -> Unit): ObserveDetailContent = TODO()
@Composable fun ObserveDetailScreen(content: ObserveDetailContent, onBack: () -> Unit) {}
data class InspectorObserveDetailHeaderSpec(val title: String, val subtitle: String)
data class InspectorDetailSectionSpec(val key: String, val title: String, val body: String)
data class InspectorFooterAction(val label: String, val action: () -> Unit)
class MinimalJsonParser(input: String) { fun parseDocument(): JsonValue = TODO() }
class JsonSyntaxException(message: String) : Exception(message)
sealed interface JsonFormatResult { data class Formatted(val text: String) : JsonFormatResult; data class Error(val message: String) : JsonFormatResult }
fun prettyPrint(value: JsonValue): String = TODO()
enum class JsonScalarType { String, Number, Boolean, Null }
@Composable internal fun LogRow(log: InspectorLogUi, colors: DevConsoleColors, onClick: () -> Unit, modifier: androidx.compose.ui.Modifier, isNew: Boolean) {}
@Composable internal fun PushRow(push: InspectorPushUi, colors: DevConsoleColors, onClick: () -> Unit, modifier: androidx.compose.ui.Modifier, isNew: Boolean) {}
@Composable internal fun SocketFrameRow(socket: InspectorSocketUi, frame: InspectorSocketFrameUi, colors: DevConsoleColors, onClick: () -> Unit, modifier: androidx.compose.ui.Modifier, isNew: Boolean) {}

// ---- Control and editor (owner: control) ----
sealed interface MockRuleEditorTarget {
    data class New(val rule: InspectorMockRuleUi = InspectorMockRuleUi(id = "")) : MockRuleEditorTarget
    data class Edit(val rule: InspectorMockRuleUi) : MockRuleEditorTarget
}
@Composable fun MockRuleEditorScreen(target: MockRuleEditorTarget, onSave: (InspectorMockRuleUi) -> Unit, onTest: (InspectorComposerRequest) -> Unit) {}
internal fun mockRuleEditorPreviewRule(): InspectorMockRuleUi = InspectorMockRuleUi(id = "preview")
@Composable fun ControlScreen(
    state: InspectorState, isDarkTheme: Boolean, onToggleTheme: () -> Unit, onRefresh: () -> Unit,
    onSetMockRuleEnabled: (String, Boolean) -> Unit, onNewMockRule: () -> Unit, onEditMockRule: (InspectorMockRuleUi) -> Unit,
    onDeleteMockRule: (String) -> Unit, onEditFlag: (InspectorFeatureFlagUi) -> Unit,
    onSetMocksEnabled: (Boolean) -> Unit = {}, onSetCaptureRuleEnabled: (String, Boolean) -> Unit = { _, _ -> },
    onDeleteCaptureRule: (String) -> Unit = {}, onAddCaptureRule: (String) -> Unit = {},
) {}
internal fun controlScreenPreviewState(): InspectorState = InspectorState(available = true)

