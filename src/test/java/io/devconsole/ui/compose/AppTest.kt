package io.devconsole.ui.compose

import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import kotlinx.coroutines.runBlocking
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

    private fun bounds(label: String) = compose.onNodeWithText(label).getUnclippedBoundsInRoot()

    @Test fun withoutSourceEveryDestinationIsNotConnected() {
        assertEquals(bounds("Control").top, bounds("Data").top)
        InspectorDestination.entries.forEach {
            compose.onNode(hasText(it.label) and hasClickAction()).performClick()
            compose.onNodeWithText("Inspector is not connected.").assertExists()
        }
        compose.onNodeWithContentDescription("Dark theme").performClick()
        compose.onNodeWithContentDescription("Light theme").assertExists()
        val source = DevConsoleInspectorBridge.source()
        assertEquals(UnavailableInspectorDataSource, source)
        assertEquals(InspectorCommandResult.Unavailable, runBlocking { source.flagTransaction("t1") })
        DevConsoleInspectorBridge.install(StandInInspectorDataSource(compose.activity, sampleInspectorData()))
        assertTrue(DevConsoleInspectorBridge.source() is StandInInspectorDataSource)
        DevConsoleInspectorBridge.reset()
        assertEquals(UnavailableInspectorDataSource, DevConsoleInspectorBridge.source())
    }

    @Test @Config(qualifiers = "w800dp-h600dp")
    fun wideWindowShowsRail() {
        assertEquals(bounds("Control").left, bounds("Data").left)
        assertTrue(bounds("Data").top > bounds("Control").bottom)
    }
}
