package io.devconsole.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.delay

/**
 * A "something changed" signal for list rows: a signal-soft wash under a row whose id arrived
 * since the last comparison, fading over [InspectorMotion.decay]. The wash is drawn behind the
 * content and never resizes anything; with reduce motion the wash is shown briefly, then removed.
 */
@Composable
fun rememberArrivals(ids: List<String>): Set<String> {
  val tracker = remember { ArrivalTracker() }
  // Keyed on ids, so accept runs once per new list rather than on every recomposition.
  return remember(ids) { tracker.accept(ids) }
}

/** Paints the arrival wash behind this row. No-op when [isArrival] is false. */
@Composable
fun Modifier.arrivalFlash(isArrival: Boolean): Modifier {
  val reduceMotion = LocalReduceMotion.current
  val signal = DevConsoleTheme.colors.signalSoft
  val level = remember { Animatable(0f) }
  // A change to either key cancels the running fade and starts again.
  LaunchedEffect(isArrival, reduceMotion) {
    if (!isArrival) return@LaunchedEffect
    // Jumps to full strength first, so a repeated arrival restarts the wash.
    level.snapTo(1f)
    if (reduceMotion) {
      delay(InspectorMotion.ROW_FLASH_MS.toLong())
      level.snapTo(0f)
    } else {
      level.animateTo(0f, InspectorMotion.decay())
    }
  }
  return drawBehind {
    val amount = level.value
    // Scales only the alpha, so the wash fades in the signal colour and nothing is drawn at zero.
    if (amount > 0f) drawRect(Color(signal.red, signal.green, signal.blue, signal.alpha * amount))
  }
}
