/*
 * Receives the loaded consumer addresses. It hides the spinner, then either fills the adapter or
 * falls back to confirmAddress, and logs the count.
 */
package com.belretra.activity

import com.belretra.analytics.AnalyticsTracker
import com.belretra.model.parse.ConsumerAddress
import com.belretra.model.parse.filterWithAddress
import com.belretra.view.hide

class AddressesLoadCallback(private val activity: ConsumerAddressesActivity) {

    fun onAddressesLoaded(list: List<ConsumerAddress>?, e: Exception?) {
        hide(activity.loading)
        // A null list becomes an empty one, so a failed load goes to confirmAddress and logs an
        // amount of 0.
        val allLocations = list?.filterWithAddress() ?: arrayListOf()
        if (allLocations.isNotEmpty()) activity.adapter.setItems(allLocations)
        else activity.confirmAddress()
        // Amount is the number of addresses shown.
        AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.consumerAddressesLoaded,
                hashMapOf(AnalyticsTracker.PropertyNames.amount to allLocations.size))
    }

}
