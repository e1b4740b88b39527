/*
 * Finds the text TextView of a HeaderTextView using the id from the com.rey.material R class.
 */
package com.belretra.view

import android.view.View
import android.widget.TextView
import com.rey.material.R

internal class HeaderTextFinder(val headerTextView: HeaderTextView) : Function0<TextView> {
    override fun invoke(): TextView = getText()

    fun getText(): TextView = headerTextView.findViewById<View>(R.id.text) as TextView
}
