/*
 * Switches the app to the tapped business. Its id and name are saved to shared preferences, the
 * cart is reloaded, the choice is logged, and the main screen opens.
 */
package com.belretra.activity

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import com.belretra.BelretraApp
import com.belretra.analytics.AnalyticsTracker
import com.belretra.cart.CartManager
import com.belretra.listener.ItemClickSupport
import com.belretra.model.parse.Customer

class MarketPlaceCustomerClickListener(private val activity: MarketPlaceActivity) : ItemClickSupport.OnItemClickListener {

    override fun onItemClick(recyclerView: RecyclerView, position: Int, v: View) {
        val customer = activity.customersAdapter.items[position] as Customer
        activity.editor.putString(BelretraApp.businessIdKey, customer.businessId)
        activity.editor.putString(MarketPlaceActivity.customerNameKey, customer.name)
        // commit writes synchronously, so the new business id and name are persisted before the
        // cart reload and before the next activity starts.
        activity.editor.commit()
        CartManager.load()
        AnalyticsTracker.trackEvent(
            AnalyticsTracker.EventNames.businessSelected,
            hashMapOf(AnalyticsTracker.PropertyNames.businessId to customer.businessId))
        activity.startActivity(Intent(activity, MainActivity::class.java))
    }

}
