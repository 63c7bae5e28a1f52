package io.devconsole.ui.compose

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

/**
 * Activity hosting the single Compose [App]. It carries no logic beyond framework wiring
 * (`enableEdgeToEdge()` + `setContent { App() }`).
 */
internal class DevConsoleActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContent, so content draws behind the system bars from its first frame.
        enableEdgeToEdge()
        setContent { App() }
    }
}
