/*
 * Finds the payment screen's loading view on every call; loadingView just calls invoke, so nothing
 * is cached.
 */
package com.belretra.activity

import android.view.View
import com.inoutdelivery.vivaitalia.R

internal class PaymentInfoLoadingViewGetter(private val activity: PaymentInfoActivity) : () -> View {
    override fun invoke(): View = activity.findViewById(R.id.loading)
    val loadingView get() = invoke()
}
