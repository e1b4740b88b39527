/*
 * Handles the list of saved credit cards. With cards, it picks one, stores it in the cart and
 * submits the order; with none, it opens the credit card dialog.
 */
package com.belretra.activity

import com.belretra.cart.CartManager
import com.belretra.cart.PaymentException
import com.belretra.model.parse.CreditCard
import com.belretra.view.hide

internal class PaymentInfoPaymentListCallback(val activity: PaymentInfoActivity) : (List<CreditCard>?, PaymentException?) -> Unit {
    override fun invoke(creditCards: List<CreditCard>?, e: PaymentException?) {
        activity.loading.hide()
        // A null list counts as size 0, so null and empty both open the dialog; the exception
        // argument is never read.
        if ((creditCards?.size ?: 0) > 0) {
            for (cc in creditCards!!) {
                // The first default card is used; if no card is default, the first card is.
                if (cc.default || creditCards.none { it.default }) {
                    // Example: for cards [A, B] where only B is default, A fails the check and B
                    // is stored; with no default card, A is stored.
                    CartManager.creditCard = cc
                    activity.submitOrder()
                    break
                }
            }
        } else {
            // The retry callback passed here calls submitOrder on the activity.
            activity.creditCardDialogHelper.showCreditCardDialog(PaymentInfoRetryCallback(this))
        }
    }
}
