package com.belretra.view

class ReloadClickListener(
    val cartView: CartView
) : android.view.View.OnClickListener {

    /**
     * Despite the class name, a click opens the empty-cart dialog rather than reloading.
     */
    override fun onClick(v: android.view.View?) {
        cartView.showEmptyCartDialog()
    }
}
