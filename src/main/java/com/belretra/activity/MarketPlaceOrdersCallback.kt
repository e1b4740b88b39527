/*
 * Handles the marketplace orders result. It hides the spinner, logs any error, opens rating for
 * the first delivered order, and shows the orders entry only when ongoing orders exist.
 */
package com.belretra.activity

import com.belretra.BelretraApp
import com.belretra.model.parse.Order
import com.belretra.view.hide
import com.belretra.view.show

internal class MarketPlaceOrdersCallback(private val activity: MarketPlaceActivity) : (List<Order>?, List<Order>?, Exception?) -> Unit {
    override fun invoke(orders: List<Order>?, deliveredOrders: List<Order>?, ex: Exception?) {
        // onResume always reloads the orders, so this hides the spinner shown by onActivityResult.
        hide(activity.loading)
        ex?.let {
            BelretraApp.instance!!.logException(ex)
        }
        deliveredOrders?.let {
            if(deliveredOrders.size > 0){
                activity.openOrderRating(deliveredOrders[0].objectId)
            }
        }
        // A null list counts as empty here and hides the orders entry.
        if(orders != null && orders.isNotEmpty()){
            activity.orders.show()
        } else {
            activity.orders.hide()
        }
    }
}
