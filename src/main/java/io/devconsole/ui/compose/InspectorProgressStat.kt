/*
 * Pairs a label and value text with a fraction and a Compose color.
 */
package io.devconsole.ui.compose

import androidx.compose.ui.graphics.Color

data class InspectorProgressStat(
    val label: String,
    val valueText: String,
    val fraction: Float,
    val color: Color,
)
