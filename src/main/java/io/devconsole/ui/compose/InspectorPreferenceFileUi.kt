/*
 * Groups a named preference file with its list of entry records.
 */
package io.devconsole.ui.compose

data class InspectorPreferenceFileUi(
    val name: String,
    val entries: List<InspectorPreferenceEntryUi>,
)
