/*
 * Reads the categories string resource through the main activity every time the provider is
 * invoked.
 */
package com.belretra.activity

import com.inoutdelivery.vivaitalia.R

class CategoriesTitleProvider(private val activity: MainActivity) : () -> String {
    override fun invoke(): String {
        return categoriesTitle
    }

    val categoriesTitle: String
        get() = activity.resources.getString(R.string.categories)
}
