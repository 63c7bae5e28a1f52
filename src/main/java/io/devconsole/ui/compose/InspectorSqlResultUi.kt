/*
 * Models each outcome of running SQL: returned rows, a write with its affected-row count, a
 * blocked write, or a failure message.
 */
package io.devconsole.ui.compose

sealed interface InspectorSqlResultUi {
    public data class Rows(val result: InspectorQueryResultUi) : InspectorSqlResultUi
    public data class Wrote(val affectedRows: Int) : InspectorSqlResultUi
    public data object WriteBlocked : InspectorSqlResultUi
    public data class Failed(val message: String) : InspectorSqlResultUi
}
