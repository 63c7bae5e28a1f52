/*
 * Supplies a composable lambda that draws the down-chevron glyph rotated by -90 degrees, at 20 dp
 * in the theme's ink color, with no content description.
 */
package io.devconsole.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

object DetailHeaderLambdas {
    // Chevron turned sideways to point right.
    internal val chevronRight: @Composable () -> Unit = {
        InspectorGlyphIcon(
            InspectorGlyph.ChevronDown,
            contentDescription = null,
            tint = DevConsoleTheme.colors.ink,
            size = 20.dp,
            rotation = -90f,
        )
    }
}
