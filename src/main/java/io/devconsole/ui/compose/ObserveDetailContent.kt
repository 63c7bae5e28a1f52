/*
 * Groups a header spec, section specs, footer actions and the keys of sections open at first, with
 * a default search placeholder.
 */
package io.devconsole.ui.compose

data class ObserveDetailContent(
    val header: InspectorObserveDetailHeaderSpec,
    val sections: List<InspectorDetailSectionSpec>,
    val initiallyOpenSectionKeys: Set<String>,
    val footerActions: List<InspectorFooterAction>,
    val searchPlaceholder: String = "Find in headers, payload, response",
)
