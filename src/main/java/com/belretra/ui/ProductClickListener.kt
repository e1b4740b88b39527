/*
 * Opens the detail screen in MainActivity for the tapped product: the position is read through the
 * product adapter's getItem and the result cast to Product.
 */
package com.belretra.ui

import android.support.v7.widget.RecyclerView
import android.view.View
import com.belretra.activity.MainActivity
import com.belretra.listener.ItemClickSupport
import com.belretra.model.parse.Product

class ProductClickListener(private val fragment : ProductCategoryFragment) : ItemClickSupport.OnItemClickListener {
    override fun onItemClick(recyclerView : RecyclerView, i : Int, v : View) {
        (fragment.activity as MainActivity).openProductDetail(fragment.productAdapter.getItem(i) as Product)
    }
}
