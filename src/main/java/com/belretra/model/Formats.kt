package com.belretra.model

import com.belretra.cart.formatDate as formatDateOf
import com.belretra.cart.formatPrice as formatPriceOf
import java.util.Date

/**
 * The plain-call forms of the price and date formats in com.belretra.cart.
 */
fun formatPrice(price: Int) = price.formatPriceOf()

fun Date.formatDate() = formatDateOf()
