/*
 * Each read finds the toolbar view and casts it to the support Toolbar type.
 */
package com.belretra.activity

import android.support.v7.widget.Toolbar
import android.view.View
import com.inoutdelivery.vivaitalia.R

private class AddressesToolbarProvider(private val activity: ConsumerAddressesActivity) {

    val toolbar
        get() = activity.findViewById(R.id.toolbar) as Toolbar

}
