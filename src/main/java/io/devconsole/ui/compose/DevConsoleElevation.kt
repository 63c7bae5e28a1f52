/*
 * Defines elevation tokens as fixed Dp constants.
 */
package io.devconsole.ui.compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Elevation tokens.
 */
public object DevConsoleElevation {
    /**
     * Dp values scale with screen density when converted to pixels.
     */
    public val level3: Dp = 6.dp
}
