/*
 * Helpers over modifier lists that count options, build one header-and-items section per modifier,
 * copy default selections into an order item, clear selections, and find the first required
 * modifier left without a selection. The section builder hands each modifier's items to
 * addItemViews, which sets their isSelected flags. clearSelections and findUnsatisfiedGroupName
 * then read or reset those flags.
 */
package com.belretra.model.parse

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import com.belretra.listener.AdditionalItemCallbacks
import com.belretra.view.ModifierHeaderView
import com.inoutdelivery.vivaitalia.R

/**
 * Counts each modifier as one option plus each of its items. For example, modifiers with 3 items
 * and with null items give 2 + 3 = 5.
 */
fun List<Modifier>.countTotalOptions(): Int {
    var count = this.size
    for (modifier in this) {
        val items = modifier.items
        if (items != null) {
            count += items.size
        }
    }
    return count
}

fun List<Modifier>.addModifierSections(context: Context, container: ViewGroup, activity: Activity,
                                       callback: AdditionalItemCallbacks, mergedModifiers: List<ModifierItem>?) {
    for (modifier in this) {
        val modifierItems = modifier.items
        // Modifiers with null or empty items get no section.
        if (modifierItems != null && modifierItems.size > 0) {
            val linearLayout = LinearLayout(context)
            linearLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            linearLayout.orientation = LinearLayout.VERTICAL
            val headerTextView = ModifierHeaderView(context)
            val count = modifier.getSelectableCount()
            // The first matching case wins. For a required modifier with count 3, the header uses
            // the maximum-required text with 3. For a non-unique optional modifier with count 3,
            // it uses maximum_modifiers. With count 0, it uses without_maximum_modifiers.
            headerTextView.setName(when {
                count > 1 && modifier.required -> {
                    context.resources.getString(R.string.maximum_modifiers_required, modifier.name, modifier.getSelectableCount())
                }
                modifier.required -> {
                    context.resources.getString(R.string.at_least_one_modifiers_required, modifier.name)
                }
                modifier.selectUnique || modifier.getSelectableCount() == 1 -> {
                    context.resources.getString(R.string.with_single_modifier_item, modifier.name)
                }
                count > 1 -> {
                    context.resources.getString(R.string.maximum_modifiers, modifier.name, modifier.getSelectableCount())
                }
                else -> {
                    context.resources.getString(R.string.without_maximum_modifiers, modifier.name)
                }
            })
            linearLayout.addView(headerTextView)
            // mergedModifiers becomes selectedItems, so when it is non-null it replaces default
            // selections in every section.
            modifierItems.addItemViews(linearLayout, activity, callback, modifier, mergedModifiers)
            container.addView(linearLayout)
        }
    }
}

/**
 * Clears the order item, then adds each default item by its position among all of its modifier's
 * items. For example, items [A default, B, C default] give addModifier(modifier, 0) and
 * addModifier(modifier, 2).
 */
fun List<Modifier>.applyToOrderItem(orderItem: OrderItem) {
    orderItem.clearModifiers()
    for (modifier in this) {
        val modifierItems = modifier.items
        if (modifierItems != null) {
            var index = 0
            for (modifierItem in modifierItems) {
                if (modifierItem.selectedByDefault) {
                    orderItem.addModifier(modifier, index)
                }
                index += 1
            }
        }
    }
}

fun List<Modifier>.clearSelections() {
    for (modifier in this) {
        val items = modifier.items
        if (items != null) {
            items.deselectAll()
        }
    }
}

// Name of the first required modifier whose items have no selection.
fun List<Modifier>?.findUnsatisfiedGroupName(): String? {
    // Optional modifiers, and required ones with null items, never match. A null list returns
    // null.
    return this?.find {
        if (it.required) {
            val mGroupItems = it.items
            mGroupItems != null && !mGroupItems.hasSelection()
        } else {
            false
        }
    }?.name
}
