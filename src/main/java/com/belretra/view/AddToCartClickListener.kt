package com.belretra.view

/**
 * Forwards the click to the presenter's onAddToCartClicked; does nothing if no presenter is set.
 */
class AddToCartClickListener(
    val cartView: CartView
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View?) {
        // The presenter is read at click time, so one set after construction is used.
        cartView.presenter?.onAddToCartClicked()
    }
}
