/*
 * Checks the Data destination against a real file, a real SQLite database and shared preferences.
 * The installing rule writes these into the app context before the activity starts. Each test
 * walks the screen by its labels, then checks both what is shown and the underlying file, table or
 * preference. The SQL test also swaps in a source whose state sets an editing value and recreates
 * the activity, to see writes refused.
 */
package io.devconsole.ui.compose

import android.content.Intent
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import java.io.File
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
internal class DataScreenTest {
    private val compose = createAndroidComposeRule<DevConsoleActivity>()

    /**
     * The fixtures are written inside the factory so they exist before the first load: a log file,
     * an app.db users table with two rows, and an Int preference size=3 in settings.
     */
    @get:Rule val rule: RuleChain = RuleChain.outerRule(installing { ctx ->
        File(ctx.filesDir, "logs/today.log").apply { parentFile!!.mkdirs() }.writeText("boot ok")
        ctx.openOrCreateDatabase("app.db", 0, null).use {
            it.execSQL("CREATE TABLE users(name TEXT)")
            it.execSQL("INSERT INTO users VALUES ('ann'), ('cy')")
        }
        // commit writes synchronously, so the value is stored before the source is built.
        ctx.getSharedPreferences("settings", 0).edit().putInt("size", 3).commit()
        StandInInspectorDataSource(ctx, sampleInspectorData())
    }).around(compose)

    /**
     * With part set to true the text matches as a substring, which is used for the Failed: prefix
     * and the abc123 check.
     */
    private fun text(t: String, part: Boolean = false) = compose.onNodeWithText(t, part)
    private fun click(vararg t: String) = t.forEach { text(it).performClick() }
    private fun shows(t: String) = text(t).assertExists()
    private fun run(sql: String) {
        // Relies on the SQL field being the only node on screen with a set-text action.
        compose.onNode(hasSetTextAction()).performTextReplacement(sql)
        click("Run")
    }

    @Test fun filesOpenPreviewAndDelete() {
        click("Data")
        text("abc123", true).assertDoesNotExist()
        click("files/", "logs/", "today.log")
        shows("boot ok")
        click("Share")
        // Share must start a chooser intent, which is read from Robolectric's record of started
        // activities.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(compose.activity).nextStartedActivity.action)
        click("Delete")
        text("today.log").assertDoesNotExist()
        // Delete must remove the real file as well as its row.
        assertEquals(false, File(compose.activity.filesDir, "logs/today.log").exists())
        click("Up")
        shows("logs/")
    }

    @Test fun tablesAndSql() {
        click("Data", "app.db", "users")
        shows("ann")
        run("UPDATE users SET name = 'bob'")
        // Both rows are updated, hence 2.
        shows("2 rows affected.")
        // A malformed statement, so the result line begins with Failed:.
        run("SELEC")
        text("Failed:", true).assertExists()
        // With a state that carries a default InspectorEditingUi, the recreated screen is
        // read-only.
        DevConsoleInspectorBridge.install(StandInInspectorDataSource(compose.activity, InspectorState(editing = InspectorEditingUi())))
        compose.activityRule.scenario.recreate()
        shows("Read-only: SQL writes are off.")
        click("app.db")
        run("DELETE FROM users")
        shows("Not run: writes are off.")
        // The refused DELETE leaves the table at 2 rows.
        shows("2 rows")
    }

    @Test fun preferenceEditAndRemove() {
        click("Data", "size")
        text("3").performTextReplacement("4")
        click("Save")
        // The summary line reads file · type · value.
        shows("settings · Int · 4")
        click("size", "Remove")
        // Lets the removal reach the preferences file before it is checked.
        compose.waitForIdle()
        assertEquals(false, compose.activity.getSharedPreferences("settings", 0).contains("size"))
    }
}
