/*
 * Represents parsed JSON as immutable sealed variants, one per JSON kind.
 */
package io.devconsole.ui.compose

/**
 * Tiny AST for a JSON body.
 */
public sealed interface JsonValue {

    /**
     * A list of pairs, not a map, keeps key order and any duplicate keys.
     */
    public data class Obj(val entries: List<Pair<String, JsonValue>>) : JsonValue

    public data class Arr(val items: List<JsonValue>) : JsonValue

    public data class Str(val value: String) : JsonValue

    public data class Num(val raw: String) : JsonValue

    public data class Bool(val value: Boolean) : JsonValue

    public data object Null : JsonValue
}
