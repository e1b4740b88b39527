/*
 * Handles taps and long presses on product rows: a tap adds an OrderItem for the product to
 * CartManager, and a long press either opens the detail screen or adds the item with an extra true
 * flag.
 */
package com.belretra.ui

import android.support.v7.widget.RecyclerView
import com.belretra.activity.MainActivity
import com.belretra.cart.CartManager
import com.belretra.listener.ItemClickTouchListener
import com.belretra.model.parse.OrderItem
import com.belretra.model.parse.Product

class ProductTouchListener(private val fragment : ProductCategoryFragment) : ItemClickTouchListener.Callback {

    /**
     * Long presses are enabled for every position, so onItemLongClick may run on any row.
     */
    override fun isLongClickEnabled(position : Int) = true

    override fun onItemClick(recyclerView : RecyclerView, position : Int) {
        val product = fragment.productAdapter.getItem(position) as Product
        CartManager.addItem(OrderItem(product))
    }

    override fun onItemLongClick(recyclerView : RecyclerView, position : Int) {
        val product = fragment.productAdapter.getItem(position) as Product
        // Products with modifiers open the detail screen, the others go straight to the cart
        if (product.modifiers != null && product.modifiers!!.isNotEmpty()
                || product.modifiersGroups != null && product.modifiersGroups!!.isNotEmpty()) {
            (fragment.activity as MainActivity).openProductDetail(product)
        } else {
            // Passes true as the second argument, unlike the plain tap in onItemClick.
            CartManager.addItem(OrderItem(product), true)
        }
    }
}
