/*
 * Lazy initializer returning the marketplace help text view; the cast throws if that id is not a
 * TextView.
 */
package com.belretra.activity

import android.view.View
import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

internal class MarketPlaceHelpTextLazy(private val activity: MarketPlaceActivity) : () -> TextView {
    override fun invoke(): TextView {
        return activity.findViewById(R.id.helpText) as TextView
    }
}
