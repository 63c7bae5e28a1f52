/*
 * Preview of a file's contents; its only case is Text, with a truncation flag.
 */
package io.devconsole.ui.compose

/**
 * A file's preview; [Text.truncated] is true when the text was cut.
 */
public sealed interface InspectorFilePreviewUi {
    public data class Text(val text: String, val truncated: Boolean) : InspectorFilePreviewUi
}
