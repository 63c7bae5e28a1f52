/*
 * Builds one key per item from baseKey and numbers repeated bases in list order, so duplicate keys
 * stay distinct.
 */
package io.devconsole.ui.compose

public fun <T> uniqueKeys(items: List<T>, baseKey: (T) -> String): List<String> {
        val counts = HashMap<String, Int>()
        return items.map { item ->
            val base = baseKey(item)
            val n = counts[base] ?: 0
            counts[base] = n + 1
            // For bases a, a, b, a this yields a, a#1, b, a#2.
            if (n == 0) base else "$base#$n"
        }
    }
