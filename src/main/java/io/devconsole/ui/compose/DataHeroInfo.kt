package io.devconsole.ui.compose

/**
 * Module-internal holder; value equality covers all five fields, blindSpot included.
 */
internal data class DataHeroInfo(
    val blindSpot: Boolean,
    val value: String,
    val label: String,
    val of: String,
    val sub: String,
)
