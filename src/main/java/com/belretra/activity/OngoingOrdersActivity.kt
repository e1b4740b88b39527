/*
 * Shows the user's ongoing orders in a list and reloads them whenever the activity resumes or the
 * rating screen returns. onCreate inflates the layout and then wires the list and the toolbar.
 * refreshOrders shows the loading view and passes a callback object bound to this activity to
 * fetchOrders, which asks ParseCloudClient for the orders. Item taps and toolbar back clicks go to
 * listener objects that also hold this activity.
 */
package com.belretra.activity

import android.content.Intent
import android.os.Bundle
import com.belretra.adapter.OngoingOrderAdapter
import com.belretra.analytics.ParseCloudClient
import com.belretra.listener.ItemClickSupport
import com.belretra.model.parse.Order
import com.belretra.ui.OrderConfirmationFragment
import com.belretra.view.setVerticalLinear
import com.belretra.view.show
import com.belretra.view.tintDrawable
import com.inoutdelivery.vivaitalia.R

class OngoingOrdersActivity : BaseActivity() {
    val ordersRv by lazy(OngoingOrdersRecyclerViewLazy(this))
    val loading by lazy(OngoingLoadingViewLazy(this))
    val toolbar by lazy(OngoingToolbarLazy(this))
    /**
     * One adapter instance is attached to the list in setupRecyclerView and is kept for the
     * activity's lifetime across every refresh.
     */
    val adapter = OngoingOrderAdapter()
    var order: OrderConfirmationFragment? = null
    /**
     * Cleared when a rating result arrives, just before the list is reloaded.
     */
    var reloadRequired = false

    private val isMarketPlace by lazy(IsMarketPlaceLazy(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ongoing_orders)
        setupRecyclerView()
        setupToolbar()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, so this one call covers both the first load and
        // every return to the foreground.
        refreshOrders()
    }

    fun setupRecyclerView() {
        ordersRv.setVerticalLinear(this)
        ordersRv.adapter = adapter
        ItemClickSupport.addTo(ordersRv).setListener(OngoingOrderItemClickListener(this))
    }

    fun setupToolbar() {
        toolbar.setTitle(R.string.ongoing_orders)
        // A resource flag chooses between a custom back icon that is tinted and the stock white
        // arrow, which is left as is.
        if (resources.getBoolean(R.bool.custom_back_navigation_icon)) {
            toolbar.setNavigationIcon(R.drawable.ic_back)
            // The non-null assertion relies on the icon set on the line above, and that new icon
            // is the one tinted.
            tintDrawable(this, toolbar.navigationIcon!!, R.color.toolbar_back_navigation_icon_color)
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        }
        toolbar.setNavigationOnClickListener(OngoingBackClickListener(this))
    }

    fun refreshOrders() {
        // The loading view is shown before the orders are requested.
        loading.show()
        fetchOrders(OngoingOrdersLoadCallback(this))
    }

    fun fetchOrders(callback: (orders: List<Order>?, ordersToQualify: List<Order>?) -> Unit) {
        // The callback receives the ongoing orders and those awaiting a rating; both are null on error.
        ParseCloudClient.loadOrders(OrdersResultCallback(callback))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reload the list once the rating screen returns
        if (requestCode == orderRatingRequestCode) {
            reloadRequired = false
            refreshOrders()
        }
    }


}
