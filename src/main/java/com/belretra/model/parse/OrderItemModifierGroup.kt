package com.belretra.model.parse

import com.belretra.ParseAttributeDelegate
import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("OrderItemModifierGroup")
class OrderItemModifierGroup : ParseObject {
    var group by ParseAttributeDelegate<ModifierGroup>()
    var items by ParseAttributeDelegate<ArrayList<OrderItemModifier>>()

    constructor() {}
    constructor(modifierGroup: ModifierGroup, items: ArrayList<OrderItemModifier>) {
        group = modifierGroup
        this.items = items
    }

    override fun hashCode(): Int {
        var result = 1
        result *= group.hashCode() + 31
        // As a set, so the same items in another order hash alike, as equals compares them.
        result *= HashSet(items).hashCode() + 31
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (other is OrderItemModifierGroup) {
            val orderItemModifierGroup = other
            // Same size and all of other's items in this one: the same items in any order.
            return this.group == orderItemModifierGroup.group && this.items.size == orderItemModifierGroup.items.size && this.items.containsAll(orderItemModifierGroup.items)
        }
        return false
    }

    val totalPrice: Int
        get() = group.priceAmount + this.items.totalPrice()

}
