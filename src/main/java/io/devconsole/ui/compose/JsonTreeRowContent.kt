/*
 * Models one JSON tree row's content: a typed scalar, a collapsed container with its child count,
 * or an expanded container's start or end marker.
 */
package io.devconsole.ui.compose

public sealed interface JsonTreeRowContent {
    public data class Scalar(val text: String, val type: JsonScalarType) : JsonTreeRowContent
    public data class ContainerCollapsed(val isArray: Boolean, val childCount: Int) : JsonTreeRowContent
    public data class ContainerStart(val isArray: Boolean) : JsonTreeRowContent
    public data class ContainerEnd(val isArray: Boolean) : JsonTreeRowContent
}
