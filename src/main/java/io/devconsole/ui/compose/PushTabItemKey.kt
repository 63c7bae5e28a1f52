/*
 * Builds lazy-list keys from each position and its stored push index.
 */
package io.devconsole.ui.compose

internal class PushTabItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Int>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
