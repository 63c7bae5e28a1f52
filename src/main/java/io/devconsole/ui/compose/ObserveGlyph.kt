/*
 * Seven glyph constants; a `when` over them must cover each one or use `else`.
 */
package io.devconsole.ui.compose

enum class ObserveGlyph { Plug, Activity, Filter, Refresh, Download, Sun, Tag }
