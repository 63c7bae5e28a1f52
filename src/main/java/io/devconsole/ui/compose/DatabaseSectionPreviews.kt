/*
 * Builds two fixed InspectorState snapshots and renders DatabaseSection with each one: a writable
 * case with two listed tables and a one-row query result, and a read-only case with an empty table
 * listing and a WriteBlocked SQL result. The boolean passed to DatabaseSection matches allowWrites
 * in both cases. All three browser callbacks are no-ops wrapped in remember, so each lambda
 * instance is cached across recompositions.
 */
package io.devconsole.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Each preview is stored as an internal composable lambda value, so other code in the module can
 * invoke it wherever a composable can be called.
 */
object DatabaseSectionPreviews {
    // Writable database with two tables and a query result.
    internal val writable: @Composable () -> Unit = {
        val state = InspectorState(
            available = true,
            editing = InspectorEditingUi(allowWrites = true),
            databaseNames = listOf("demo.db", "cache.db"),
            databaseListing = InspectorDatabaseListingUi(
                "demo.db",
                listOf(
                    InspectorDatabaseTableUi("users", 42L),
                    InspectorDatabaseTableUi("orders", 7L),
                ),
                4300000L,
            ),
            queryResult = InspectorQueryResultUi(
                listOf("id", "email"),
                listOf(listOf("1", "a@example.test")),
                false,
            ),
        )
        DatabaseSection(
            state,
            true,
            DatabaseBrowserActions(
                remember<(String) -> Unit> { {} },
                remember<(String, String) -> Unit> { { _, _ -> } },
                remember<(String, String) -> Unit> { { _, _ -> } },
            ),
        )
    }

    // Read-only database with an empty listing where a write was refused.
    internal val readOnly: @Composable () -> Unit = {
        val state = InspectorState(
            available = true,
            editing = InspectorEditingUi(allowWrites = false),
            databaseNames = listOf("demo.db"),
            databaseListing = InspectorDatabaseListingUi("demo.db", emptyList()),
            sqlResult = InspectorSqlResultUi.WriteBlocked,
        )
        DatabaseSection(
            state,
            false,
            DatabaseBrowserActions(
                remember<(String) -> Unit> { {} },
                remember<(String, String) -> Unit> { { _, _ -> } },
                remember<(String, String) -> Unit> { { _, _ -> } },
            ),
        )
    }
}
