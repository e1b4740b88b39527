package com.belretra.cart

import com.belretra.model.parse.ConsumerAddress

/**
 * Notified whenever CartManager.deliveryAddress is set to a non-null value.
 */
interface AddressListener {
    /**
     * Receives the address just set on CartManager, never null.
     */
    fun onChanged(order: ConsumerAddress)
}
