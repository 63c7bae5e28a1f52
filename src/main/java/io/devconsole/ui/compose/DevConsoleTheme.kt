/*
 * Supplies the console palette to composables. DevConsoleTheme picks the dark or light
 * DevConsoleColors, builds a Material 3 colour scheme from them, and publishes the palette and the
 * reduce-motion flag through composition locals. Code inside then reads the palette back through
 * DevConsoleTheme.colors, so Material components and the console's own drawing share the same
 * colours. Both palettes are fixed values built once, and switching theme only changes which one
 * is provided.
 */
package io.devconsole.ui.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** True when the system asks for reduced motion (animator scale 0). */
public val LocalReduceMotion = staticCompositionLocalOf { false }

/**
 * Falls back to the dark palette, so code composed outside DevConsoleTheme still gets colours.
 * Because the local is static, a new value recomposes everything under the provider, which suits a
 * theme switch.
 */
private val LocalDevConsoleColors = staticCompositionLocalOf { DarkDevConsoleColors }

/** Reads the colours that [DevConsoleTheme] provides. */
public object DevConsoleTheme {
    public val colors: DevConsoleColors
        @Composable @ReadOnlyComposable get() = LocalDevConsoleColors.current
}

/** Provides the dark or light [DevConsoleColors] and a matching Material scheme to [content]. */
@Composable
public fun DevConsoleTheme(darkTheme: Boolean, reduceMotion: Boolean = false, content: @Composable () -> Unit) {
    val colors = if (darkTheme) DarkDevConsoleColors else LightDevConsoleColors
    // Starts from Material's default dark or light scheme and overrides only the roles listed.
    // Every other role keeps Material's default, so components that use those roles do not follow
    // the console palette.
    val scheme = (if (darkTheme) darkColorScheme() else lightColorScheme()).copy(
        primary = colors.signal, onPrimary = colors.signalInk, surfaceTint = colors.signal, secondaryContainer = colors.signalSoft, background = colors.ground, surface = colors.panel,
        onBackground = colors.ink, onSurface = colors.ink, onSurfaceVariant = colors.muted,
        surfaceVariant = colors.surface2, error = colors.error, onError = colors.errorInk, outline = colors.line,
    )
    // The palette is provided outside MaterialTheme, so content sees both the console colours and
    // the matching Material scheme.
    CompositionLocalProvider(LocalDevConsoleColors provides colors, LocalReduceMotion provides reduceMotion) {
        MaterialTheme(colorScheme = scheme, content = content)
    }
}

/**
 * Each Soft entry repeats its base colour with alpha 0x33, about 20% opacity, so it tints whatever
 * panel lies behind it. The JSON body view cycles jsonBraces by nesting depth, so the list must
 * never be empty.
 */
internal val DarkDevConsoleColors = DevConsoleColors(
    ground = Color(0xFF0E1116), panel = Color(0xFF161B22), surface2 = Color(0xFF1F2630),
    surface3 = Color(0xFF2A323D), codeBg = Color(0xFF0B0E13),
    ink = Color(0xFFE6EDF3), muted = Color(0xFF9AA5B1), text3 = Color(0xFF768390),
    line = Color(0xFF30363D), borderStrong = Color(0xFF505A66),
    signal = Color(0xFF3FB98A), signalInk = Color(0xFF04140D), warn = Color(0xFFE3B341),
    error = Color(0xFFF47067), errorInk = Color(0xFF1A0503), put = Color(0xFF6CB6FF),
    signalSoft = Color(0x333FB98A), errorSoft = Color(0x33F47067), warnSoft = Color(0x33E3B341),
    putSoft = Color(0x336CB6FF),
    jsonKey = Color(0xFF6CB6FF), jsonString = Color(0xFF8DDB8C), jsonNumber = Color(0xFFF69D50),
    jsonBoolean = Color(0xFFDCBDFB), jsonNull = Color(0xFF9AA5B1),
    jsonBraces = listOf(Color(0xFFE6EDF3), Color(0xFFE3B341), Color(0xFFDCBDFB)),
)

/**
 * Matches the dark palette role for role. Its Soft entries also use alpha 0x33 over the base
 * colour, and jsonBraces again has three entries.
 */
internal val LightDevConsoleColors = DevConsoleColors(
    ground = Color(0xFFF6F8FA), panel = Color(0xFFFFFFFF), surface2 = Color(0xFFEEF1F4),
    surface3 = Color(0xFFE1E5EA), codeBg = Color(0xFFF3F5F7),
    ink = Color(0xFF1F2328), muted = Color(0xFF59636E), text3 = Color(0xFF6E7781),
    line = Color(0xFFD0D7DE), borderStrong = Color(0xFF8C959F),
    signal = Color(0xFF1A7F5A), signalInk = Color(0xFFFFFFFF), warn = Color(0xFF9A6700),
    error = Color(0xFFCF222E), errorInk = Color(0xFFFFFFFF), put = Color(0xFF0969DA),
    signalSoft = Color(0x331A7F5A), errorSoft = Color(0x33CF222E), warnSoft = Color(0x339A6700),
    putSoft = Color(0x330969DA),
    jsonKey = Color(0xFF0550AE), jsonString = Color(0xFF116329), jsonNumber = Color(0xFF953800),
    jsonBoolean = Color(0xFF8250DF), jsonNull = Color(0xFF6E7781),
    jsonBraces = listOf(Color(0xFF1F2328), Color(0xFF9A6700), Color(0xFF8250DF)),
)
