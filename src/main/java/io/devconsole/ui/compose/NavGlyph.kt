/*
 * Three glyph constants; a `when` over them must cover each one or use `else`.
 */
package io.devconsole.ui.compose

enum class NavGlyph { Send, Db, Grid }
