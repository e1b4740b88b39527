/*
 * Returns the icon_edit ImageView inside a HeaderTextView, looked up anew and cast on every
 * invoke.
 */
package com.belretra.view

import android.view.View
import android.widget.ImageView
import com.inoutdelivery.vivaitalia.R

internal class HeaderTextEditIconFinder(val headerTextView: HeaderTextView) : Function0<ImageView> {
    override fun invoke(): ImageView = getEditIcon()

    fun getEditIcon(): ImageView = headerTextView.findViewById<View>(R.id.icon_edit) as ImageView
}
