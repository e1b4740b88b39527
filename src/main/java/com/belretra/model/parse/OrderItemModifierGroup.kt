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
        result *= items.hashCode() + 31
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (other is OrderItemModifierGroup) {
            val orderItemModifierGroup = other
            // Only checks that other's items are all in this one, so equality is not symmetric
            // when sizes differ.
            return this.group == orderItemModifierGroup.group && this.items.containsAll(orderItemModifierGroup.items)
        }
        return false
    }

    val totalPrice: Int
        get() = group.priceAmount + this.items.totalCount()

}
