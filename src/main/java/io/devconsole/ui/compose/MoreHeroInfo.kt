package io.devconsole.ui.compose

/**
 * Internal to the module; equality compares all five fields, including running.
 */
internal data class MoreHeroInfo(
    val running: Boolean,
    val value: String,
    val of: String,
    val sub: String,
    val bar: String,
)
