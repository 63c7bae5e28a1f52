package io.devconsole.ui.compose

/**
 * A request to send; headers and body default to none.
 */
public data class InspectorComposerRequest(
    val method: String,
    val url: String,
    val headers: Map<String, String> = emptyMap(),
    val body: String? = null,
)
