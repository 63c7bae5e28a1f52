package io.devconsole.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/** Design-time previews: each shows one preview lambda of the `ComposableSingletons*` files. */
@Preview @Composable
internal fun DataScreenPreview() = `ComposableSingletons$InspectorDataScreenKt`.`lambda$-677010572`()

@Preview @Composable
internal fun MoreScreenPreview() = `ComposableSingletons$InspectorMoreScreenKt`.lambda1347851092()

@Preview @Composable
internal fun ControlScreenPreview() = `ComposableSingletons$InspectorControlScreenKt`.`lambda$_153603954`()

@Preview @Composable
internal fun DatabaseSectionWritablePreview() = `ComposableSingletons$InspectorDatabaseSectionKt`.`lambda$-282003444`()

@Preview @Composable
internal fun DatabaseSectionReadOnlyPreview() = `ComposableSingletons$InspectorDatabaseSectionKt`.`lambda$-682765494`()

@Preview @Composable
internal fun FilesSectionPreview() = `lambda$663131892`()

@Preview @Composable
internal fun MockRuleEditorNewPreview() = `lambda$228882824`()

@Preview @Composable
internal fun MockRuleEditorEditPreview() = `lambda$-1129187906`()
