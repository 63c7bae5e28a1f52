// Stands in for the console SDK's start example (the SDK is not part of this project).
package io.devconsole.ui.compose

import android.graphics.Bitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.core.view.drawToBitmap
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** A little captured data with fixed timestamps, for the start and the tests. */
internal fun sampleInspectorData(): InspectorState {
    val t = 1_700_000_000_000L
    val json = mapOf("Content-Type" to "application/json")
    return InspectorState(
        editing = InspectorEditingUi(editable = true, allowWrites = true),
        transactions = listOf(
            InspectorTransactionUi("t1", "GET", "https://api.example.com/users/1", 200, 120, t, json, null, json, """{"id":1,"name":"Ada","tags":["admin"]}"""),
            InspectorTransactionUi("t2", "POST", "https://api.example.com/feed", 201, 340, t + 1_000, json, """{"title":"Hi"}""", mapOf("Content-Type" to "application/xml"), "<feed><entry>Hi</entry></feed>"),
            InspectorTransactionUi("t3", "GET", "https://cdn.example.com/robots.txt", 404, 80, t + 2_000, responseHeaders = mapOf("Content-Type" to "text/plain"), responseBody = "Not found"),
        ),
        logs = listOf(InspectorLogUi("l1", "INFO", "Auth", "Signed in as ada", t), InspectorLogUi("l2", "ERROR", "Feed", "Timeout after 10 s", t + 500)),
        crashes = listOf(
            InspectorCrashUi("c1", "IllegalStateException", "Feed is empty", "main", t + 3_000, "java.lang.IllegalStateException: Feed is empty\n\tat app.Feed.show(Feed.kt:42)", listOf(InspectorBreadcrumbUi("Opened feed", t + 2_500))),
        ),
        pushEvents = listOf(InspectorPushUi("FCM", "p1", "RECEIVED", false, t + 4_000, mapOf("type" to "promo"))),
        sockets = listOf(
            InspectorSocketUi("s1", "wss://ws.example.com/chat", "OPEN", 1, 1, t, frames = listOf(InspectorSocketFrameUi("SENT", "TEXT", "hello", t + 100), InspectorSocketFrameUi("RECEIVED", "TEXT", "welcome", t + 200))),
        ),
        remoteConfig = listOf(InspectorRemoteConfigEntryUi("welcome_text", "Hello", "REMOTE"), InspectorRemoteConfigEntryUi("api_key", "s3cret", "DEFAULT", redacted = true)),
        mocksEnabled = true,
        mockRules = listOf(
            InspectorMockRuleUi("m1", "GET", "/users/.*", "User stub", body = """{"id":1,"name":"Stub"}"""),
            InspectorMockRuleUi("m2", pathPattern = "/feed", statusCode = 503, enabled = false),
        ),
        captureRules = listOf(InspectorCaptureRuleUi("r1", "api\\.example\\.com")),
        featureFlags = listOf(InspectorFeatureFlagUi("new_feed", "true"), InspectorFeatureFlagUi("theme", "dark")),
        serverRunning = true,
        health = listOf(InspectorProgressStat("Buffer", "42%", 0.42f, DarkDevConsoleColors.signal)),
        principals = listOf(InspectorPrincipalUi("pc1", "Ada's laptop"), InspectorPrincipalUi("pc2", "CI runner")),
        stateEntries = listOf(InspectorStateEntryUi("token", "abc123", true)),
    )
}

/** The start: DevConsoleActivity with the stand-in and [sampleInspectorData]; saves target/inspector.png, prints its texts. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
internal class InspectorStart {
    private val compose = createAndroidComposeRule<DevConsoleActivity>()
    @get:Rule val rule: RuleChain = RuleChain.outerRule(installing { StandInInspectorDataSource(it, sampleInspectorData()) }).around(compose)

    @Test fun start() {
        val bitmap = compose.runOnIdle { compose.activity.window.decorView.drawToBitmap() }
        File("target/inspector.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        fun texts(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap(::texts).forEach(::println)
    }
}
