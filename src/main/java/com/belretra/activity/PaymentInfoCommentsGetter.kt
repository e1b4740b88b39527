/*
 * Reads the comments string from the payment activity's launch intent extras on every call.
 */
package com.belretra.activity

internal class PaymentInfoCommentsGetter(private val activity: PaymentInfoActivity) : () -> String? {
    override fun invoke(): String? = activity.intent.extras.getString(PaymentInfoActivity.commentsKey)
    val comments get() = invoke()
}
