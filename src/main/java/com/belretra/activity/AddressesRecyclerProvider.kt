/*
 * Each read finds the addressesRv view and casts it to RecyclerView, which throws on a mismatched
 * type.
 */
package com.belretra.activity

import android.support.v7.widget.RecyclerView
import android.view.View
import com.inoutdelivery.vivaitalia.R

private class AddressesRecyclerProvider(private val activity: ConsumerAddressesActivity) {

    val addressesRecyclerView
        get() = activity.findViewById(R.id.addressesRv) as RecyclerView

}
