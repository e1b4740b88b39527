/*
 * Receives the payment methods and addresses loaded for the payment screen. It hides the loading
 * view, then takes one of three paths: it closes on error, renders the lists, or shows the empty
 * state when no address passes the filter.
 */
package com.belretra.activity

import android.widget.Toast
import com.belretra.model.parse.ConsumerAddress
import com.belretra.model.parse.PaymentMethodLanguage
import com.belretra.model.parse.filterWithAddress
import com.belretra.view.hide
import com.belretra.view.show

internal class PaymentInfoLoadCallback(private val activity: PaymentInfoActivity) : (ArrayList<PaymentMethodLanguage>?, ArrayList<ConsumerAddress>?, Exception?) -> Unit {
    override fun invoke(paymentMethods: java.util.ArrayList<PaymentMethodLanguage>?, addresses: java.util.ArrayList<ConsumerAddress>?, e: Exception?) {
        activity.loading.hide()
        // After an error the screen closes and nothing is rendered.
        if (e != null) {
            Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
            activity.onBackPressed()
            return
        }

        // filterWithAddress is called on a nullable list, so it must accept null; only its result
        // decides what is shown.
        val addressesWithLocation = addresses.filterWithAddress()
        // Example: three addresses of which none passes the filter give size 0, so the empty view
        // is shown and the payment methods are not rendered.
        if (addressesWithLocation.size > 0) {
            activity.renderContent(addressesWithLocation, paymentMethods)
        } else {
            activity.emptyAddress.show()
        }
    }
}
