/*
 * Lists the four Inspector destinations, each with its display label.
 */
package io.devconsole.ui.compose

/**
 * The four Inspector destinations.
 */
public enum class InspectorDestination(public val label: String) {
    OBSERVE("Observe"),
    CONTROL("Control"),
    DATA("Data"),
    MORE("More"),
}
