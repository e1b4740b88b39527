/*
 * Finds the loading view inside a CartView, as a no-argument function that defers the lookup.
 */
package com.belretra.view

import com.inoutdelivery.vivaitalia.R

class LoadingViewGetter(
    val cartView: CartView
) : () -> android.view.View {

    override fun invoke() = getLoadingView()

    fun getLoadingView(): android.view.View {
        return cartView.findViewById<android.view.View>(R.id.loading)
    }
}
