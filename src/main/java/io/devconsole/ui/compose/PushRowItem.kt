/*
 * Renders one push row from a lazy-list position that maps, through items, to an index into the
 * state's push events; pushKeys is read at that same index to decide whether the row is new.
 */
package io.devconsole.ui.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@OptIn(ExperimentalFoundationApi::class)
internal class PushRowItem(
        private val items: List<Int>,
        private val state: InspectorState,
        private val arrivals: Set<String>,
        private val pushKeys: List<String>,
        private val colors: DevConsoleColors,
        private val actions: ObserveActions
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, position: Int) {
        // Items are indices into the state's push events.
        val index = items[position]
        val push = state.pushEvents[index]
        // For items = [4, 1], position 0 reads pushEvents[4] and pushKeys[4], so pushKeys must
        // reach every index held in items.
        PushRow(
                push = push,
                colors = colors,
                onClick = { actions.onOpenPushDetail(push) },
                modifier = with(scope) { Modifier.animateItem() },
                isNew = pushKeys[index] in arrivals,
        )
    }
}
