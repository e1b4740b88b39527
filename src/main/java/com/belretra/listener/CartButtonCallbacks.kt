package com.belretra.listener

/**
 * Callbacks for the cart view's add-to-cart and remove-from-cart buttons.
 */
interface CartButtonCallbacks {
    /**
     * Neither call passes arguments or returns a value to the cart view.
     */
    fun onAddToCartClicked()
    fun onRemoveFromCartClicked()
}
