package io.devconsole.ui.compose

/**
 * Captures traffic whose url matches [pattern] while enabled.
 */
public data class InspectorCaptureRuleUi(val id: String, val pattern: String, val enabled: Boolean = true)
