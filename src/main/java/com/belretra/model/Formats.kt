package com.belretra.model

import com.belretra.cart.formatPrice as formatPriceOf

/**
 * The plain-call form of the price format in com.belretra.cart.
 */
fun formatPrice(price: Int) = price.formatPriceOf()
