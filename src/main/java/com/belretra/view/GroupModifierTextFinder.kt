/*
 * Finds the text TextView of a GroupModifierItemView, with the id taken from the com.rey.material
 * R class.
 */
package com.belretra.view

import android.view.View
import android.widget.TextView
import com.rey.material.R

internal class GroupModifierTextFinder(val groupModifierItemView: GroupModifierItemView) : Function0<TextView> {
    override fun invoke(): TextView = getText()

    fun getText(): TextView = groupModifierItemView.findViewById<View>(R.id.text) as TextView
}
