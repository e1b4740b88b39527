/*
 * Extension functions treat an ArrayList of OrderItemModifier as a selection of modifier items,
 * with each entry a Modifier plus an index into its items. collectSelected resets the list to the
 * defaults, the add and remove calls edit it, and the rest sum prices or copy fields into new
 * lists.
 */
package com.belretra.model.parse

/**
 * Clears the current list and collects from [modifierList] the items selected by default.
 * */
public fun ArrayList<OrderItemModifier>.collectSelected(modifierList: List<Modifier>) { clear()
    // A modifier whose items is null adds nothing. i is the item's position within that modifier's
    // items.
    modifierList.forEach { modifier ->
        modifier.items?.forEachIndexed { i, modifierItem ->
            if(modifierItem.selectedByDefault) add(OrderItemModifier(modifier, i))
        }
    }
}

public fun ArrayList<OrderItemModifier>.addSelection(modifier: Modifier, index: Int) { add(OrderItemModifier(modifier, index)) }

/**
 * Removes the first entry equal to a fresh OrderItemModifier(modifier, index). If no entry is
 * equal, the list stays unchanged.
 */
public fun ArrayList<OrderItemModifier>.removeSelection(modifier: Modifier, index: Int) { remove(OrderItemModifier(modifier, index)) }


/// UTILITY
public fun ArrayList<OrderItemModifier>.totalPrice() = fold(0) { acc, oim -> acc + oim.price }

public fun ArrayList<OrderItemModifier>.getModifiers() = mapTo(ArrayList()) {it.modifierItem}
public fun ArrayList<OrderItemModifier>.getOptionNames() = mapTo(ArrayList()) {it.modifier.name}
public fun ArrayList<OrderItemModifier>.getOptionIds() = mapTo(ArrayList()) {it.modifier.objectId}
public fun ArrayList<OrderItemModifier>.getModifierNames() = mapTo(ArrayList()) {it.modifierItem.name}
public fun ArrayList<OrderItemModifier>.getModifierIds() = mapTo(ArrayList()) { it.modifierItem.objectId}
