/*
 * Holds one line of an order as a Parse object: a product, a quantity, single modifiers, modifier
 * groups and a per-unit price. The add and remove methods change the lists and move price by the
 * same amount each time, while updatePrice rebuilds price from the product and both lists. equals
 * and hashCode ignore list order, so two lines with the same choices match. toMap flattens the
 * line into analytics properties.
 */
package com.belretra.model.parse

import com.belretra.ParseAttributeDelegate
import com.belretra.analytics.PropertyNames
import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("OrderItem")
class OrderItem : ParseObject {
    internal var product by ParseAttributeDelegate<Product>()
    var price by ParseAttributeDelegate<Int>()
        private set
    var amount by ParseAttributeDelegate<Int>()
    var modifiers by ParseAttributeDelegate<ArrayList<OrderItemModifier>>()
    var modifiersGroups by ParseAttributeDelegate<ArrayList<OrderItemModifierGroup>>()
        private set

    constructor() {}
    /**
     * Starts at quantity one with the bare product price and empty lists, which the add methods
     * need to be non-null.
     */
    constructor(product: Product) {
        amount = 1
        this.product = product
        price = product.price
        modifiers = ArrayList<OrderItemModifier>()
        modifiersGroups = ArrayList()
    }

    /**
     * Copies the choices of other into new lists that share the same element objects; the quantity
     * resets to one instead of copying other's.
     */
    constructor(other: OrderItem) {
        amount = 1
        product = other.product
        price = other.price
        modifiers = ArrayList()
        modifiers!!.addAll(other.modifiers!!)
        modifiersGroups = ArrayList()
        modifiersGroups!!.addAll(other.modifiersGroups!!)
    }

    fun addModifier(modifier: Modifier, index: Int) {
        val orderItemModifier = OrderItemModifier(modifier, index)
        modifiers!!.add(orderItemModifier)
        price += orderItemModifier.price
    }

    fun removeModifier(modifier: Modifier, index: Int) {
        // A freshly built instance finds the stored one, because OrderItemModifier equality checks
        // only the modifier and its item.
        val orderItemModifier = OrderItemModifier(modifier, index)
        modifiers!!.remove(orderItemModifier)
        price -= orderItemModifier.price
    }

    fun addModifierGroup(orderItemModifierGroup: OrderItemModifierGroup) {
        modifiersGroups!!.add(orderItemModifierGroup)
        price += orderItemModifierGroup.totalPrice
    }

    /**
     * Subtracts the group's totalPrice as it is now, which equals what addModifierGroup added only
     * if the group's prices are unchanged since then.
     */
    fun removeModifierGroup(orderItemModifierGroup: OrderItemModifierGroup) {
        modifiersGroups!!.remove(orderItemModifierGroup)
        price -= orderItemModifierGroup.totalPrice
    }

    /** Takes off the given cost, the one the group had when it was shown. */
    fun removeModifierGroup(orderItemModifierGroup: OrderItemModifierGroup, cost: Int) { modifiersGroups!!.remove(orderItemModifierGroup); price -= cost }

    fun clearModifiers() {
        // Price stays as it was until updatePrice recomputes it.
        modifiers!!.clear()
    }

    /**
     * For example, a product at 800 with one modifier at 150 and a group priced 200 holding an
     * item at 50 gives 1200.
     */
    fun updatePrice() {
        // Per-unit price is the product price plus the modifiers' and the groups' totals.
        // Price stays the unit price; totals multiply it by amount.
        price = product!!.price + modifiers!!.totalPrice() + modifiersGroups!!.totalPrice()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is OrderItem) {
            return false
        }
        // The lists are compared by size and containment, so their order does not matter; price
        // has to match as well.
        return (product == other.product && price == other.price && modifiers!!.size == other.modifiers!!.size && modifiers!!.containsAll(other.modifiers!!)
                && modifiersGroups!!.size == other.modifiersGroups!!.size && modifiersGroups!!.containsAll(other.modifiersGroups!!))
    }

    override fun hashCode(): Int {
        var result = 1
        // Products with matching hash factors give equal results; a factor of zero makes the whole
        // hash zero. The lists hash as sets, since equals ignores their order.
        result *= product.hashCode() + 31
        result *= price + 31
        result *= HashSet(modifiers).hashCode() + 31
        result *= HashSet(modifiersGroups).hashCode() + 31
        return result
    }

    fun toMap(): HashMap<String, Any?> {
        return hashMapOf(
            PropertyNames.price to price,
            PropertyNames.amount to amount,
            PropertyNames.productId to product.fetchIfNeeded<Product>().objectId,
            PropertyNames.productName to product.fetchIfNeeded<Product>().name,
            PropertyNames.modifiersNames to modifiers.getOptionNames(),
            PropertyNames.modifiersIds to modifiers.getOptionIds(),
            PropertyNames.modifierItemsNames to modifiers.getModifierNames(),
            PropertyNames.modifierItemsIds to modifiers.getModifierIds(),
            PropertyNames.modifierGroupsNames to modifiersGroups.groupNames(),
            PropertyNames.modifierGroupsIds to modifiersGroups.groupObjectIds(),
            PropertyNames.modifierGroupsModifiersIds to modifiersGroups.optionIds(),
            PropertyNames.modifierGroupModifiersNames to modifiersGroups.optionNames(),
            PropertyNames.modifierGroupModifierItemsNames to modifiersGroups.modifierItemNames(),
            PropertyNames.modifierGroupModifierItemsIds to modifiersGroups.modifierItemIds()
        )
    }
}
