/*
 * Sets isSelected to false on every CustomerType in the list, in place.
 */
package com.belretra.model.parse

fun MutableList<CustomerType>.clearSelection() {
    this.forEach { it.isSelected = false }
}
