/*
 * Touch callback for the product list that puts products in the cart. A tap always adds one plain
 * order item. A long press, enabled on every row, opens the detail screen when the product has
 * non-empty modifiers or modifier groups; otherwise it adds the item with an extra true flag.
 */
package com.belretra.activity

import android.support.v7.widget.RecyclerView
import com.belretra.cart.CartManager
import com.belretra.listener.ItemClickTouchListener
import com.belretra.model.parse.OrderItem
import com.belretra.model.parse.Product

class OrderItemListener(private val activity: MainActivity) : ItemClickTouchListener.Callback {
    override fun isLongClickEnabled(position: Int): Boolean {
        return true
    }

    override fun onItemClick(recyclerView: RecyclerView, position: Int) {
        val product = activity.productsAdapter.getItem(position) as Product
        CartManager.addItem(OrderItem(product))

    }

    override fun onItemLongClick(recyclerView: RecyclerView, position: Int) {
        // The position indexes the activity's products adapter, and the item there must be a
        // Product.
        val product = activity.productsAdapter.getItem(position) as Product
        // Products with options open their detail screen instead of going straight to the cart
        if (product.modifiers != null && !product.modifiers!!.isEmpty() || product.modifiersGroups != null && !product.modifiersGroups!!.isEmpty())
            activity.openProductDetail(product)
        else
            CartManager.addItem(OrderItem(product), true)
    }


}
