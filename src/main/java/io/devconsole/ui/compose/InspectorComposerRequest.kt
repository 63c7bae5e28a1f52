package io.devconsole.ui.compose

/**
 * A request to send through the console.
 */
public data class InspectorComposerRequest(val method: String, val url: String)
