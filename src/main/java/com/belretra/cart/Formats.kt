/*
 * Display formatters: prices and percents use CartManager's grouping pattern with dots as
 * separators; dates use HH:mm - dd/MM/yyyy.
 */
package com.belretra.cart

import java.text.SimpleDateFormat
import java.util.Date

fun Int.formatPrice() = "$ ${CartManager.priceFormat.format(this)}".replace(",", ".")

fun Date.formatDate(): String = SimpleDateFormat("HH:mm - dd/MM/yyyy").format(this)

fun Int.formatPercent() = "${CartManager.priceFormat.format(this)}%".replace(",", ".")
