/*
 * On swipe refresh, calls ParseCloudClient.loadProducts for the fragment's parentCategoryId,
 * routing categories to showCategories and products to showProducts; a null id throws.
 */
package com.belretra.ui

import android.support.v4.widget.SwipeRefreshLayout
import com.belretra.analytics.ParseCloudClient

class RefreshListener(internal val fragment : ProductCategoryFragment) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        ParseCloudClient.loadProducts(fragment.parentCategoryId!!,
                { categories -> fragment.showCategories(categories) },
                { products -> fragment.showProducts(products) })
    }
}
