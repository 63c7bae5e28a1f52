package io.devconsole.ui.compose

/**
 * Every log row reports the same null content type.
 */
internal class LogsTabItemType(
    private val items: List<InspectorLogUi>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // No content type; the lookup still fails for an index outside the list.
        items[index]
        return null
    }
}
