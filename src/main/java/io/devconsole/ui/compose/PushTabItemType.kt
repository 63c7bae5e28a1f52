package io.devconsole.ui.compose

/**
 * Every push row reports the same null content type.
 */
internal class PushTabItemType(
    private val items: List<Int>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // No content type; the lookup still fails for an index outside the list.
        items[index]
        return null
    }
}
