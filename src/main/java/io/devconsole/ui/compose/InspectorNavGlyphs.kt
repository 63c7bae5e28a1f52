/*
 * Draws the inspector's navigation icons on a Compose Canvas from fixed coordinates in a 16-unit
 * square. NavGlyphIcon sizes the canvas and sets its semantics. drawNavGlyph derives one scale and
 * one stroke from the canvas width, then calls the routine for the glyph. That routine multiplies
 * its coordinates by the scale, so proportions hold at any size.
 */
package io.devconsole.ui.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private const val GLYPH_VIEWBOX = 16f
/**
 * Given in viewBox units, so line weight grows with the icon rather than staying fixed in pixels.
 */
private const val GLYPH_STROKE_WIDTH = 1.4f

/**
 * Draws a small inspector navigation glyph as stroke-only outlines with round caps and joins,
 * scaled from a 16×16 viewBox. Without a content description the glyph is hidden from accessibility.
 */
@Composable
fun NavGlyphIcon(
    glyph: NavGlyph,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    color: Color = DevConsoleTheme.colors.ink,
    size: Dp = 18.dp,
) {
    val accessibilityModifier =
        contentDescription?.let { label ->
            Modifier.semantics { this.contentDescription = label }
        } ?: Modifier.semantics { invisibleToUser() }

    Canvas(modifier = modifier.size(size).then(accessibilityModifier)) {
        drawNavGlyph(glyph, color)
    }
}

private fun DrawScope.drawNavGlyph(glyph: NavGlyph, color: Color) {
    // Only width is read, so height is assumed to equal it, since size() requests a square. A 36
    // px canvas gives 36 / 16 = 2.25 px per unit.
    val scale = size.width / GLYPH_VIEWBOX
    // At 36 px wide the stroke is 36 × 1.4 / 16 = 3.15 px, and all glyphs share it.
    val stroke =
        Stroke(
            width = size.width * (GLYPH_STROKE_WIDTH / GLYPH_VIEWBOX),
            cap = StrokeCap.Round,
            join = StrokeJoin.Round,
        )

    when (glyph) {
        NavGlyph.Send -> drawSend(scale, stroke, color)
        NavGlyph.Db -> drawDb(scale, stroke, color)
        NavGlyph.Grid -> drawGrid(scale, stroke, color)
    }
}

private fun DrawScope.drawSend(scale: Float, stroke: Stroke, color: Color) {
    val path =
        Path().apply {
            // Closed four-point paper-plane outline; the next subpath stays open as the fold from
            // the inner corner to the tip.
            moveTo(14f * scale, 2f * scale)
            lineTo(2f * scale, 7f * scale)
            lineTo(6.5f * scale, 8.5f * scale)
            lineTo(8f * scale, 14f * scale)
            close()
            moveTo(6.5f * scale, 8.5f * scale)
            lineTo(14f * scale, 2f * scale)
        }
    drawPath(path = path, color = color, style = stroke)
}

private fun DrawScope.drawDb(scale: Float, stroke: Stroke, color: Color) {
    // The top ellipse spans y 2 to 6, so its left and right extremes sit at y 4, where the side
    // lines start.
    val ellipseTopLeft = Offset(2.5f * scale, 2f * scale)
    val ellipseSize = Size(11f * scale, 4f * scale)
    drawOval(color = color, topLeft = ellipseTopLeft, size = ellipseSize, style = stroke)
    drawLine(
        color = color,
        start = Offset(2.5f * scale, 4f * scale),
        end = Offset(2.5f * scale, 12f * scale),
        strokeWidth = stroke.width,
    )
    drawLine(
        color = color,
        start = Offset(13.5f * scale, 4f * scale),
        end = Offset(13.5f * scale, 12f * scale),
        strokeWidth = stroke.width,
    )
    // Angles run clockwise from three o'clock, so 0 to 180 draws the lower half; its ends meet the
    // side lines at y 8.
    drawArc(
        color = color,
        startAngle = 0f,
        sweepAngle = 180f,
        useCenter = false,
        topLeft = Offset(2.5f * scale, 6f * scale),
        size = ellipseSize,
        style = stroke,
    )
    // Bottom rim: its ends land at y 12, exactly where the side lines stop, closing the cylinder.
    drawArc(
        color = color,
        startAngle = 0f,
        sweepAngle = 180f,
        useCenter = false,
        topLeft = Offset(2.5f * scale, 10f * scale),
        size = ellipseSize,
        style = stroke,
    )
}

private fun DrawScope.drawGrid(scale: Float, stroke: Stroke, color: Color) {
    // Four 5-unit squares placed at 2 and 9 leave a 2-unit margin and a 2-unit gutter between
    // cells.
    val squareSize = Size(5f * scale, 5f * scale)
    drawRect(
        color = color,
        topLeft = Offset(2f * scale, 2f * scale),
        size = squareSize,
        style = stroke,
    )
    drawRect(
        color = color,
        topLeft = Offset(9f * scale, 2f * scale),
        size = squareSize,
        style = stroke,
    )
    drawRect(
        color = color,
        topLeft = Offset(2f * scale, 9f * scale),
        size = squareSize,
        style = stroke,
    )
    drawRect(
        color = color,
        topLeft = Offset(9f * scale, 9f * scale),
        size = squareSize,
        style = stroke,
    )
}
