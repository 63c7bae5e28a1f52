package io.devconsole.ui.compose

/**
 * Derives the rows that newly arrived since the last snapshot. [accept] is one-shot
 * (non-idempotent): call it exactly once per snapshot. It ONLY detects arrivals — it does not
 * animate. The first snapshot only primes the tracker and reports no arrivals.
 *
 * The id set holds at most the current snapshot's ids, so memory is bounded with no explicit cap.
 */
internal class ArrivalTracker {
    private var primed = false
    private val seen = mutableSetOf<String>()

    fun accept(ids: List<String>): Set<String> {
        // Before the first snapshot every id would look new, so nothing is reported. Example: seen
        // {a,b}, ids [b,c] returns {c}, and seen becomes {b,c}.
        val fresh =
            if (primed) ids.filterTo(mutableSetOf()) { it !in seen } else emptySet<String>()
        // Evict ids no longer in the snapshot, then record the current set.
        seen.retainAll(ids.toSet())
        seen.addAll(ids)
        primed = true
        return fresh
    }
}
