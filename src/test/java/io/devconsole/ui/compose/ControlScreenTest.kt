package io.devconsole.ui.compose

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
internal class ControlScreenTest {
    /**
     * Assigned inside the installing factory, which runs before every test body that reads it.
     */
    private lateinit var source: InspectorDataSource
    private val compose = createAndroidComposeRule<DevConsoleActivity>()
    /**
     * The install rule must be the outer rule, so the source is in the bridge before the activity
     * starts and is reset only after the activity finishes.
     */
    @get:Rule val rule: RuleChain =
        RuleChain.outerRule(installing { StandInInspectorDataSource(it, sampleInspectorData()).also { s -> source = s } }).around(compose)

    private fun text(t: String) = compose.onNodeWithText(t)
    private fun desc(d: String) = compose.onNodeWithContentDescription(d)
    private fun tap(t: String) = text(t).performClick()

    @Test fun mockRulesMocksSwitchAndDelete() {
        tap("Control")
        // Switches are found by content description: first all mocks are turned off, then the
        // users rule is turned off.
        desc("All mocks").performClick()
        desc("GET /users/.*").performClick()
        // Refresh reloads from the source, so the switch staying off proves the change was stored
        // and not just drawn.
        desc("Refresh").performClick()
        desc("GET /users/.*").assertIsOff()
        // Index 1 is the second rule's Delete button, the ANY /feed rule; the Delete inside the
        // dialog then confirms it.
        compose.onAllNodesWithText("Delete")[1].performClick()
        compose.onNode(hasText("Delete") and hasAnyAncestor(isDialog())).performClick()
        text("ANY /feed").assertDoesNotExist()
        // Expected state: mocks are globally off and only m1 is left, itself disabled.
        assertEquals(false to listOf("m1" to false), source.snapshot().mocksEnabled to source.mockRules().map { it.id to it.enabled })
    }

    @Test fun captureRuleAndFlag() {
        tap("Control")
        // Opens the theme flag for editing; the field is found by the same text and its value is
        // replaced with light.
        tap("theme")
        text("theme").performTextReplacement("light")
        tap("Save")
        text("light").assertExists()
        // The backslash is literal, so both the rule's pattern and its switch description read
        // cdn\.test.
        text("Url pattern").performTextInput("cdn\\.test")
        tap("Add")
        desc("cdn\\.test").performClick()
        // Tapping the new rule's switch pauses it.
        desc("Paused").assertExists()
        val flag = source.snapshot().featureFlags.single { it.key == "theme" }.value
        // Capture rules come back in order: the sample rule stays enabled and the new one,
        // appended last, is off.
        assertEquals("light" to listOf(true, false), flag to source.captureRules().map { it.enabled })
    }

    @Test fun editorFormatsSavesAndTests() {
        // An unterminated object, so Format must show exactly the error message that
        // formatMockRuleBodyJson reports for it.
        val bad = "{\"a\":"
        tap("Control")
        tap("New mock rule")
        text("Method").performTextInput("patch")
        text("Path pattern").performTextReplacement("/saved")
        text("Body").performTextInput(bad)
        tap("Format")
        text((formatMockRuleBodyJson(bad) as JsonFormatResult.Error).message).assertExists()
        // Appending 1} completes the body to {"a":1}, which formats cleanly.
        text(bad).performTextReplacement("${bad}1}")
        tap("Format")
        tap("Save")
        // The method was typed in lowercase, but the saved rule is listed as PATCH.
        tap("PATCH /saved")
        text("Edit mock rule").assertExists()
        tap("Test")
        // Lets the Test action finish before the hit count is read.
        compose.waitForIdle()
        val saved = source.mockRules().last()
        val pretty = (formatMockRuleBodyJson("${bad}1}") as JsonFormatResult.Formatted).text
        // One Test run gives hitCount 1, and an id of length 36 matches a UUID string.
        assertEquals(listOf("/saved", pretty, 1L, 36), listOf(saved.pathPattern, saved.body, saved.hitCount, saved.id.length))
    }
}
