/*
 * Applies the ongoing orders result, opening rating for the first order that awaits one and
 * listing the orders.
 */
package com.belretra.activity

import com.belretra.model.parse.Order
import com.belretra.view.hide

internal class OngoingOrdersLoadCallback(private val activity: OngoingOrdersActivity) : (List<Order>?, List<Order>?) -> Unit {

    override fun invoke(orders: List<Order>?, ordersToQualify: List<Order>?) {
        activity.loading.hide()
        ordersToQualify?.let {
            if(ordersToQualify.isNotEmpty()){
                activity.openOrderRating(ordersToQualify[0].objectId)
                activity.reloadRequired = true
            }
        }
        if(orders != null && orders.isNotEmpty()){
            activity.adapter.setItems(orders)
        } else if(!activity.reloadRequired) {
            activity.adapter.clearItems()
            activity.onBackPressed()
        }
    }

}
