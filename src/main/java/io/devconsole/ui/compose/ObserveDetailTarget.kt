/*
 * A sealed set of six data class targets, so a `when` over them can be exhaustive and targets
 * compare by all their fields.
 */
package io.devconsole.ui.compose

sealed interface ObserveDetailTarget {
    data class Net(val transactionId: String) : ObserveDetailTarget
    data class Frame(val socketId: String, val timestampEpochMs: Long) : ObserveDetailTarget
    /**
     * `messageId` is nullable, and equality still compares it together with `provider` and
     * `receivedAtEpochMs`.
     */
    data class Push(val provider: String, val messageId: String?, val receivedAtEpochMs: Long) : ObserveDetailTarget
    data class Log(val logId: String) : ObserveDetailTarget
    data class Crash(val crashId: String) : ObserveDetailTarget
    data class RemoteConfigKey(val providerId: String, val key: String) : ObserveDetailTarget
}
