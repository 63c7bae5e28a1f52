package io.devconsole.ui.compose

/**
 * Defaults give an enabled rule returning status 200 with an empty body, no headers and a null
 * delay; hitCount starts at zero.
 */
data class InspectorMockRuleUi(
    val id: String,
    val method: String? = null,
    val pathPattern: String = ".*",
    val actionLabel: String = "",
    val scheme: String? = null,
    val host: String? = null,
    val priority: Int = 0,
    val scope: String = "SESSION",
    val statusCode: Int = 200,
    val body: String = "",
    val enabled: Boolean = true,
    val headers: Map<String, String> = emptyMap(),
    val delayMs: Long? = null,
    val hitCount: Long = 0,
    val lastHitEpochMs: Long? = null,
    // Snapshot of the source body the rule was built from; null when there is none.
    val sourceBodySnapshot: String? = null,
)
