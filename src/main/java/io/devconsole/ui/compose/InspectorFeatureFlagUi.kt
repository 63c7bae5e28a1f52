package io.devconsole.ui.compose

/**
 * A feature flag and its current value as text.
 */
public data class InspectorFeatureFlagUi(val key: String, val value: String)
