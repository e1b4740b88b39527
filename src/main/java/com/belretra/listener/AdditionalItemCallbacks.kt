/*
 * Two matching notifications for adding and removing a ModifierItem of a Modifier, each passing
 * the AdditionalItemView involved and a parent ViewGroup.
 */
package com.belretra.listener

import android.view.ViewGroup
import com.belretra.model.parse.Modifier
import com.belretra.model.parse.ModifierItem
import com.belretra.view.AdditionalItemView

interface AdditionalItemCallbacks {
    fun onAdditionalItemAdded(modifier: Modifier, modifierItem: ModifierItem, view: AdditionalItemView, parent: ViewGroup)
    fun onAdditionalItemRemoved(modifier: Modifier, modifierItem: ModifierItem, view: AdditionalItemView, parent: ViewGroup)
}
