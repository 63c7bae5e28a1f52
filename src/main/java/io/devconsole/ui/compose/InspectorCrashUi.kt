/*
 * Crash record shown by the inspector, with breadcrumbs defaulting to empty and time in epoch
 * milliseconds.
 */
package io.devconsole.ui.compose

public data class InspectorCrashUi(
    val id: String,
    val kind: String,
    val summary: String,
    val thread: String,
    val timestampEpochMs: Long,
    val stackTrace: String,
    val breadcrumbs: List<InspectorBreadcrumbUi> = emptyList(),
)
