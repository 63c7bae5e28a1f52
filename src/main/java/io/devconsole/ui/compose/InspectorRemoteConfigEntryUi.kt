/*
 * Holds a remote config key, value and source, with redacted and truncated flags that default to
 * false.
 */
package io.devconsole.ui.compose

data class InspectorRemoteConfigEntryUi(
    val key: String,
    val value: String,
    val source: String,
    val redacted: Boolean = false,
    val truncated: Boolean = false,
)
