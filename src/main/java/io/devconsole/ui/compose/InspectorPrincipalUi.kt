package io.devconsole.ui.compose

/**
 * A paired client that may be revoked.
 */
public data class InspectorPrincipalUi(val id: String, val label: String)
