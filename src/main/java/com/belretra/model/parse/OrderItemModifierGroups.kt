/*
 * Extension functions over a list of order modifier groups; OrderItem uses them for its price and
 * its analytics map. totalPrice sums each group's totalPrice and gives 0 for an empty list. The
 * other functions each build a new list in group order.
 */
package com.belretra.model.parse

fun ArrayList<OrderItemModifierGroup>.totalPrice(): Int {
    var total = 0
    // Each group's own price plus its items, as addModifierGroup counts it.
    this.forEach { modifier -> total += modifier.totalPrice }
    return total
}

fun ArrayList<OrderItemModifierGroup>.groupNames(): ArrayList<String> {
    val ids = ArrayList<String>()
    this.forEach { modifier -> ids.add(modifier.group.name) }
    return ids
}

fun ArrayList<OrderItemModifierGroup>.groupObjectIds(): ArrayList<String> {
    val ids = ArrayList<String>()
    this.forEach { modifier -> ids.add(modifier.group.objectId) }
    return ids
}

/**
 * Entries from all the groups are joined into one flat list. It can be longer than the list from
 * groupNames and does not show where one group's entries end.
 */
fun ArrayList<OrderItemModifierGroup>.optionNames(): ArrayList<String> {
    val ids = ArrayList<String>()
    this.forEach { modifier -> ids.addAll(modifier.items.getOptionNames()) }
    return ids
}

fun ArrayList<OrderItemModifierGroup>.optionIds(): ArrayList<String> {
    val ids = ArrayList<String>()
    this.forEach { modifier -> ids.addAll(modifier.items.getOptionIds()) }
    return ids
}

fun ArrayList<OrderItemModifierGroup>.modifierItemNames(): ArrayList<String> {
    val ids = ArrayList<String>()
    // Gathers modifier item names from every group's items.
    this.forEach { modifier -> ids.addAll(modifier.items.getModifierNames()) }
    return ids
}

fun ArrayList<OrderItemModifierGroup>.modifierItemIds(): ArrayList<String> {
    val ids = ArrayList<String>()
    // Gathers modifier item ids from every group's items.
    this.forEach { modifier -> ids.addAll(modifier.items.getModifierIds()) }
    return ids
}
