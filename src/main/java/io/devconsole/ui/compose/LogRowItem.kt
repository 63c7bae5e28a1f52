/*
 * Renders one log row of a lazy list from its position: the log at that position is drawn with
 * LogRow, tapping opens its detail by id, placement changes animate, and the row is marked new
 * when its id is in the arrivals set.
 */
package io.devconsole.ui.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@OptIn(ExperimentalFoundationApi::class)
internal class LogRowItem(
        private val items: List<InspectorLogUi>,
        private val arrivals: Set<String>,
        private val colors: DevConsoleColors,
        private val actions: ObserveActions
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, position: Int) {
        val log = items[position]
        LogRow(
                log = log,
                colors = colors,
                onClick = { actions.onOpenLogDetail(log.id) },
                modifier = with(scope) { Modifier.animateItem() },
                isNew = log.id in arrivals,
        )
    }
}
