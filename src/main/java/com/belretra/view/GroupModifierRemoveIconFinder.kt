/*
 * Looks up the icon_remove ImageView of a GroupModifierItemView on each invoke and casts it, and
 * throws if the view is absent.
 */
package com.belretra.view

import android.view.View
import android.widget.ImageView
import com.inoutdelivery.vivaitalia.R

internal class GroupModifierRemoveIconFinder(val groupModifierItemView: GroupModifierItemView) : Function0<ImageView> {
    override fun invoke(): ImageView = getRemoveIcon()

    fun getRemoveIcon(): ImageView = groupModifierItemView.findViewById<View>(R.id.icon_remove) as ImageView
}
