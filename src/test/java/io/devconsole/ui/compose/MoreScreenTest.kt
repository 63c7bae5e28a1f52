package io.devconsole.ui.compose

import android.app.NotificationManager
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
internal class MoreScreenTest {
    private val compose = createAndroidComposeRule<DevConsoleActivity>()
    @get:Rule val rule: RuleChain = RuleChain.outerRule(installing { StandInInspectorDataSource(it, sampleInspectorData()) }).around(compose)

    private fun tap(vararg t: String) = t.forEach {
        // Index 0 takes the first node when a label matches more than one.
        compose.onAllNodesWithText(it)[0].performClick()
        compose.waitForIdle()
    }

    @Test fun stoppingServerShowsNote() {
        // Matched by substring and resolved only when asserted, so the same interaction can be
        // checked as absent and then as present.
        val note = compose.onNodeWithText("paused while the server is stopped", true)
        tap("More")
        note.assertDoesNotExist()
        // onNode fails if more than one toggleable node is on screen, so this relies on the server
        // switch being the only one.
        compose.onNode(isToggleable()).performClick()
        note.assertExists()
    }

    @Test fun exportsHoldTransactions() {
        tap("More", "HAR", "Postman", "Session zip")
        // Keeps the zip plus any export whose text mentions all three sample paths, so an export
        // missing a transaction drops out and the set check fails.
        val kept = compose.activity.cacheDir.resolve("exports").listFiles()!!.filter { f -> f.extension == "zip" || listOf("users", "feed", "robots").all { it in f.readText() } }
        assertEquals(setOf("traffic.har", "traffic.postman.json", "session.zip"), kept.map { it.name }.toSet())
    }

    @Test fun revokeRemovesThePrincipal() {
        tap("More", "Revoke")
        compose.onNodeWithText("Ada's laptop").assertDoesNotExist()
        compose.onNodeWithText("CI runner").assertExists()
    }

    @Test fun screenshotSavesAPng() {
        tap("More", "Capture screenshot")
        // Bytes 1 to 3 of a PNG file's signature are the ASCII letters PNG.
        assertEquals("PNG", compose.activity.cacheDir.resolve("screenshots").listFiles()!!.single().readBytes().decodeToString(1, 4))
    }

    @Test fun notificationNeedsPermission() {
        val sent = shadowOf(compose.activity.getSystemService(NotificationManager::class.java))
        tap("More", "Allow notifications")
        // Without the POST_NOTIFICATIONS permission the tap posts nothing; after the grant, the
        // same tap posts exactly one notification.
        assertEquals(0, sent.size())
        shadowOf(compose.activity).grantPermissions("android.permission.POST_NOTIFICATIONS")
        tap("Allow notifications")
        assertEquals(1, sent.size())
    }
}
