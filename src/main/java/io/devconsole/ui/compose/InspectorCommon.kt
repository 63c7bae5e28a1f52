/*
 * Shared building blocks for the inspector destinations: text styles for group labels, empty
 * groups and warnings, the screen frame with its header buttons and lazy list, and the hero card.
 * Every colour is read from DevConsoleTheme.colors, so these follow whichever theme the caller is
 * composed under. InspectorScreen decides from available whether a destination's own content runs
 * at all.
 */
package io.devconsole.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Small upper-case label above a group of rows. */
@Composable
fun GroupLabel(text: String) {
    // The text is upper-cased when drawn, so callers can pass a label in any case.
    Text(
        text.uppercase(),
        color = DevConsoleTheme.colors.muted,
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
    )
}

/** Muted line shown where a group has nothing to list. */
@Composable
fun SectionEmptyText(text: String) {
    Text(text, color = DevConsoleTheme.colors.muted, fontSize = 13.sp, modifier = Modifier.padding(16.dp))
}

/** A note in the warning colours. */
@Composable
fun WarnNote(text: String) {
    val colors = DevConsoleTheme.colors
    // Padding comes before the background and again after it, so the warn tint is inset 16 dp from
    // the sides and the text sits 12 dp inside the tint.
    Text(
        text,
        color = colors.ink,
        fontSize = 13.sp,
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .fillMaxWidth()
            .background(colors.warnSoft, RoundedCornerShape(8.dp))
            .padding(12.dp),
    )
}

/**
 * A destination's frame: the header with Refresh and the theme switch, then [content] as a lazy
 * list; without a connected source the list only says so.
 */
@Composable
internal fun InspectorScreen(
    title: String,
    available: Boolean,
    isDarkTheme: Boolean,
    onToggleTheme: () -> Unit,
    onRefresh: () -> Unit,
    content: LazyListScope.() -> Unit,
) {
    val colors = DevConsoleTheme.colors
    Column(Modifier.fillMaxSize().background(colors.ground)) {
        Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 4.dp, top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // The title takes weight 1, which pushes Refresh and the theme button to the row's
            // end.
            Text(title, color = colors.ink, fontSize = 22.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            IconButton(onClick = onRefresh) { ObserveGlyphIcon(ObserveGlyph.Refresh, "Refresh") }
            IconButton(onClick = onToggleTheme) {
                // Both states draw the Sun glyph. Only the description changes, and it names the
                // theme that a tap switches to.
                ObserveGlyphIcon(ObserveGlyph.Sun, if (isDarkTheme) "Light theme" else "Dark theme")
            }
        }
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 16.dp)) {
            // The caller's content runs only when available is true. Otherwise none of its items
            // are added and the list holds the single not-connected line.
            if (available) content() else item { SectionEmptyText("Inspector is not connected.") }
        }
    }
}

/** The large figure at the top of a screen: [value] [of], with [label] above and [sub] below. */
@Composable
internal fun InspectorHero(label: String, value: String, of: String, sub: String, accent: Color) {
    val colors = DevConsoleTheme.colors
    // Padding, then background, then padding: the card is inset 16 dp from the list edges, and its
    // contents sit 16 dp inside the card.
    Column(
        Modifier.padding(16.dp).fillMaxWidth().background(colors.panel, RoundedCornerShape(12.dp)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(label, color = colors.muted, fontSize = 12.sp)
        Row(verticalAlignment = Alignment.Bottom) {
            Text(value, color = accent, fontSize = 32.sp, fontWeight = FontWeight.Bold)
            // The leading space separates of from value. In this bottom-aligned row, the 6 dp
            // bottom padding lifts the smaller text above the bottom edge of the 32 sp figure.
            Text(" $of", color = colors.muted, fontSize = 14.sp, modifier = Modifier.padding(bottom = 6.dp))
        }
        // sub may contain a newline. MoreScreen passes its sub and bar joined by one, so this text
        // can span two lines.
        Text(sub, color = colors.ink, fontSize = 13.sp)
    }
}
