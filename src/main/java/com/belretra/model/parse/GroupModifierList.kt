/*
 * Builds one clickable row view for each modifier group that has a modifiers list and adds the
 * rows to the container in list order. Each row's label is the group name, plus a formatted total
 * price when the group's own price is nonzero. A click reaches the callback only while the row's
 * addMode is set and the group has at least one modifier.
 */
package com.belretra.model.parse

import android.content.Context
import android.view.ViewGroup
import com.belretra.model.formatPrice
import com.belretra.listener.GroupModifierClickCallback
import com.belretra.view.GroupModifierItemView
import com.belretra.view.setBottomMargin
import com.belretra.view.setTopMargin
import com.belretra.view.tintDrawable
import com.inoutdelivery.vivaitalia.R

fun List<ModifierGroup>.addGroupModifiers(context: Context, container: ViewGroup, callback: GroupModifierClickCallback) {
    for (group in this) {
        // Groups whose modifiers list is null get no row at all.
        if (group.modifiers != null) {
            val itemView = GroupModifierItemView(context)
            itemView.tag = group
            // The price is shown only when the group's own price is nonzero. A group priced 0 with
            // default items priced 150 shows its name alone, while a group priced 500 with the
            // same items shows formatPrice(650).
            if (group.priceAmount != 0) {
                itemView.bindText(group.name, formatPrice(group.calculateTotalPrice()))
            } else {
                itemView.bindText(group.name)
            }
            itemView.setTopMargin(context.resources.getDimension(R.dimen.detail_buttons_margin).toInt())
            itemView.setBottomMargin(context.resources.getDimension(R.dimen.detail_buttons_margin).toInt())
            itemView.setBackgroundResource(R.color.group_modifier_unselected_color)
            tintDrawable(context, itemView.iconEdit.drawable, R.color.group_modifier_unselected_icon_color)
            container.addView(itemView)
            itemView.isClickable = true
            itemView.setOnClickListener {
                if (itemView.addMode) {
                    // This relies on the non-null check above, because the listener reads the same
                    // group's modifiers again.
                    val modifiers = group.modifiers!!
                    // With an empty modifiers list, a click does nothing.
                    if (modifiers.size > 0) {
                        callback.onGroupModifierClicked(group, itemView.item)
                    }
                }
            }
        }
    }
}
