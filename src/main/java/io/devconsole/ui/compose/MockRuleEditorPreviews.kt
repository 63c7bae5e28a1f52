package io.devconsole.ui.compose

import androidx.compose.runtime.Composable

// Preview content: the editor for a new, empty rule.
internal val newMockRuleEditorPreview: @Composable () -> Unit = {
    MockRuleEditorScreen(
        target = MockRuleEditorTarget.New(),
        onSave = {},
        onTest = {},
    )
}

// Preview content: the editor for an existing sample rule.
internal val editMockRuleEditorPreview: @Composable () -> Unit = {
    MockRuleEditorScreen(
        target = MockRuleEditorTarget.Edit(mockRuleEditorPreviewRule()),
        onSave = {},
        onTest = {},
    )
}
