/*
 * Looks up the icon_edit ImageView of a GroupModifierItemView on each invoke and casts it, and
 * throws if the view is absent.
 */
package com.belretra.view

import android.view.View
import android.widget.ImageView
import com.inoutdelivery.vivaitalia.R

internal class GroupModifierEditIconFinder(val groupModifierItemView: GroupModifierItemView) : Function0<ImageView> {
    override fun invoke(): ImageView = getEditIcon()

    fun getEditIcon(): ImageView = groupModifierItemView.findViewById<View>(R.id.icon_edit) as ImageView
}
