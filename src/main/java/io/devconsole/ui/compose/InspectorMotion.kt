/*
 * Holds shared animation durations, an offset, a minimum pulse alpha and an emphasized easing
 * curve, while decay builds a tween that defaults to the row flash duration.
 */
package io.devconsole.ui.compose

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.dp

internal object InspectorMotion {
    const val FEEDBACK_MS = 150
    const val OVERLAY_MS = 180
    const val EXPAND_MS = 220
    const val ROW_FLASH_MS = 900
    const val PULSE_PERIOD_MS = 2400
    val sharedAxisOffset = 30.dp
    const val PULSE_MIN_ALPHA = 0.35f
    /**
     * The first control point sits high at the start, so motion rises fast and then settles.
     */
    val emphasized: Easing = CubicBezierEasing(0.2f, 0.9f, 0.3f, 1.0f)

    /**
     * With no delay and linear easing, the value changes at a steady rate for the whole duration.
     */
    fun <T> decay(durationMs: Int = ROW_FLASH_MS): TweenSpec<T> =
        tween(durationMillis = durationMs, delayMillis = 0, easing = LinearEasing)
}
