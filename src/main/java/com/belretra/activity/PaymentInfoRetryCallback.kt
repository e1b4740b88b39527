/*
 * Calls submitOrder on the activity held by the given payment list callback.
 */
package com.belretra.activity

internal class PaymentInfoRetryCallback(private val listCallback: PaymentInfoPaymentListCallback) : () -> Unit {
    override fun invoke() {
        listCallback.activity.submitOrder()
    }
}
