/*
 * Once an address is resolved, hides the loading view and opens the edit screen. When finishOnEdit
 * is set, the addresses screen also closes.
 */
package com.belretra.activity

import android.location.Address
import android.location.Location
import com.belretra.view.hide

class AddressResolvedCallback(private val parent: AddressLocationCallback) {

    fun onAddressResolved(address: Address, location: Location) {
        hide(parent.activity.loading)
        parent.activity.openEditAddress(address, location, !parent.activity.finishOnEdit)
        if (parent.activity.finishOnEdit) parent.activity.finish()
    }
}
