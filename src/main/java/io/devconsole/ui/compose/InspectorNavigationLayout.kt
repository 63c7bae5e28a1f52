package io.devconsole.ui.compose

/**
 * Navigation layout for the inspector: a [Bar] or a [Rail].
 */
enum class InspectorNavigationLayout {
    /**
     * Declaration order fixes ordinal values and compareTo results.
     */
    Bar,
    Rail,
}
