/*
 * Handles the empty-cart dialog's click: logs the cart total to analytics, empties the cart and
 * clears the order comment.
 */
package com.belretra.view

import com.belretra.analytics.AnalyticsTracker
import com.belretra.analytics.AnalyticsTracker.EventNames
import com.belretra.analytics.AnalyticsTracker.PropertyNames
import com.belretra.cart.CartManager

class CartClearDialogListener(
    val cartView: CartView
) : android.content.DialogInterface.OnClickListener {

    override fun onClick(dialog: android.content.DialogInterface, which: Int) {
        // Tracked before empty(), so the price still reflects the items being removed.
        AnalyticsTracker.trackEvent(
            EventNames.emptyCart, hashMapOf(
                PropertyNames.price to CartManager.getTotal()
            )
        )
        CartManager.empty()
        cartView.comment.setText("")
    }
}
