/*
 * Builds lazy-list keys by passing each index and its log to key.
 */
package io.devconsole.ui.compose

internal class LogsTabItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<InspectorLogUi>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
