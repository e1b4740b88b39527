/*
 * Runs once an address has been resolved for a location. It reaches the payment activity through
 * the location callback, hides its loading view and opens the address editor with both values.
 */
package com.belretra.activity

import android.location.Address
import android.location.Location
import com.belretra.view.hide

internal class PaymentInfoAddressResolvedCallback(private val locationCallback: PaymentInfoLocationCallback) : (Address, Location) -> Unit {
    override fun invoke(address: Address, location: Location) {
        locationCallback.activity.loading.hide()
        locationCallback.activity.openEditAddress(address, location)
    }
}
