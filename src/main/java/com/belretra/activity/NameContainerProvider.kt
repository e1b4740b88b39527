/*
 * Looks up the address name container view in the edit activity on each access.
 */
package com.belretra.activity

import android.view.View
import com.inoutdelivery.vivaitalia.R

private class NameContainerProvider(private val activity: EditAddressActivity) {

    val nameContainerView
        get() = activity.findViewById(R.id.address_name_container)

}
