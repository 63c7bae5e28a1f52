/*
 * Renders one socket frame row from a lazy-list position that maps, through items, to an index
 * into recentFrames; the pair found there supplies the socket and frame, and frameKeys at that
 * index decides whether the row is new.
 */
package io.devconsole.ui.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@OptIn(ExperimentalFoundationApi::class)
internal class SocketFrameRowItem(
        private val items: List<Int>,
        private val recentFrames: List<Pair<InspectorSocketUi, InspectorSocketFrameUi>>,
        private val arrivals: Set<String>,
        private val frameKeys: List<String>,
        private val colors: DevConsoleColors,
        private val actions: ObserveActions
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, position: Int) {
        // Items are indices into the recent frames.
        val index = items[position]
        // For items = [2, 0], position 0 destructures recentFrames[2] and checks frameKeys[2], so
        // both lists must reach every index in items.
        val (socket, frame) = recentFrames[index]
        SocketFrameRow(
                socket = socket,
                frame = frame,
                colors = colors,
                onClick = { actions.onOpenFrameDetail(socket, frame) },
                modifier = with(scope) { Modifier.animateItem() },
                isNew = frameKeys[index] in arrivals,
        )
    }
}
