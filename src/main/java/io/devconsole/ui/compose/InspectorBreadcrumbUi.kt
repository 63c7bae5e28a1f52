package io.devconsole.ui.compose

/**
 * An event recorded before a crash.
 */
public data class InspectorBreadcrumbUi(val message: String, val timestampEpochMs: Long)
