package io.devconsole.ui.compose

import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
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
    private lateinit var source: InspectorDataSource
    private val compose = createAndroidComposeRule<DevConsoleActivity>()
    @get:Rule val rule: RuleChain =
        RuleChain.outerRule(installing { StandInInspectorDataSource(it, sampleInspectorData()).also { s -> source = s } }).around(compose)

    private fun tap(text: String) = compose.onNodeWithText(text).performClick()

    @Test fun mockRulesMocksSwitchAndDelete() {
        tap("Control")
        compose.onNodeWithContentDescription("All mocks").performClick()
        compose.waitForIdle()
        assertEquals(false, source.snapshot().mocksEnabled)
        compose.onNodeWithContentDescription("GET /users/.*").performClick()
        compose.onNodeWithContentDescription("Refresh").performClick()
        compose.onNodeWithContentDescription("GET /users/.*").assertIsOff()
        compose.onAllNodesWithText("Delete")[1].performClick()
        compose.onNode(hasText("Delete") and hasAnyAncestor(isDialog())).performClick()
        compose.onNodeWithText("ANY /feed").assertDoesNotExist()
        compose.waitForIdle()
        assertEquals(listOf("m1" to false), source.mockRules().map { it.id to it.enabled })
    }

    @Test fun captureRuleAndFlag() {
        tap("Control")
        tap("theme")
        compose.onNodeWithText("theme").performTextReplacement("light")
        tap("Save")
        compose.onNodeWithText("light").assertExists()
        compose.waitForIdle()
        assertEquals("light", source.snapshot().featureFlags.single { it.key == "theme" }.value)
        compose.onNodeWithText("Url pattern").performTextInput("cdn\\.test")
        tap("Add")
        compose.onNodeWithContentDescription("cdn\\.test").performClick()
        compose.onNodeWithContentDescription("Paused").assertExists()
        assertEquals(listOf(true, false), source.captureRules().map { it.enabled })
    }

    @Test fun editorFormatsSavesAndTests() {
        tap("Control")
        tap("New mock rule")
        compose.onNodeWithText("Method").performTextInput("patch")
        compose.onNodeWithText("Path pattern").performTextReplacement("/saved")
        compose.onNodeWithText("Body").performTextInput("{\"a\":")
        tap("Format")
        compose.onNodeWithText((formatMockRuleBodyJson("{\"a\":") as JsonFormatResult.Error).message).assertExists()
        compose.onNodeWithText("{\"a\":").performTextReplacement("{\"a\":1}")
        tap("Format")
        val pretty = (formatMockRuleBodyJson("{\"a\":1}") as JsonFormatResult.Formatted).text
        compose.onNodeWithText(pretty).assertExists()
        tap("Save")
        tap("PATCH /saved")
        compose.onNodeWithText("Edit mock rule").assertExists()
        tap("Test")
        compose.waitForIdle()
        val saved = source.mockRules().last()
        assertEquals(listOf("/saved", pretty, 1L, 36), listOf(saved.pathPattern, saved.body, saved.hitCount, saved.id.length))
    }
}
