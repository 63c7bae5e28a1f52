package io.devconsole.ui.compose

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
    private val app = ApplicationProvider.getApplicationContext<Context>()

    @get:Rule val rule: RuleChain = RuleChain.outerRule(installing { ctx ->
        File(ctx.filesDir, "logs").mkdirs()
        File(ctx.filesDir, "logs/today.log").writeText("boot ok")
        SQLiteDatabase.openOrCreateDatabase(ctx.getDatabasePath("app.db").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE users(name TEXT)")
            it.execSQL("INSERT INTO users VALUES ('ann'), ('cy')")
        }
        ctx.getSharedPreferences("settings", 0).edit().putInt("size", 3).commit()
        StandInInspectorDataSource(ctx, sampleInspectorData())
    }).around(compose)

    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    private fun shows(text: String) = compose.onNodeWithText(text).assertExists()

    @Test fun filesOpenPreviewAndDelete() {
        click("Data")
        compose.onNodeWithText("abc123", true).assertDoesNotExist()
        click("files/")
        click("logs/")
        click("today.log")
        shows("boot ok")
        click("Share")
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(compose.activity).nextStartedActivity.action)
        click("Delete")
        compose.waitForIdle()
        assertFalse(File(app.filesDir, "logs/today.log").exists())
        compose.onNodeWithText("today.log").assertDoesNotExist()
        click("Up")
        shows("logs/")
    }

    private fun run(sql: String) {
        compose.onNode(hasSetTextAction()).performTextReplacement(sql)
        click("Run")
    }

    @Test fun tablesAndSql() {
        click("Data")
        click("app.db")
        shows("2 rows")
        click("users")
        shows("ann")
        run("UPDATE users SET name = 'bob'")
        shows("2 rows affected.")
        run("SELEC")
        compose.onNodeWithText("Failed:", true).assertExists()
        DevConsoleInspectorBridge.install(StandInInspectorDataSource(app, InspectorState(editing = InspectorEditingUi())))
        compose.activityRule.scenario.recreate()
        shows("Read-only: SQL writes are off.")
        click("app.db")
        run("DELETE FROM users")
        shows("Not run: writes are off.")
        shows("2 rows")
    }

    @Test fun preferenceEditAndRemove() {
        click("Data")
        click("size")
        compose.onNodeWithText("3").performTextReplacement("4")
        click("Save")
        compose.waitForIdle()
        val prefs = app.getSharedPreferences("settings", 0)
        assertEquals(4, prefs.getInt("size", 0))
        shows("settings · Int · 4")
        click("size")
        click("Remove")
        compose.waitForIdle()
        assertFalse(prefs.contains("size"))
    }
}
