/*
 * Tells the user their located address is not covered and lists points of sale loaded through
 * ParseCloudClient. onCreate shows the loading view, writes the address into the toolbar title,
 * seeds the adapter with one apology row and attaches it, then requests point sales through a
 * callback bound to this activity. Back opens either the marketplace or the main screen, then
 * finishes this one.
 */
package com.belretra.activity

import android.os.Bundle
import com.belretra.adapter.OutOfCoverageAdapter
import com.belretra.analytics.AnalyticsTracker
import com.belretra.analytics.ParseCloudClient
import com.belretra.listener.ItemClickSupport
import com.belretra.cart.CartManager
import com.belretra.model.parse.CustomerPointSale
import com.belretra.view.setVerticalLinear
import com.belretra.view.show
import com.inoutdelivery.vivaitalia.R

class OutOfCoverageActivity : BaseActivity() {
    val loading by lazy(OutOfCoverageLoadingViewGetter(this))
    private val toolbar by lazy(OutOfCoverageToolbarGetter(this))
    val toolbarTitle by lazy(OutOfCoverageToolbarTitleGetter(this))
    val areasRv by lazy(OutOfCoverageAreasRecyclerGetter(this))

    /**
     * Its items list is changed in place by setupAreas.
     */
    internal var adapter = OutOfCoverageAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_out_of_coverage)
        AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.outOfCoverageScreen)
        loading.show()
        updateAddressText()
        setupAreas()
        loadPointSales()
    }

    fun loadPointSales() {
        ParseCloudClient.loadPointSales(OutOfCoverageItemsCallback(this))
    }

    fun setupAreas() {
        val list = adapter.items
        // The apology row is formatted with the app name and added before the list is attached or
        // any point sales are requested.
        list.add(CustomerPointSale(getString(R.string.out_coverage_sorry_message , getString(R.string.app_name))))
        areasRv.setVerticalLinear(this)
        areasRv.adapter = adapter
        ItemClickSupport.addTo(areasRv).setListener(OutOfCoverageItemClickListener(this))
    }

    fun updateAddressText() {
        // Address lines 0 and 1 make the title; an address with a single line leaves line 1 out.
        toolbarTitle.text = CartManager.locatedAddress!!.geocodedAddress!!.let { listOfNotNull(normalizeAddress(it.getAddressLine(0)), it.getAddressLine(1)).joinToString(", ") }
    }

    override fun onBackPressed() {
        // The marketplace is chosen only when the market-place flag is on and no delivery address
        // has been set.
        if (resources.getBoolean(R.bool.is_market_place) && CartManager.deliveryAddress == null)
            openMarketPlace(this)
        else openMainActivity(this)
        // Runs after either branch, so this screen is always closed on back.
        finish()
    }

}
