/*
 * Handles a tap on an address row. It stores the tapped adapter item as the cart's delivery
 * address, reports its coordinates to analytics, and then closes the addresses screen.
 */
package com.belretra.activity

import android.support.v7.widget.RecyclerView
import android.view.View
import com.belretra.analytics.AnalyticsTracker
import com.belretra.listener.ItemClickSupport
import com.belretra.cart.CartManager
import com.belretra.model.parse.ConsumerAddress

class AddressItemClickListener(private val activity: ConsumerAddressesActivity): ItemClickSupport.OnItemClickListener {

    override fun onItemClick(recyclerView: RecyclerView, position: Int, v: View) {
        // The cast throws if the item is not a ConsumerAddress.
        CartManager.deliveryAddress = activity.adapter.getItem(position) as ConsumerAddress
        // A null location still gives text, because each null part prints as "null", so the result
        // is "null,null".
        val latLng = "${CartManager.deliveryAddress!!.location?.latitude},${CartManager.deliveryAddress!!.location?.longitude}"
        AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.addressSelected,
                hashMapOf(AnalyticsTracker.PropertyNames.latLng to latLng))
        activity.finish()
    }

}
