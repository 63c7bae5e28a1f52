package io.devconsole.ui.compose

/**
 * Private to this file; equality compares all five fields, including running.
 */
internal data class MoreHeroInfo(
    val running: Boolean,
    val value: String,
    val of: String,
    val sub: String,
    val bar: String,
)
