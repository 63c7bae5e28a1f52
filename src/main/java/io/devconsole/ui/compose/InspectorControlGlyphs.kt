/*
 * Draws small stroked control icons (record, pause, eye) on a Compose canvas. ControlGlyphIcon
 * sizes the canvas and either labels it for accessibility or hides it, then hands drawing to
 * drawControlGlyph. That function derives a scale factor and one shared round-capped stroke from
 * the canvas width, then dispatches to a single shape drawer. Each drawer places its geometry from
 * constants in a 16-unit viewbox multiplied by that scale.
 */
package io.devconsole.ui.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
public fun ControlGlyphIcon(
    glyph: ControlGlyph,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    color: Color = DevConsoleTheme.colors.ink,
    size: Dp = 18.dp,
) {
    val visualModifier = modifier.size(size)
    // A null description hides the icon from accessibility services instead of exposing an
    // unlabeled node.
    val semanticsModifier = if (contentDescription != null) {
        Modifier.semantics {
            this.contentDescription = contentDescription
        }
    } else {
        Modifier.semantics {
            invisibleToUser()
        }
    }

    Canvas(
        modifier = visualModifier.then(semanticsModifier),
    ) {
        drawControlGlyph(glyph = glyph, color = color)
    }
}

// Glyph coordinates are expressed in a 16x16 viewbox scaled to the canvas width.
private fun DrawScope.drawControlGlyph(
    glyph: ControlGlyph,
    color: Color,
) {
    // Only width is read, so a non-square canvas is scaled by its width. For a canvas 18 px wide,
    // unit is 18 / 16 = 1.125 and the stroke is 18 × 1.4 / 16 = 1.575 px.
    val unit = size.width / GLYPH_VIEWBOX
    val stroke = Stroke(
        width = size.width * (GLYPH_STROKE_WIDTH / GLYPH_VIEWBOX),
        cap = StrokeCap.Round,
        join = StrokeJoin.Round,
    )
    when (glyph) {
        ControlGlyph.Record -> drawRecord(unit, stroke, color)
        ControlGlyph.Pause -> drawPause(unit, stroke, color)
        ControlGlyph.Eye -> drawEye(unit, stroke, color)
    }
}

private fun DrawScope.drawRecord(
    unit: Float,
    stroke: Stroke,
    color: Color,
) {
    // Outer stroked ring of radius 6 units around the centre (8, 8).
    drawCircle(
        color = color,
        radius = GLYPH_RECORD_OUTER_RADIUS * unit,
        center = Offset(GLYPH_CENTER * unit, GLYPH_CENTER * unit),
        style = stroke,
    )
    // No style is passed, so this inner disc of radius 2.4 is filled rather than outlined.
    drawCircle(
        color = color,
        radius = GLYPH_RECORD_INNER_RADIUS * unit,
        center = Offset(GLYPH_CENTER * unit, GLYPH_CENTER * unit),
    )
}

private fun DrawScope.drawPause(
    unit: Float,
    stroke: Stroke,
    color: Color,
) {
    // Only the stroke width is reused here, so the bars take drawLine's default butt cap, not the
    // round cap. Each bar spans y 4 to 12.
    drawLine(
        color = color,
        start = Offset(PAUSE_LEFT_BAR_X * unit, PAUSE_BAR_TOP * unit),
        end = Offset(PAUSE_LEFT_BAR_X * unit, PAUSE_BAR_BOTTOM * unit),
        strokeWidth = stroke.width,
    )
    drawLine(
        color = color,
        start = Offset(PAUSE_RIGHT_BAR_X * unit, PAUSE_BAR_TOP * unit),
        end = Offset(PAUSE_RIGHT_BAR_X * unit, PAUSE_BAR_BOTTOM * unit),
        strokeWidth = stroke.width,
    )
}

private fun DrawScope.drawEye(
    unit: Float,
    stroke: Stroke,
    color: Color,
) {
    // The oval spans x 1.5 to 14.5 and y 3.8 to 12.2, so it is centred on (8, 8) like the pupil.
    val eyeTopLeft = Offset(EYE_LEFT * unit, EYE_TOP * unit)
    val eyeSize = Size(EYE_WIDTH * unit, EYE_HEIGHT * unit)

    // Angles run clockwise from three o'clock. This lid covers 200° to 340°, the top of the oval,
    // and the other covers 20° to 160°. That leaves 40° gaps at both corners of the eye.
    drawArc(
        color = color,
        startAngle = EYE_UPPER_LID_START_DEGREES,
        sweepAngle = EYE_ARC_SWEEP_DEGREES,
        useCenter = false,
        topLeft = eyeTopLeft,
        size = eyeSize,
        style = stroke,
    )
    drawArc(
        color = color,
        startAngle = EYE_LOWER_LID_START_DEGREES,
        sweepAngle = EYE_ARC_SWEEP_DEGREES,
        useCenter = false,
        topLeft = eyeTopLeft,
        size = eyeSize,
        style = stroke,
    )
    // Stroked ring, so the pupil is drawn as an outline, not a dot.
    drawCircle(
        color = color,
        radius = EYE_PUPIL_RADIUS * unit,
        center = Offset(GLYPH_CENTER * unit, GLYPH_CENTER * unit),
        style = stroke,
    )
}

/**
 * Everything below is in viewbox units and is multiplied by unit at draw time.
 */
private const val GLYPH_VIEWBOX = 16f
private const val GLYPH_STROKE_WIDTH = 1.4f
private const val GLYPH_CENTER = 8f
private const val GLYPH_RECORD_OUTER_RADIUS = 6f
private const val GLYPH_RECORD_INNER_RADIUS = 2.4f
private const val PAUSE_LEFT_BAR_X = 6f
private const val PAUSE_RIGHT_BAR_X = 10f
private const val PAUSE_BAR_TOP = 4f
private const val PAUSE_BAR_BOTTOM = 12f
private const val EYE_LEFT = 1.5f
private const val EYE_TOP = 3.8f
private const val EYE_WIDTH = 13f
private const val EYE_HEIGHT = 8.4f
private const val EYE_ARC_SWEEP_DEGREES = 140f
private const val EYE_UPPER_LID_START_DEGREES = 200f
private const val EYE_LOWER_LID_START_DEGREES = 20f
private const val EYE_PUPIL_RADIUS = 1.8f
