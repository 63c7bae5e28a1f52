/*
 * A command's outcome: success, failure or no connection. Every case carries a message, and
 * Unavailable's message is fixed, so callers can show it without a when.
 */
package io.devconsole.ui.compose

/**
 * What a command answered; [message] is what the user is shown.
 */
public sealed interface InspectorCommandResult {
    public val message: String

    public data class Success(override val message: String) : InspectorCommandResult
    public data class Failure(override val message: String) : InspectorCommandResult
    public data object Unavailable : InspectorCommandResult {
        override val message: String = "Inspector is not connected"
    }
}
