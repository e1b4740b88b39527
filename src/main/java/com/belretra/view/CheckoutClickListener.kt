/*
 * Starts checkout on click: the cart view decides whether the order may proceed, and only then
 * does the payment screen open with the comment text.
 */
package com.belretra.view

import com.belretra.activity.MainActivity
import com.belretra.activity.openPaymentInfo

class CheckoutClickListener(
    val cartView: CartView
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View?) {
        val isReadyForCheckout = cartView.proceedToCheckout()
        // The context cast needs the view hosted in a MainActivity.
        if (isReadyForCheckout) {
            (cartView.context as MainActivity).openPaymentInfo(cartView.comment.text.toString())
        }
    }
}
