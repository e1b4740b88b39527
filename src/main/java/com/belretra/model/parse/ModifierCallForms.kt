package com.belretra.model.parse

import android.content.Context
import android.view.ViewGroup
import com.belretra.listener.GroupModifierClickCallback

/*
 * Product.modifiersGroups is stored as List<*>; ProductDetailFragment passes it to the group helper as it is.
 */
@Suppress("UNCHECKED_CAST")
fun addGroupModifiers(groups: List<*>, context: Context, container: ViewGroup, callback: GroupModifierClickCallback) =
        (groups as List<ModifierGroup>).addGroupModifiers(context, container, callback)
