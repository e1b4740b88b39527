/*
 * Applies a marketplace load result. It stops the spinner and the pull-to-refresh indicator, loads
 * customers into the adapter and a backup list, and resets categories to unselected.
 */
package com.belretra.activity

import com.belretra.model.parse.Customer
import com.belretra.model.parse.CustomerType
import com.belretra.model.parse.clearSelection
import com.belretra.view.hide

internal class MarketPlaceLoadCallback(private val activity: MarketPlaceActivity) : (ArrayList<Customer>?, ArrayList<CustomerType>?, Exception?) -> Unit {

    override fun invoke(customers: ArrayList<Customer>?, categories: ArrayList<CustomerType>?, e: Exception?) {
        activity.loading.hide()
        activity.swipeRefreshLayout.isRefreshing = false
        customers?.let {
            activity.customersAdapter.setItems(customers)
            // A separate list from the one given to the adapter; it is what restores the view when
            // a category filter is cleared.
            activity.customerItems = ArrayList()
            activity.customerItems.addAll(customers)
        }
        categories?.let{
            categories.clearSelection()
            activity.categoriesAdapter.setItems(categories)
        }
    }
}
