package com.belretra.model.parse

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.belretra.listener.AdditionalItemCallbacks
import com.belretra.listener.GroupModifierClickCallback

/*
 * The modifier screens call the list helpers as plain functions, with the list as the first argument.
 */
fun clearSelections(modifiers: List<Modifier>) = modifiers.clearSelections()
fun findUnsatisfiedGroupName(modifiers: List<Modifier>?) = modifiers.findUnsatisfiedGroupName()
fun countUnselected(items: List<ModifierItem>) = items.countUnselected()
fun deselectAll(items: List<ModifierItem>) = items.deselectAll()
fun collectSelected(selected: ArrayList<OrderItemModifier>, modifiers: List<Modifier>) = selected.collectSelected(modifiers)
fun addSelection(selected: ArrayList<OrderItemModifier>, modifier: Modifier, index: Int) = selected.addSelection(modifier, index)
fun removeSelection(selected: ArrayList<OrderItemModifier>, modifier: Modifier, index: Int) = selected.removeSelection(modifier, index)
fun totalCount(selected: ArrayList<OrderItemModifier>) = selected.totalCount()
fun getModifiers(selected: ArrayList<OrderItemModifier>) = selected.getModifiers()
fun addModifierSections(modifiers: List<Modifier>, context: Context, container: ViewGroup, activity: Activity,
                        callback: AdditionalItemCallbacks, mergedModifiers: List<ModifierItem>?) =
        modifiers.addModifierSections(context, container, activity, callback, mergedModifiers)
@Suppress("UNCHECKED_CAST")
fun addGroupModifiers(groups: List<*>, context: Context, container: ViewGroup, callback: GroupModifierClickCallback) =
        (groups as List<ModifierGroup>).addGroupModifiers(context, container, callback)
