/*
 * Holds composable lambdas for the data screen as stored values, so each access returns the same
 * instance. Two are vertical spacers for lazy list items, and one renders a DataScreen preview
 * whose callbacks do nothing.
 */
package io.devconsole.ui.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object DataScreenLambdas {
  /**
   * The LazyItemScope receiver lets this be passed straight in as a lazy item's content.
   */
  internal val sectionGap: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(16.dp))
  }

  /**
   * Half the section gap, 8dp against 16dp.
   */
  internal val heroGap: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(8.dp))
  }

  // Preview of the data screen with no-op callbacks.
  internal val preview: @Composable () -> Unit = {
    DataScreen(
      dataScreenPreviewState(),
      false,
      remember { {} },
      remember { {} },
      FileBrowserActions(
        remember { { _: String, _: String -> } },
        remember { { _: String, _: String -> } },
        remember { {} },
        remember { { _: String, _: String -> } },
      ),
      DatabaseBrowserActions(
        remember<(String) -> Unit> { {} },
        remember { { _: String, _: String -> } },
        remember { { _: String, _: String -> } },
      ),
    )
  }
}
