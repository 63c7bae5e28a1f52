/*
 * Holds one database's name, tables and size, with the size defaulting to zero.
 */
package io.devconsole.ui.compose

public data class InspectorDatabaseListingUi(
    val name: String,
    val tables: List<InspectorDatabaseTableUi>,
    val sizeBytes: Long = 0L
)
