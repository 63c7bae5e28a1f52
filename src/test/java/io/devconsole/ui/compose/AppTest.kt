package io.devconsole.ui.compose

import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
internal class AppTest {
    @get:Rule val compose = createAndroidComposeRule<DevConsoleActivity>()

    /**
     * Runs after every test, including failed ones, so the bridge goes back to its unavailable
     * source.
     */
    @After fun reset() = DevConsoleInspectorBridge.reset()

    /**
     * Uses unclipped bounds, so a label that is partly clipped still reports its full position for
     * the layout comparisons.
     */
    private fun bounds(label: String) = compose.onNodeWithText(label).getUnclippedBoundsInRoot()

    /**
     * Requires a click action as well as the text, so a heading with the same label is not
     * matched.
     */
    private fun open(label: String) = compose.onNode(hasText(label) and hasClickAction()).performClick()

    @Test fun withoutSourceEveryDestinationIsNotConnected() {
        // Equal tops for Control and Data mean the destinations sit in a row at the default size,
        // the opposite of what wideWindowShowsRail checks.
        assertEquals(bounds("Control").top, bounds("Data").top)
        InspectorDestination.entries.forEach {
            open(it.label)
            compose.onNodeWithText("Inspector is not connected.").assertExists()
        }
        // After a tap the toggle's description flips from Dark theme to Light theme.
        compose.onNodeWithContentDescription("Dark theme").performClick()
        compose.onNodeWithContentDescription("Light theme").assertExists()
        // flagTransaction is suspending, hence runBlocking; the unavailable source still answers
        // Unavailable.
        assertEquals(InspectorCommandResult.Unavailable, runBlocking { DevConsoleInspectorBridge.source().flagTransaction("t1") })
    }

    @Test @Config(qualifiers = "h2000dp")
    fun installedSourceFillsEveryDestination() {
        DevConsoleInspectorBridge.install(StandInInspectorDataSource(compose.activity, sampleInspectorData()))
        // Recreates the activity so it loads the source installed after the compose rule had
        // already launched it.
        compose.activityRule.scenario.recreate()
        val shown = listOf("POST https://api.example.com/feed", "new_feed", "files/", "Ada's laptop")
        // zip pairs destinations with the expected texts in declaration order; any extra
        // destination is silently dropped, so both lists must stay in step.
        InspectorDestination.entries.zip(shown).forEach { (destination, text) ->
            open(destination.label)
            compose.onNodeWithText(text).assertExists()
        }
        open("Data")
        // The database is created after the Data screen has loaded, so it only appears once
        // Refresh reloads the list; mkdirs makes sure the databases folder exists first.
        SQLiteDatabase.openOrCreateDatabase(compose.activity.getDatabasePath("late.db").apply { parentFile!!.mkdirs() }, null).close()
        compose.onNodeWithContentDescription("Refresh").performClick()
        compose.onNodeWithText("late.db").assertExists()
        // reset puts UnavailableInspectorDataSource back as the bridge's source.
        DevConsoleInspectorBridge.reset()
        assertEquals(UnavailableInspectorDataSource, DevConsoleInspectorBridge.source())
    }

    /**
     * In an 800 by 600dp window, Control and Data share a left edge and Data sits below Control,
     * which is a vertical rail.
     */
    @Test @Config(qualifiers = "w800dp-h600dp")
    fun wideWindowShowsRail() {
        assertEquals(bounds("Control").left, bounds("Data").left)
        assertTrue(bounds("Data").top > bounds("Control").bottom)
    }
}
