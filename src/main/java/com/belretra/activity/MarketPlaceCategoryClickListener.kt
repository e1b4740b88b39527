/*
 * Toggles a single-selection category filter on the marketplace. Tapping the selected category
 * clears it and restores the full customer list; tapping another selects only that one and filters
 * customers by it.
 */
package com.belretra.activity

import android.support.v7.widget.RecyclerView
import android.view.View
import com.belretra.listener.ItemClickSupport
import com.belretra.model.parse.CustomerType
import com.belretra.model.parse.clearSelection

class MarketPlaceCategoryClickListener(private val activity: MarketPlaceActivity) : ItemClickSupport.OnItemClickListener {

    override fun onItemClick(recyclerView: RecyclerView, position: Int, v: View) {
        val category = activity.categoriesAdapter.items[position] as CustomerType
        if(category.isSelected){
            category.isSelected = false
            activity.categoriesAdapter.notifyDataSetChanged()
            activity.customersAdapter.setItems(activity.customerItems)
        } else {
            (activity.categoriesAdapter.items as MutableList<CustomerType>).clearSelection()
            category.isSelected = true
            activity.categoriesAdapter.notifyDataSetChanged()
            activity.filterCustomersByCategory(category)
        }
    }

}
