/*
 * Supplies the TextView with the text id inside an AdditionalItemView; the cast throws if that
 * view is missing or of another type.
 */
package com.belretra.view

import com.rey.material.R

class AdditionalItemTextGetter(
    val additionalItemView: AdditionalItemView
) : () -> android.widget.TextView {

    override fun invoke() = getItemTextView()

    fun getItemTextView(): android.widget.TextView {
        return additionalItemView.findViewById<android.view.View>(R.id.text) as android.widget.TextView
    }
}
