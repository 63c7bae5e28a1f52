/*
 * Holds a query's column names, rows of string cells and a truncated flag.
 */
package io.devconsole.ui.compose

data class InspectorQueryResultUi(
    val columns: List<String>,
    val rows: List<List<String>>,
    val truncated: Boolean,
)
