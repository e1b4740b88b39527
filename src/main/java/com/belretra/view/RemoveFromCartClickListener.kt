package com.belretra.view

/**
 * Forwards the click to the presenter's onRemoveFromCartClicked; does nothing if no presenter is set.
 */
class RemoveFromCartClickListener(
    val cartView: CartView
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View?) {
        // The presenter is read at click time, so one set later is used.
        cartView.presenter?.onRemoveFromCartClicked()
    }
}
