package com.belretra.view

class EmptyCartClickListener(
    val cartView: CartView
) : android.view.View.OnClickListener {

    /**
     * A click opens the empty-cart dialog, which asks before the cart is emptied.
     */
    override fun onClick(v: android.view.View?) {
        // The listener keeps nothing but the view, and each click opens the dialog again.
        cartView.showEmptyCartDialog()
    }
}
