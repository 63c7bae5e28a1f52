/*
 * Holds one navigation entry's label, selection state, click handler and composable icon.
 */
package io.devconsole.ui.compose

import androidx.compose.runtime.Composable

data class InspectorNavItem(
    val label: String,
    val selected: Boolean,
    val onClick: () -> Unit,
    val icon: @Composable () -> Unit,
)
