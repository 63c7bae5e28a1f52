package io.devconsole.ui.compose

/**
 * File-private holder; data class equality compares all three fields.
 */
internal data class ControlOverrides(
    val activeCount: Int,
    val total: Int,
    val sub: String,
)
