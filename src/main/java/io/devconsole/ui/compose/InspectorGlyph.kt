/*
 * Draws small stroked icons on a canvas, with each path laid out on a 16-unit grid, so one path
 * serves any size and rotation. Callers choose a glyph and tint, and may also set a size and
 * rotation.
 */
package io.devconsole.ui.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Glyphs shared by several screens. */
enum class InspectorGlyph { ChevronDown }

/**
 * Draws an [InspectorGlyph] on a 16-unit viewBox in 1.4-unit strokes, turned by [rotation]
 * degrees. A null [contentDescription] hides it from accessibility.
 */
@Composable
fun InspectorGlyphIcon(
    glyph: InspectorGlyph,
    contentDescription: String?,
    tint: Color,
    size: Dp = 18.dp,
    rotation: Float = 0f,
) {
    // The icon gets either the given description or invisibleToUser, never neither, so an icon
    // without a description is skipped by screen readers.
    val a11y = Modifier.semantics { contentDescription?.let { this.contentDescription = it } ?: invisibleToUser() }
    Canvas(Modifier.size(size).rotate(rotation).then(a11y)) {
        // Scales grid units to pixels. For example, 20 dp at density 2 is 40 px, so s = 2.5, the
        // chevron runs through (10,15), (20,25) and (30,15), and the stroke is 3.5 px wide.
        val s = size.toPx() / 16f
        val stroke = Stroke(width = 1.4f * s, cap = StrokeCap.Round, join = StrokeJoin.Round)
        when (glyph) {
            // The three points form a V that opens upward, so at rotation 0 it points down.
            InspectorGlyph.ChevronDown -> drawPath(
                Path().apply { moveTo(4f * s, 6f * s); lineTo(8f * s, 10f * s); lineTo(12f * s, 6f * s) },
                tint,
                style = stroke,
            )
        }
    }
}
