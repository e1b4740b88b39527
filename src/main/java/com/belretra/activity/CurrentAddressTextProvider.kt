/*
 * Finds the current-address text view and, when a boolean resource enables it, tints its icon with
 * the menu icon color before returning it.
 */
package com.belretra.activity

import android.widget.TextView
import com.belretra.view.tintDrawable
import com.inoutdelivery.vivaitalia.R

class CurrentAddressTextProvider(private val activity: MainActivity) : () -> TextView {

    override fun invoke(): TextView {
        return getCurrentAddressText()
    }

    fun getCurrentAddressText(): TextView {
        val addressText = activity.findViewById(R.id.current_address_text) as TextView
        if (activity.resources.getBoolean(R.bool.paint_address_icon)) {
            // Index 0 of the compound drawables array (left, top, right, bottom) is the left icon;
            // the tint is applied again on every lookup.
            val iconDrawable = addressText.compoundDrawables[0]
            tintDrawable(activity, iconDrawable, R.color.menu_icons_color)
        }
        return addressText
    }

}
