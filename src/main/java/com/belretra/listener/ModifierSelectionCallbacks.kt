/*
 * Receives modifier selections: one completed OrderItemModifierGroup, or a ModifierGroup with its
 * selected OrderItemModifier entries.
 */
package com.belretra.listener

import com.belretra.model.parse.ModifierGroup
import com.belretra.model.parse.OrderItemModifier
import com.belretra.model.parse.OrderItemModifierGroup

interface ModifierSelectionCallbacks {
    fun onItemReady(item: OrderItemModifierGroup)
    fun onItemsReady(modifier: ModifierGroup, itemsSelected: ArrayList<OrderItemModifier>)
}
