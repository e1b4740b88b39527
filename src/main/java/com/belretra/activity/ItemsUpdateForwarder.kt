/*
 * Callback that hands a product list and any payment error straight to the activity's product
 * result handler, unchanged, within the same call.
 */
package com.belretra.activity

import com.belretra.cart.PaymentException
import com.belretra.model.parse.Product
import java.util.ArrayList

internal class ItemsUpdateForwarder(private val activity: MainActivity) : (ArrayList<Product>, PaymentException?) -> Unit {
    override fun invoke(items: ArrayList<Product>, e: PaymentException?) {
        onItemsChanged(items, e)
    }

    private fun onItemsChanged(items: ArrayList<Product>, e: PaymentException?) {
        activity.onProductsResult(items, e)
    }

}
