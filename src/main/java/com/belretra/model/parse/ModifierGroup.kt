/*
 * Parse-backed group of modifiers with a name, an optional modifiers list and an optional price,
 * all read through ParseAttributeDelegate. priceAmount turns a missing price into 0, and
 * calculateTotalPrice builds on it. Two groups count as equal, and hash the same, when their
 * objectIds match.
 */
package com.belretra.model.parse

import com.belretra.ParseAttributeDelegate
import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("ModifierGroup")
class ModifierGroup : ParseObject() {

    val name: String by ParseAttributeDelegate()

    val modifiers: List<Modifier>? by ParseAttributeDelegate()

    val price: Int? by ParseAttributeDelegate()

    /**
     * Both a null price and any exception thrown while reading it give 0.
     */
    val priceAmount: Int
        get() {
            try {
                return price ?: 0
            } catch (e: Exception) {
            }
            return 0
        }

    /**
     * Adds the price of every default-selected item in every modifier to the group price. For
     * example, group 500 with default items 100 and 50 and a non-default item 80 gives 650. Null
     * or empty lists add nothing.
     */
    fun calculateTotalPrice(): Int {
        var itemPrice = priceAmount
        val mMods = modifiers
        if (mMods != null && mMods.size > 0) {
            mMods.forEach {
                val mItems = it.items
                if (mItems != null && mItems.size > 0) {
                    mItems.forEach {
                        if (it.selectedByDefault) {
                            itemPrice += it.priceAmount
                        }
                    }
                }
            }
        }
        return itemPrice
    }

    override fun hashCode(): Int {
        return objectId.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other is ModifierGroup) {
            return objectId == other.objectId
        }
        return false
    }

}
