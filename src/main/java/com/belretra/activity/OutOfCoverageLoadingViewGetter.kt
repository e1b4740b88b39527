/*
 * Finds the out-of-coverage activity's loading view on every call, without caching it.
 */
package com.belretra.activity

import android.view.View
import com.inoutdelivery.vivaitalia.R

internal class OutOfCoverageLoadingViewGetter(private val activity: OutOfCoverageActivity) : () -> View {
    override fun invoke(): View = activity.findViewById(R.id.loading)
}
