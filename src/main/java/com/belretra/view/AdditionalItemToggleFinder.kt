/*
 * Gives the toggle CheckBox of an AdditionalItemView as a no-argument function, and each call
 * looks the view up again and casts it.
 */
package com.belretra.view

import android.view.View
import com.inoutdelivery.vivaitalia.R
import com.rey.material.widget.CheckBox

internal class AdditionalItemToggleFinder(val additionalItemView: AdditionalItemView) : Function0<CheckBox> {
    override fun invoke(): CheckBox = getToggle()

    fun getToggle(): CheckBox = additionalItemView.findViewById<View>(R.id.toggle) as CheckBox
}
