/*
 * Extension helpers over item lists: locate the first selected item, clear all selections, test
 * for any selection, and build one toggle view per item. addItemViews first sets the checked
 * state, either from the given selectedItems or from default flags within the modifier's limits.
 * Only then does it subscribe to toggle changes, which forward to the added and removed callbacks.
 */
package com.belretra.model.parse

import android.app.Activity
import android.view.ViewGroup
import com.belretra.listener.AdditionalItemCallbacks
import com.belretra.view.AdditionalItemView
import com.jakewharton.rxbinding.widget.RxCompoundButton

// Number of items before the first selected one (the list size if none is selected).
fun List<ModifierItem>.indexOfFirstSelected(): Int {
    // For example, selections [false, true, false] give 1 and an empty list gives 0.
    var count = 0
    for (item in this) {
        if (!item.isSelected) {
            count += 1
        } else {
            break
        }
    }
    return count
}

/**
 * An exception on one item is swallowed, so the remaining items are still cleared.
 */
fun List<ModifierItem>.deselectAll() {
    this.forEach {
        try {
            it.isSelected = false
        } catch (e: Exception) {
        }
    }
}

fun List<ModifierItem>.addItemViews(viewGroup: ViewGroup, activity: Activity, callback: AdditionalItemCallbacks, modifier: Modifier, selectedItems: List<ModifierItem>?) {
    for (item in this) {
        val itemView = AdditionalItemView(activity)
        itemView.itemText = item.displayName
        viewGroup.addView(itemView)

        // When selectedItems is given, default flags are ignored entirely. Membership uses equals,
        // so items match by objectId.
        if (selectedItems != null) {
            if (selectedItems.contains(item)) {
                item.isSelected = true
                itemView.toggle.isChecked = true
            }
        } else if (item.selectedByDefault) {
            // Default items are checked only while the modifier's counts allow it, so later
            // defaults can stay unchecked once the limit is reached.
            if (modifier.selectUnique && modifier.countSelectedItems() == 0) {
                item.isSelected = true
                itemView.toggle.isChecked = true
            } else if (modifier.countSelectedItems() < modifier.getSelectableCount()) {
                item.isSelected = true
                itemView.toggle.isChecked = true
            }
        }

        // The listener is attached after the initial checked state is set, and skip(1) drops the
        // state emitted on subscribe, so preselection does not fire add callbacks.
        RxCompoundButton.checkedChanges(itemView.toggle).skip(1).subscribe {
            if (it) {
                callback.onAdditionalItemAdded(modifier, item, itemView, viewGroup)
            } else {
                callback.onAdditionalItemRemoved(modifier, item, itemView, viewGroup)
            }
        }
    }
}

/**
 * A null or empty list gives false.
 */
fun List<ModifierItem>?.hasSelection(): Boolean {
    if (this != null) {
        for (item in this) {
            if (item.isSelected) {
                return true
            }
        }
    }
    return false
}
