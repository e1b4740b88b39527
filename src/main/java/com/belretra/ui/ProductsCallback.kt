/*
 * Function object that forwards a possibly null product list unchanged to the fragment's
 * showProducts method.
 */
package com.belretra.ui

import com.belretra.model.parse.Product

class ProductsCallback(private val fragment : ProductCategoryFragment) : (ArrayList<Product>?) -> Unit {
    override fun invoke(p1 : ArrayList<Product>?) {
        setProducts(p1)
    }

    private fun setProducts(list : ArrayList<Product>?) {
        fragment.showProducts(list)
    }
}
