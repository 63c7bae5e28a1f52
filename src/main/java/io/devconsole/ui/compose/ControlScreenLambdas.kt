/*
 * Holds composable lambdas as fields of one object, so each is created once and every use passes
 * the same instance. Most take a LazyItemScope receiver, so they fit lazy list item content:
 * spacers, a group label and a warning note. The delete-rule title takes no receiver and can fill
 * any plain composable slot.
 */
package io.devconsole.ui.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shared composable lambdas used by the inspector control screen.
 */
object ControlScreenLambdas {

    /**
     * At 16 dp, this gap is twice the 8 dp gaps before the flags and the composer note, so the
     * capture rules start after a wider break.
     */
    internal val gapBeforeCaptureRules: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
    }

    internal val gapBeforeFlags: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(8.dp))
    }

    internal val flagsLabel: @Composable LazyItemScope.() -> Unit = {
        GroupLabel("Flags")
    }

    /**
     * Same 8 dp height as gapBeforeFlags, but kept as its own field.
     */
    internal val gapBeforeComposerNote: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(8.dp))
    }

    internal val composerNote: @Composable LazyItemScope.() -> Unit = {
        WarnNote("Composer is intentionally absent \u2014 typing URLs on a phone is hostile, so cloning a request hands off to the dashboard.")
    }

    internal val deleteMockRuleTitle: @Composable () -> Unit = {
        Text("Delete mock rule?")
    }

    // Preview of the control screen with no-op callbacks.
    internal val preview: @Composable () -> Unit = {
        ControlScreen(
            controlScreenPreviewState(),
            false,
            remember { {} },
            remember { {} },
            remember { { _: String, _: Boolean -> } },
            remember { {} },
            remember { { _: InspectorMockRuleUi -> } },
            remember { { _: String -> } },
            remember { { _: InspectorFeatureFlagUi -> } },
        )
    }
}
