package io.devconsole.api

/**
 * The outcome of a screenshot: the file it was [Saved] to, or why it [Failed].
 */
public sealed interface ScreenshotResult {
    public data class Saved(val path: String) : ScreenshotResult
    public data class Failed(val message: String) : ScreenshotResult
}
