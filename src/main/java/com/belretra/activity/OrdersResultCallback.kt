/*
 * Adapts a three-argument orders result to a two-argument callback. An exception is logged and
 * passed on as two nulls; otherwise both lists pass through unchanged.
 */
package com.belretra.activity

import com.belretra.BelretraApp
import com.belretra.model.parse.Order

internal class OrdersResultCallback(private val callback: (List<Order>?, List<Order>?) -> Unit) : (List<Order>?, List<Order>?, Exception?) -> Unit {

    override fun invoke(orders: List<Order>?, ratingsRequired: List<Order>?, ex: Exception?) {
        ex?.let {
            BelretraApp.instance!!.logException(ex)
            callback(null, null)
        } ?: run {
            callback(orders, ratingsRequired)
        }
    }
}
