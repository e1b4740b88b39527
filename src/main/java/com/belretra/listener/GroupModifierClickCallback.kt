/*
 * Reports a click on a ModifierGroup, passing an OrderItemModifierGroup that may be null.
 */
package com.belretra.listener

import com.belretra.model.parse.ModifierGroup
import com.belretra.model.parse.OrderItemModifierGroup

interface GroupModifierClickCallback {
    fun onGroupModifierClicked(modifier: ModifierGroup, item: OrderItemModifierGroup?)
}
