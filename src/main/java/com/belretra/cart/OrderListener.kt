package com.belretra.cart

import com.belretra.model.parse.ConsumerAddress

/**
 * Notified whenever CartManager.order is set to a non-null value.
 */
interface OrderListener {
    fun onChanged(order: ConsumerAddress)
}
