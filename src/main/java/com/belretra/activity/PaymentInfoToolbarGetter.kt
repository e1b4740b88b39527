/*
 * Finds the payment screen's toolbar on every call and casts it; the toolbar property just calls
 * invoke.
 */
package com.belretra.activity

import android.support.v7.widget.Toolbar
import com.inoutdelivery.vivaitalia.R

internal class PaymentInfoToolbarGetter(private val activity: PaymentInfoActivity) : () -> Toolbar {
    override fun invoke(): Toolbar = activity.findViewById(R.id.toolbar) as Toolbar
    val toolbar get() = invoke()
}
