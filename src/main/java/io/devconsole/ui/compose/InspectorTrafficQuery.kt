package io.devconsole.ui.compose

/**
 * Narrows the snapshot's transactions to those containing [text]; blank keeps all.
 */
public data class InspectorTrafficQuery(val text: String)
