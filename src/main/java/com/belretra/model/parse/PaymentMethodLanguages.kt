/*
 * Helpers over payment method lists that read or clear each item's local isSelected flag.
 */
package com.belretra.model.parse

// Returns the list size when no item is selected.
fun ArrayList<PaymentMethodLanguage>.indexOfFirstSelected(): Int {
    val iterator = iterator()
    var index = 0
    // Stops right after the first selected item, so [false, true, false] gives 1 and an empty list
    // gives 0.
    while (iterator.hasNext() && !iterator.next().isSelected) {
        index++
    }
    return index
}

fun ArrayList<PaymentMethodLanguage>.countSelected(): Int {
    var count = 0
    forEach { item -> if (item.isSelected) count++ }
    return count
}

fun ArrayList<PaymentMethodLanguage>.deselectAll() {
    forEach { item -> item.isSelected = false }
}
