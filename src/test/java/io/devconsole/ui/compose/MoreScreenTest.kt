package io.devconsole.ui.compose

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.NotificationManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
internal class MoreScreenTest {
    private val compose = createAndroidComposeRule<DevConsoleActivity>()
    @get:Rule val rule: RuleChain = RuleChain.outerRule(installing { StandInInspectorDataSource(it, sampleInspectorData()) }).around(compose)
    private val note = "paused while the server is stopped"

    @Before fun openMore() = compose.onNodeWithText("More").performClick().let {}

    // Clicks by semantics: a snackbar may cover the node.
    private fun tap(text: String) {
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text))
        compose.onAllNodesWithText(text).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    private fun cached(dir: String) = File(compose.activity.cacheDir, dir).listFiles().orEmpty().toList()

    @Test fun stoppingServerShowsNote() {
        compose.onNodeWithText(note, substring = true).assertDoesNotExist()
        compose.onNode(isToggleable()).performClick()
        compose.onNodeWithText(note, substring = true).assertExists()
    }

    @Test fun exportsHoldTransactions() {
        tap("HAR")
        tap("Postman")
        tap("Session zip")
        val files = cached("exports")
        assertEquals(setOf("traffic.har", "traffic.postman.json", "session.zip"), files.map { it.name }.toSet())
        files.filter { it.extension != "zip" }.forEach { f -> assertTrue(listOf("users", "feed", "robots").all { it in f.readText() }) }
    }

    @Test fun revokeRemovesThePrincipal() {
        tap("Revoke")
        compose.onNodeWithText("Ada's laptop").assertDoesNotExist()
        compose.onNodeWithText("CI runner").assertExists()
    }

    @Test fun screenshotSavesAPng() {
        tap("Capture screenshot")
        assertEquals("PNG", cached("screenshots").single().readBytes().decodeToString(1, 4))
    }

    @Test fun notificationNeedsPermission() {
        val notifications = shadowOf(compose.activity.getSystemService(NotificationManager::class.java))
        tap("Allow notifications")
        assertTrue(notifications.allNotifications.isEmpty())
        shadowOf(compose.activity.application).grantPermissions(POST_NOTIFICATIONS)
        tap("Allow notifications")
        assertEquals(1, notifications.allNotifications.size)
    }
}
