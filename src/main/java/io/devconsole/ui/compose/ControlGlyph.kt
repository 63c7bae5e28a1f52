/*
 * Names three control glyphs as enum constants: Record, Pause and Eye.
 */
package io.devconsole.ui.compose

enum class ControlGlyph { Record, Pause, Eye }
