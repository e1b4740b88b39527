/*
 * Lazy initializer returning the loading spinner view of the ongoing orders screen.
 */
package com.belretra.activity

import android.view.View
import com.inoutdelivery.vivaitalia.R

internal class OngoingLoadingViewLazy(private val activity: OngoingOrdersActivity) : () -> View {
    override fun invoke(): View {
        return activity.findViewById(R.id.loading)
    }
}
