/*
 * Opens the detail screen for the tapped product. The position indexes the items of the activity's
 * products adapter, and the entry there must be a Product.
 */
package com.belretra.activity

import android.support.v7.widget.RecyclerView
import android.view.View
import com.belretra.listener.ItemClickSupport
import com.belretra.model.parse.Product

class ProductItemClickListener(private val activity: MainActivity) : ItemClickSupport.OnItemClickListener {
    override fun onItemClick(recyclerView: RecyclerView, position: Int, v: View) {
        activity.openProductDetail(activity.productsAdapter.items[position] as Product)
    }

}
