/*
 * Maps the Parse "Modifier" class, a named group of ModifierItem choices with selection limits, to
 * typed properties. It also counts how many of its items are selected and how many may be
 * selected. Equality and hashing follow objectId.
 */
package com.belretra.model.parse

import com.belretra.ParseAttributeDelegate
import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("Modifier")
class Modifier : ParseObject() {

    private val nameDelegate = ParseAttributeDelegate()
    private val itemsDelegate = ParseAttributeDelegate()
    private val maxSelectDelegate = ParseAttributeDelegate()
    private val selectUniqueDelegate = ParseAttributeDelegate()
    private val requiredDelegate = ParseAttributeDelegate()

    var name: String by nameDelegate
    var items: List<ModifierItem>? by itemsDelegate
    var maxSelect: Int? by maxSelectDelegate
    var selectUnique: Boolean by selectUniqueDelegate
    var required: Boolean by requiredDelegate

    override fun hashCode(): Int {
        return this.objectId.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Modifier) return false
        return this.objectId.equals(other.objectId)
    }

    /**
     * Returns 0 when items is null.
     */
    fun countSelectedItems() = items?.count { it.isSelected } ?: 0

    // Falls back to the number of items when maxSelect is not set
    fun getSelectableCount(): Int {
        // With selectUnique true the result is 1 whatever maxSelect holds. Otherwise, 4 items with
        // maxSelect 2 give 2, and with maxSelect null they give 4, because the null assertion
        // throws and the empty catch keeps the item count.
        return when {
            selectUnique -> 1
            else -> {
                var count = items?.size ?: 0
                try {
                    count = maxSelect!!
                } catch (e: Exception) {
                }
                count
            }
        }
    }

}
