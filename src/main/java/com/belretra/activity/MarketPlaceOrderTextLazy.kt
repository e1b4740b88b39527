/*
 * Lazy initializer returning the marketplace order text view; the cast throws if the id names
 * another view type.
 */
package com.belretra.activity

import android.view.View
import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

internal class MarketPlaceOrderTextLazy(private val activity: MarketPlaceActivity) : () -> TextView {
    override fun invoke(): TextView {
        return activity.findViewById(R.id.orderText) as TextView
    }
}
