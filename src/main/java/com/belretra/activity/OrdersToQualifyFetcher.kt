/*
 * Loads orders through the cloud client and reacts in two separate steps. If any order waits for a
 * rating, the first one opens the rating screen and the activity is marked for refresh; otherwise
 * location is reloaded. Then the orders view is shown only when the load succeeded with a
 * non-empty list.
 */
package com.belretra.activity

import com.belretra.BelretraApp
import com.belretra.analytics.ParseCloudClient
import com.belretra.model.parse.Consumer
import com.belretra.view.hide
import com.belretra.view.show

internal class OrdersToQualifyFetcher(private val activity: MainActivity) : (Consumer?) -> Unit {
    override fun invoke(consumer: Consumer?) {
        fetchOrdersToQualify(consumer)
    }

    fun fetchOrdersToQualify(consumer: Consumer?) {
        ParseCloudClient.loadOrders { list, ordersToQualify, e ->

            // The first order still waiting for a rating opens the rating screen
            if (ordersToQualify != null && ordersToQualify.size > 0) {
                activity.needsRefresh = true
                val orderId = ordersToQualify[0].objectId
                activity.openOrderRating(orderId)
            } else {
                activity.loadLocation()
            }

            // A failed load hides the view even if a list came back, and the error is logged.
            if (e == null && list != null && list.size > 0) {
                activity.orders?.show()
            } else {
                activity.orders?.hide()
                if (e != null) {
                    BelretraApp.instance!!.logException(e)
                }
            }


        }
    }
}
