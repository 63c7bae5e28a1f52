/*
 * Registers the design-time previews. Each is a one-line @Preview that calls a preview lambda
 * defined beside its screen, so the sample content is kept with the code it shows.
 */
package io.devconsole.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/** Design-time previews: each shows one of the preview lambdas. */
@Preview @Composable
internal fun DataScreenPreview() = DataScreenLambdas.preview()

@Preview @Composable
internal fun MoreScreenPreview() = MoreScreenLambdas.preview()

@Preview @Composable
internal fun ControlScreenPreview() = ControlScreenLambdas.preview()

@Preview @Composable
internal fun DatabaseSectionWritablePreview() = DatabaseSectionPreviews.writable()

@Preview @Composable
internal fun DatabaseSectionReadOnlyPreview() = DatabaseSectionPreviews.readOnly()

@Preview @Composable
internal fun FilesSectionPreview() = filesSectionPreview()

@Preview @Composable
internal fun MockRuleEditorNewPreview() = newMockRuleEditorPreview()

/**
 * The New and Edit editor previews differ only in the target passed to MockRuleEditorScreen.
 */
@Preview @Composable
internal fun MockRuleEditorEditPreview() = editMockRuleEditorPreview()
