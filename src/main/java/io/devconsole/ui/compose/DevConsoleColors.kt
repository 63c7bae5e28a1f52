package io.devconsole.ui.compose

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The console's color token set.
 */
@Immutable
public data class DevConsoleColors(
    public val ground: Color,
    public val panel: Color,
    public val surface2: Color,
    public val surface3: Color,
    public val codeBg: Color,

    public val ink: Color,
    public val muted: Color,
    public val text3: Color,

    public val line: Color,
    public val borderStrong: Color,

    public val signal: Color,
    public val signalInk: Color,
    public val warn: Color,
    public val error: Color,
    public val errorInk: Color,
    public val put: Color,

    public val signalSoft: Color,
    public val errorSoft: Color,
    public val warnSoft: Color,
    public val putSoft: Color,

    public val jsonKey: Color,
    public val jsonString: Color,
    public val jsonNumber: Color,
    public val jsonBoolean: Color,
    public val jsonNull: Color,
    public val jsonBraces: List<Color>,
)
