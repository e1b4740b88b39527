/*
 * Finds the order rating activity's loading view on every call, without caching the result.
 */
package com.belretra.activity

import android.view.View
import com.inoutdelivery.vivaitalia.R

internal class OrderRatingLoadingViewGetter(private val activity: OrderRatingActivity) : () -> View {
    override fun invoke(): View = activity.findViewById(R.id.loading)
}
