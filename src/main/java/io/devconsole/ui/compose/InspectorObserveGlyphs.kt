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
import kotlin.math.cos
import kotlin.math.sin

/**
 * Renders one of the [ObserveGlyph]s at the requested on-screen [size].
 * The glyphs are drawn on a 16-unit viewBox in 1.4-unit strokes and scaled to [size].
 * When [contentDescription] is null the glyph is hidden from accessibility.
 */
@Composable
fun ObserveGlyphIcon(
    glyph: ObserveGlyph,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    color: Color = DevConsoleTheme.colors.ink,
    size: Dp = 18.dp,
) {
    // A non-null description becomes the node's label; null hides the node from accessibility
    // instead of leaving it unlabeled.
    val a11y = if (contentDescription != null) {
        Modifier.semantics { this.contentDescription = contentDescription }
    } else {
        Modifier.semantics { invisibleToUser() }
    }
    Canvas(modifier = modifier.size(size).then(a11y)) { drawObserveGlyph(glyph, color) }
}

private const val GLYPH_VIEWBOX = 16f
private const val GLYPH_STROKE_WIDTH = 1.4f

private fun DrawScope.drawObserveGlyph(glyph: ObserveGlyph, color: Color) {
    // Scale comes from width alone, which assumes a square canvas; ObserveGlyphIcon sizes it
    // square. At 18 px wide, s = 18 / 16 = 1.125.
    val s = size.width / GLYPH_VIEWBOX // scale viewBox units → px
    // This equals 1.4 * s, so line weight keeps its ratio to the glyph at any size. At 32 px the
    // stroke is 2.8 px.
    val stroke = Stroke(width = size.width * (GLYPH_STROKE_WIDTH / GLYPH_VIEWBOX), cap = StrokeCap.Round, join = StrokeJoin.Round)
    val p = Path()
    when (glyph) {
        ObserveGlyph.Plug -> drawPlug(p, s, stroke, color)
        ObserveGlyph.Tag -> {
            p.moveTo(2f * s, 8.5f * s); p.lineTo(7.5f * s, 3f * s); p.lineTo(13f * s, 3f * s)
            p.lineTo(13f * s, 8.5f * s); p.lineTo(7.5f * s, 14f * s); p.close()
            drawCircle(color, radius = 1f * s, center = Offset(10.5f * s, 5.5f * s), style = stroke)
        }
        ObserveGlyph.Filter -> {
            p.moveTo(2f * s, 3f * s); p.lineTo(14f * s, 3f * s); p.lineTo(9.5f * s, 8.5f * s)
            p.lineTo(9.5f * s, 13f * s); p.lineTo(6.5f * s, 11f * s); p.lineTo(6.5f * s, 8.5f * s); p.close()
        }
        ObserveGlyph.Activity -> {
            p.moveTo(1.5f * s, 8f * s); p.lineTo(4.5f * s, 8f * s); p.lineTo(6f * s, 4.5f * s)
            p.lineTo(8.5f * s, 12f * s); p.lineTo(10.5f * s, 8f * s); p.lineTo(14f * s, 8f * s)
        }
        ObserveGlyph.Download -> {
            // Each moveTo starts a separate subpath, so both arrowhead strokes leave the tip at
            // (8,10) without joining the shaft.
            p.moveTo(8f * s, 2f * s); p.lineTo(8f * s, 10f * s)
            p.moveTo(8f * s, 10f * s); p.lineTo(11f * s, 7f * s)
            p.moveTo(8f * s, 10f * s); p.lineTo(5f * s, 7f * s)
            p.moveTo(2.5f * s, 13f * s); p.lineTo(13.5f * s, 13f * s)
        }
        ObserveGlyph.Refresh -> drawRefresh(s, stroke, color)
        ObserveGlyph.Sun -> drawSun(s, stroke, color)
    }
    // Refresh and Sun draw straight onto the canvas and Plug strokes p itself, so they skip the
    // shared stroke; every other glyph is stroked from p here.
    if (glyph != ObserveGlyph.Refresh && glyph != ObserveGlyph.Sun && glyph != ObserveGlyph.Plug) {
        drawPath(p, color, style = stroke)
    }
}

/** Sun — centre ring plus eight rays, 45° apart. */
private fun DrawScope.drawSun(s: Float, stroke: Stroke, color: Color) {
    drawCircle(color, radius = 3f * s, center = Offset(8f * s, 8f * s), style = stroke)
    val rInner = 5.4f * s
    val rOuter = 7.5f * s
    val centre = Offset(8f * s, 8f * s)
    for (i in 0 until 8) {
        // Angle is in radians; in y-down coordinates i = 2 (90°) points straight down. Rays start
        // at 5.4, clear of the radius-3 ring.
        val angle = i * 45f * (Math.PI / 180)
        val dx = cos(angle).toFloat()
        val dy = sin(angle).toFloat()
        drawLine(
            color = color,
            start = Offset(centre.x + dx * rInner, centre.y + dy * rInner),
            end = Offset(centre.x + dx * rOuter, centre.y + dy * rOuter),
            strokeWidth = stroke.width,
            cap = StrokeCap.Round,
        )
    }
}

/** Plug — two prongs, a crossbar, a stem, and a half-arc round base. */
private fun DrawScope.drawPlug(p: Path, s: Float, stroke: Stroke, color: Color) {
    p.moveTo(6f * s, 2f * s); p.lineTo(6f * s, 6f * s)
    p.moveTo(10f * s, 2f * s); p.lineTo(10f * s, 6f * s)
    p.moveTo(4f * s, 6f * s); p.lineTo(12f * s, 6f * s)
    // The stem starts at y=12, the bottom of the arc (6 + 6).
    p.moveTo(8f * s, 12f * s); p.lineTo(8f * s, 14.5f * s)
    drawPath(p, color, style = stroke)
    // Lower half of the ellipse in the 8×6 box at (4,6): sweeping 0°→180° in y-down screen
    // coordinates passes through the bottom, forming the rounded base that meets the stem at y=12.
    drawArc(
        color = color,
        startAngle = 0f,
        sweepAngle = 180f,
        useCenter = false,
        topLeft = Offset(4f * s, 6f * s),
        size = Size(8f * s, 6f * s),
        style = stroke,
    )
}

/** Refresh/reload — an open ring with an arrowhead at its upper-right end. */
private fun DrawScope.drawRefresh(s: Float, stroke: Stroke, color: Color) {
    // Ring of radius 5.5 centred at (8,8), swept clockwise 290° from -20°, leaving a gap on the
    // upper right where the head sits.
    drawArc(
        color = color,
        startAngle = -20f,
        sweepAngle = 290f,
        useCenter = false,
        topLeft = Offset(2.5f * s, 2.5f * s),
        size = Size(11f * s, 11f * s),
        style = stroke,
    )
    // The L-shaped head's corner (13.5,5) sits just above the arc's start point at about
    // (13.2,6.1), where -20° falls on the ring.
    val head = Path().apply {
        moveTo(13.5f * s, 2f * s)
        lineTo(13.5f * s, 5f * s)
        lineTo(10.5f * s, 5f * s)
    }
    drawPath(head, color, style = stroke)
}
