/*
 * Holds one state key and its value text, with a flag marking the entry as redacted.
 */
package io.devconsole.ui.compose

data class InspectorStateEntryUi(val key: String, val value: String, val redacted: Boolean)
