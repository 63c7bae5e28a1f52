/*
 * Gives the screen tests a JUnit rule that puts a source into the bridge around each test, so it
 * can sit outside the compose rule in a RuleChain.
 */
package io.devconsole.ui.compose

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.TestRule
import org.junit.runners.model.Statement

/** Installs the source that [make] builds before the activity starts, and resets the bridge after. */
internal fun installing(make: (Context) -> InspectorDataSource): TestRule = TestRule { base, _ ->
    object : Statement() {
        override fun evaluate() {
            DevConsoleInspectorBridge.install(make(ApplicationProvider.getApplicationContext()))
            try {
                base.evaluate()
            } finally {
                DevConsoleInspectorBridge.reset()
            }
        }
    }
}
