package io.devconsole.ui.compose

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
internal class SmokeTest {
    @get:Rule val rule = createAndroidComposeRule<DevConsoleActivity>()

    @Test fun starts() {
        rule.onNodeWithText("Data").assertExists()
    }
}
