/*
 * Each read of addButton looks up the add view again, and nothing is cached.
 */
package com.belretra.activity

import android.view.View
import com.inoutdelivery.vivaitalia.R

private class AddButtonProvider(private val activity: ConsumerAddressesActivity) {

    val addButton
        get() = activity.findViewById(R.id.add)

}
