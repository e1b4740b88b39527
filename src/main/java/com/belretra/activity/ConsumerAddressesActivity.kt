/*
 * Lists the consumer's saved addresses and leads into the address edit flow. Addresses are fetched
 * through ParseCloudClient on every resume, with an AddressesLoadCallback that holds this
 * activity. Rows index into the adapter's addresses list. A row tap and the add button both reach
 * openEditAddress, which requests the current location through an AddressLocationCallback. The add
 * button first tries the geocoded address already stored on CartManager's located address.
 * CartManager holds the shared state: a tapped row becomes its delivery address.
 */
package com.belretra.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import com.belretra.adapter.AddressAdapter
import com.belretra.analytics.AnalyticsTracker
import com.belretra.analytics.ParseCloudClient
import com.belretra.listener.ItemClickSupport
import com.belretra.cart.CartManager
import com.belretra.view.hide
import com.belretra.view.show
import com.inoutdelivery.vivaitalia.R

class ConsumerAddressesActivity : BaseActivity() {

    val toolbar by lazy { (findViewById(R.id.address_toolbar) as Toolbar) }
    val loading by lazy { findViewById(R.id.consumer_adress_loading) }
    val add by lazy { findViewById(R.id.address_add_button) }
    val addressesRv by lazy { (findViewById(R.id.addresses_rv) as RecyclerView) }
    /**
     * Its addresses list is indexed directly by the clicked row position, so the list and the rows
     * must stay in the same order.
     */
    val adapter = AddressAdapter()
    /**
     * Set true only in confirmAddress's location lookup branch, and never reset in this class.
     */
    var finishOnEdit = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_consumer_address)

        addressesRv.layoutManager = LinearLayoutManager(this).apply {
            this.orientation = LinearLayoutManager.VERTICAL
        }
        addressesRv.adapter = adapter

        // The safe call skips the listener when the lookup finds no add button.
        add?.setOnClickListener { confirmAddress() }

        // A tapped row copies its address fields into the located address; with no located address the
        // copies are skipped but location lookup still runs.
        ItemClickSupport.addTo(addressesRv).setListener { _, position, _ ->
            val selected = adapter.addresses[position]
            // EditAddressActivity reads this delivery address back when it is opened with its edit
            // extra set.
            CartManager.deliveryAddress = selected
            val located = CartManager.locatedAddress
            located?.address = selected.address
            located?.city = selected.city
            located?.country = selected.country
            located?.countryCode = selected.countryCode
            located?.postalCode = selected.postalCode

            openEditAddress()
        }

        toolbar.setTitle(R.string.address_question)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.consumerAddressesScreen)

        // Addresses are reloaded on each resume, so the list also refreshes after returning from
        // the edit screen.
        loading.show()

        ParseCloudClient.loadAddresses(AddressesLoadCallback(this))
    }

    /**
     * Needs all three of a located address, its geocoded address and its location. Only then is
     * the edit screen opened directly and this screen finished.
     */
    fun confirmAddress() {
        loading.show()

        // Use the already geocoded address when one is known, otherwise look up the current location
        if (CartManager.locatedAddress != null &&
                CartManager.locatedAddress!!.geocodedAddress != null &&
                CartManager.locatedAddress!!.location != null) {
            openEditAddress(CartManager.locatedAddress!!.geocodedAddress!!, CartManager.locatedAddress!!.deviceLocation!!)
            loading.hide()
        } else {
            // The location arrives later, so AddressResolvedCallback finishes once the edit screen is open.
            finishOnEdit = true
            openEditAddress()
            return
        }

        // Reached only from the geocoded branch, after the spinner has been hidden.
        finish()
    }

    /**
     * Shows the spinner, then hands the current location request a method reference on a new
     * AddressLocationCallback bound to this activity.
     */
    fun openEditAddress() {
        loading.show()

        requestCurrentLocation(AddressLocationCallback(this)::onLocationReceived)
    }
}
