package io.devconsole.ui.compose

import androidx.compose.runtime.Composable

// Preview content: the editor for a new, empty rule.
internal val `lambda$228882824`: @Composable () -> Unit = {
    MockRuleEditorScreen(
        target = MockRuleEditorTarget.New(),
        onSave = {},
        onTest = {},
    )
}

// Preview content: the editor for an existing sample rule.
internal val `lambda$-1129187906`: @Composable () -> Unit = {
    MockRuleEditorScreen(
        target = MockRuleEditorTarget.Edit(mockRuleEditorPreviewRule()),
        onSave = {},
        onTest = {},
    )
}
