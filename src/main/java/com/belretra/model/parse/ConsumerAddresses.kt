/*
 * Filtering and selection helpers for lists of ConsumerAddress, built on the in-memory isSelected
 * flag.
 */
package com.belretra.model.parse

/**
 * A null receiver yields a new empty list; otherwise only entries with a non-null address are
 * copied into a fresh ArrayList.
 */
fun List<ConsumerAddress>?.filterWithAddress() : ArrayList<ConsumerAddress> =
        this?.filterTo(ArrayList()) { it.address != null } ?: ArrayList()

/**
 * Counts the unselected items before the first selected one, so [false, false, true, false] gives
 * 2, and an empty or all-unselected list gives its size.
 */
fun ArrayList<ConsumerAddress>.countLeadingUnselected(): Int {
    var count = 0
    this.forEach {
        if (!it.isSelected)
            count++
        else
            return count
    }

    return count
}

fun ArrayList<ConsumerAddress>.countSelected(): Int {
    return this.count { it.isSelected }
}

fun ArrayList<ConsumerAddress>.clearSelection() {
    this.forEach {
        it.isSelected = false
    }
}
