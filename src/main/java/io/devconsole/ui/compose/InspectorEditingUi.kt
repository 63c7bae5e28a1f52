package io.devconsole.ui.compose

/**
 * [editable] allows changing files, preferences and flags; [allowWrites] allows SQL writes.
 */
public data class InspectorEditingUi(val editable: Boolean = false, val allowWrites: Boolean = false)
