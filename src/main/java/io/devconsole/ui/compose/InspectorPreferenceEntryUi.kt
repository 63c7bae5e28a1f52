/*
 * Holds one preference entry's key, value, type text and redacted flag.
 */
package io.devconsole.ui.compose

data class InspectorPreferenceEntryUi(
    val key: String,
    val value: String,
    val type: String,
    val redacted: Boolean = false,
)
