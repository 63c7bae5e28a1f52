package io.devconsole.ui.compose

/**
 * The outcome of formatting a body. Carrying [TooLarge] and [NotFormattable] as distinct
 * variants (rather than a single `null`) keeps the two failure cases apart.
 */
internal sealed interface BodyFormatOutcome {
    /** The body parsed and formatted. */
    data class Formatted(
        val body: FormattedBody,
    ) : BodyFormatOutcome

    /** The body was too large, so formatting was skipped. */
    data object TooLarge : BodyFormatOutcome

    /** The body could not be formatted. */
    data object NotFormattable : BodyFormatOutcome
}
