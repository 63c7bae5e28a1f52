/*
 * Groups three callbacks, each taking a file name: open a database, open a table, or run SQL.
 */
package io.devconsole.ui.compose

data class DatabaseBrowserActions(
    val onOpenDatabase: (fileName: String) -> Unit,
    val onOpenTable: (fileName: String, table: String) -> Unit,
    val onExecuteSql: (fileName: String, sql: String) -> Unit,
)
