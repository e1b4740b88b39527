/*
 * Records one item picked from a Modifier by its position in the modifier's items, and copies that
 * item's price when it is created. Equality and hash use only the modifier and the item, so a
 * newly built instance can find a stored one in a list. index must be within modifier.items.
 */
package com.belretra.model.parse

import com.belretra.ParseAttributeDelegate
import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("OrderItemModifier")
class OrderItemModifier : ParseObject {
    var modifier by ParseAttributeDelegate<Modifier>()
    var modifierItem by ParseAttributeDelegate<ModifierItem>()
    var price by ParseAttributeDelegate<Int>()

    constructor() {}
    constructor(modifier: Modifier, index: Int) {
        this.modifier = modifier
        modifierItem = modifier.items!![index]
        price = modifier.items!![index].priceAmount
    }

    override fun hashCode(): Int {
        var result = 1
        // Price is left out, as in equals.
        result *= modifier.hashCode() + 31
        result *= modifierItem.hashCode() + 31
        return result
    }

    override fun equals(other: Any?): Boolean {
        return if (other is OrderItemModifier) {
            modifier == other.modifier && modifierItem == other.modifierItem
        } else false
    }
}
