/*
 * Builds a new credit card dialog for the payment activity on each call, passing in its loading
 * view, which must be non-null.
 */
package com.belretra.activity

import com.belretra.view.CreditCardDialog

internal class PaymentInfoCreditCardDialogProvider(private val activity: PaymentInfoActivity) : () -> CreditCardDialog {
    override fun invoke(): CreditCardDialog = CreditCardDialog(activity, activity.loading!!)
    fun createCreditCardDialog() = invoke()
}
