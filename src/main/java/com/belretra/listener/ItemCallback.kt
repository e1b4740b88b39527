package com.belretra.listener

import com.belretra.model.parse.ModifierGroup
import com.belretra.model.parse.OrderItemModifierGroup

/**
 * Reports a changed selection within a modifier group.
 */
interface ItemCallback {
    fun onItemUpdated(modifier: ModifierGroup, item: OrderItemModifierGroup?)
}
