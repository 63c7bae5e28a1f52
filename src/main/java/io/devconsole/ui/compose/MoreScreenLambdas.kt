/*
 * Holds the fixed content that MoreScreen hands to its lazy list and ListItem slots, plus the More
 * preview. Each item value is a LazyItemScope extension, so MoreScreen can pass it straight to
 * item(content = ...).
 */
package io.devconsole.ui.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * These lambdas capture no state, so each val holds one instance reused on every recomposition.
 * Several spacers are identical but kept as separate vals, so changing one call site's gap leaves
 * the others unchanged.
 */
internal object MoreScreenLambdas {
    // Preview content for MoreScreen with no-op update callbacks
    internal val preview: @Composable () -> Unit = {
      val state: InspectorState = moreScreenPreviewState()
      MoreScreen(
         state,
         false,
         {},
         {},
         moreScreenPreviewActions(),
      )
    }

    /**
     * Heads the health section whether or not any stats are present.
     */
    internal val healthLabel: @Composable LazyItemScope.() -> Unit = {
      GroupLabel(
         "SDK health",
      )
    }

    /**
     * MoreScreen adds this item only when state.health is empty.
     */
    internal val healthUnavailable: @Composable LazyItemScope.() -> Unit = {
      SectionEmptyText(
         "SDK health is unavailable.",
      )
    }

    internal val exportLabel: @Composable LazyItemScope.() -> Unit = {
      GroupLabel(
         "Export",
      )
    }

    internal val gapBeforeHealth: @Composable LazyItemScope.() -> Unit = {
      Spacer(
         modifier = Modifier.height(height = 16.dp),
      )
    }

    internal val gapBeforeExport: @Composable LazyItemScope.() -> Unit = {
      Spacer(
         modifier = Modifier.height(height = 16.dp),
      )
    }

    /**
     * Draws nothing. It can fill a slot that requires composable content when nothing should be
     * shown.
     */
    internal val nothing: @Composable () -> Unit = {
    }

    /**
     * MoreScreen adds this item only while serverRunning is false, directly below the hero and the
     * server switch.
     */
    internal val pausedNote: @Composable LazyItemScope.() -> Unit = {
      WarnNote(
         "Captures are paused while the server is stopped — the SDK keeps its retained buffer but publishes nothing.",
      )
    }

    /**
     * Separates the screenshot button from the Paired clients label.
     */
    internal val gapBeforePrincipals: @Composable LazyItemScope.() -> Unit = {
      Spacer(
         modifier = Modifier.height(height = 16.dp),
      )
    }

    /**
     * Separates the last principal row from the notification button.
     */
    internal val gapBeforeNotifications: @Composable LazyItemScope.() -> Unit = {
      Spacer(
         modifier = Modifier.height(height = 16.dp),
      )
    }

    /**
     * Uses an 8.dp gap, half the 16.dp used by the other spacers here, giving a tighter break.
     */
    internal val gapBeforeScreenshot: @Composable LazyItemScope.() -> Unit = {
      Spacer(
         modifier = Modifier.height(height = 8.dp),
      )
    }
}
