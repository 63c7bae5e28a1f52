/*
 * Holds a table name paired with its row count.
 */
package io.devconsole.ui.compose

public data class InspectorDatabaseTableUi(
    val name: String,
    val rowCount: Long
)
