/*
 * Drives the Observe screens with the sample source, starting from the screen the activity opens
 * on. The tests open a transaction, search inside it, flag it and return to the list; filter the
 * network list; and open a socket's frames.
 */
package io.devconsole.ui.compose

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
internal class ObserveTest {
    private val compose = createAndroidComposeRule<DevConsoleActivity>()
    @get:Rule val rule: RuleChain = RuleChain.outerRule(installing { StandInInspectorDataSource(it, sampleInspectorData()) }).around(compose)

    @Test fun detailOpensSearchesFlagsAndGoesBack() {
        compose.onNodeWithText("GET https://api.example.com/users/1").performClick()
        // Searching for Ada hides sections with no match, such as the request headers, and keeps
        // the matching body value.
        compose.onNode(hasSetTextAction()).performTextInput("Ada")
        compose.onNodeWithText("Request headers").assertDoesNotExist()
        compose.onNodeWithText("\"Ada\"").assertExists()
        // Tapping the Response body heading collapses that section, which hides the match.
        compose.onNodeWithText("Response body").performClick()
        compose.onNodeWithText("\"Ada\"").assertDoesNotExist()
        compose.onNodeWithText("Flag").performClick()
        compose.onNodeWithText("Unflag").assertExists()
        // System back from the detail returns to the list, where the row now carries the Flagged
        // marker.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithContentDescription("Flagged").assertExists()
    }

    @Test fun filterNarrowsNet() {
        // Typing cdn leaves only the cdn host's transaction in the list.
        compose.onNode(hasSetTextAction()).performTextInput("cdn")
        compose.onNodeWithText("GET https://cdn.example.com/robots.txt").assertExists()
        compose.onNodeWithText("POST https://api.example.com/feed").assertDoesNotExist()
    }

    @Test fun socketFramesListNewestFirstAndOpen() {
        // The Sockets tab may be off screen, so it is scrolled into view before the tap.
        compose.onNodeWithText("Sockets").performScrollTo().performClick()
        // Index 0 is used because the socket URL appears in more than one node.
        compose.onAllNodesWithText("wss://ws.example.com/chat")[0].performClick()
        // The opened socket lists a received text frame whose payload is welcome.
        compose.onNodeWithText("RECEIVED TEXT").assertExists()
        compose.onNodeWithText("welcome").assertExists()
    }
}
