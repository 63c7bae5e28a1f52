package io.devconsole.ui.compose

/**
 * Module-internal holder; data class equality compares all three fields.
 */
internal data class ControlOverrides(
    val activeCount: Int,
    val total: Int,
    val sub: String,
)
