/*
 * Gives a LayoutInflater for the CartView's context, as a no-argument function called on demand.
 */
package com.belretra.view

class LayoutInflaterGetter(
    val cartView: CartView
) : () -> android.view.LayoutInflater {

    override fun invoke() = getLayoutInflater()

    fun getLayoutInflater(): android.view.LayoutInflater {
        return android.view.LayoutInflater.from(cartView.context)
    }
}
