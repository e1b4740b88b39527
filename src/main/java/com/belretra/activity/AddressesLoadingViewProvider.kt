/*
 * Looks up the loading view in the addresses activity on each access.
 */
package com.belretra.activity

import android.view.View
import com.inoutdelivery.vivaitalia.R

private class AddressesLoadingViewProvider(private val activity: ConsumerAddressesActivity) {

    val loadingView
        get() = activity.findViewById(R.id.loading)

}
