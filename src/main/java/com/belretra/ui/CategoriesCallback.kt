/*
 * Function object that forwards a possibly null category list unchanged to the fragment's
 * showCategories method.
 */
package com.belretra.ui

import com.belretra.model.parse.Category

class CategoriesCallback(private val fragment : ProductCategoryFragment) : (ArrayList<Category>?) -> Unit {
    override fun invoke(p1 : ArrayList<Category>?) {
        setCategories(p1)
    }

    private fun setCategories(list : ArrayList<Category>?) {
        fragment.showCategories(list)
    }
}
