/*
 * Parse-backed option with a name, an optional price and a selectedByDefault flag read through
 * ParseAttributeDelegate. displayName and priceAmount derive from those fields. isSelected is a
 * plain in-memory flag. Equality and hash go by objectId.
 */
package com.belretra.model.parse

import com.belretra.ParseAttributeDelegate
import com.belretra.model.formatPrice
import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("ModifierItem")
class ModifierItem : ParseObject() {

    val name: String by ParseAttributeDelegate()

    val price: Int? by ParseAttributeDelegate()

    val selectedByDefault: Boolean by ParseAttributeDelegate()

    /**
     * A positive price is appended, so "Cheese" priced 150 gives "Cheese - " plus
     * formatPrice(150). A price that is null, zero, negative or fails to read leaves the name
     * alone.
     */
    val displayName: String?
        get() {
            var value = name
            try {
                val price = price
                if (price != null && price > 0) {
                    value += " - " + formatPrice(price)
                }
            } catch (e: Exception) {
            }
            return value
        }

    val priceAmount: Int
        get() {
            try {
                return price ?: 0
            } catch (e: Exception) {
            }
            return 0
        }

    /**
     * Not read through the delegate and starts false. The list helpers and item views set it
     * during editing.
     */
    var isSelected: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (other is ModifierItem) {
            return objectId == other.objectId
        }
        return false
    }

    override fun hashCode(): Int {
        return objectId.hashCode()
    }

}
