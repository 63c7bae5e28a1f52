/*
 * Parses the input as JSON and returns it pretty-printed, or else the parse error.
 */
package io.devconsole.ui.compose

internal fun formatMockRuleBodyJson(input: String): JsonFormatResult =
    try {
        val value = MinimalJsonParser(input).parseDocument()
        JsonFormatResult.Formatted(prettyPrint(value))
    } catch (error: JsonSyntaxException) {
        // Used only when the exception carries no message.
        JsonFormatResult.Error(error.message ?: "Invalid JSON")
    }
