/*
 * Fills the drawer account header once the consumer lookup finishes. A consumer shows its name,
 * and a tap opens the profile; null shows the greeting, and a tap opens login.
 */
package com.belretra.activity

import android.view.View
import android.widget.TextView
import com.belretra.cart.CartManager
import com.belretra.model.parse.Consumer
import com.inoutdelivery.vivaitalia.R

internal class MarketPlaceAccountLoadCallback(val activity: MarketPlaceActivity) : (Consumer?) -> Unit {

    override fun invoke(c: Consumer?) {
        if (c != null) {
            // Attaches the consumer to the cart's delivery address only when one already exists.
            if (CartManager.deliveryAddress != null) {
                CartManager.deliveryAddress!!.consumer = c
            }
            (activity.findViewById(R.id.accountName) as TextView).text = c.name
            // If myAccount is missing, no handler is set.
            val view = activity.findViewById(R.id.myAccount)
            view?.let {
                view.setOnClickListener( MyAccountClickListener(this))
            }
        } else {
            (activity.findViewById(R.id.accountName) as TextView).setText(R.string.hello)
            val view = activity.findViewById(R.id.myAccount)
            view?.let {
                view.setOnClickListener(MyAccountLoginClickListener(this))
            }
        }
    }
}
