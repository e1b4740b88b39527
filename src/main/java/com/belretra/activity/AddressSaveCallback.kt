/*
 * Finishes the address save started by AddressSaveHandler by first hiding the spinner. On success
 * it stores the saved address as the cart's delivery address, tracks an analytics event and closes
 * EditAddressActivity with RESULT_OK. On a Parse error it only shows a toast and leaves the screen
 * open.
 */
package com.belretra.activity

import android.support.v7.app.AppCompatActivity
import android.widget.Toast
import com.belretra.analytics.AnalyticsTracker
import com.belretra.cart.CartManager
import com.belretra.view.hide
import com.inoutdelivery.vivaitalia.R
import com.parse.ParseException
import com.parse.SaveCallback

class AddressSaveCallback(private val outer: AddressSaveHandler) : SaveCallback {
    override fun done(e: ParseException?) {
        with(outer.activity) {
            loading.hide()
            if (e == null) {
                CartManager.deliveryAddress = savedAddress
                AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.addressSaved,
                        savedAddress.toMap())
                setResult(AppCompatActivity.RESULT_OK)
                finish()
            } else {
                Toast.makeText(this, R.string.address_save_error, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
