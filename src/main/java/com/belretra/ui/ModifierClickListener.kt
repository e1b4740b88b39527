/*
 * Undoes a chosen modifier group on the product detail screen when its row is tapped. It removes
 * the group from the fragment's order item, refreshes the shown price, clears the row's item, and
 * puts the row back into its unselected icons and colors. The row view and group price arrive as
 * Ref holders, so whoever holds the same Ref sees the row and price written here.
 */
package com.belretra.ui

import android.support.v4.content.ContextCompat
import android.view.View
import com.belretra.model.formatPrice
import com.belretra.model.parse.OrderItemModifierGroup
import com.belretra.view.GroupModifierItemView
import com.belretra.view.hide
import com.belretra.view.show
import com.belretra.view.tintDrawable
import com.inoutdelivery.vivaitalia.R
import kotlin.jvm.internal.Ref

internal class ModifierClickListener(private val owner: ProductDetailFragment,
                                     private val selectedGroup: OrderItemModifierGroup,
                                     private val groupModifierItem: Ref.ObjectRef<GroupModifierItemView>,
                                     private val groupPrice: Ref.IntRef) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.orderItem?.removeModifierGroup(selectedGroup)
        // Read after the removal, so the displayed total no longer includes this group; throws if
        // orderItem is null.
        owner.price.text = formatPrice(owner.orderItem?.price!!)
        groupModifierItem.element.item = null
        groupModifierItem.element.iconEdit.show()
        groupModifierItem.element.iconRemove.hide()
        groupModifierItem.element.text.setTextColor(
                ContextCompat.getColor(owner.context, R.color.group_modifier_unselected_text_color))
        tintDrawable(owner.context!!, groupModifierItem.element.iconEdit.drawable,
                R.color.group_modifier_unselected_icon_color)
        groupModifierItem.element.setBackgroundResource(R.color.group_modifier_unselected_color)
        // The row label goes back to the unselected look: the group's price with its default
        // items, or just the name when that price is zero.
        groupPrice.element = selectedGroup.group.calculateTotalPrice()
        if (groupPrice.element > 0) {
            groupModifierItem.element.bindText(selectedGroup.group.name, formatPrice(groupPrice.element))
        } else {
            groupModifierItem.element.bindText(selectedGroup.group.name)
        }
    }
}
