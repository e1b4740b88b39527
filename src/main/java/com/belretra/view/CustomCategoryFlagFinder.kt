/*
 * Reads the custom_category_view boolean resource through the CategoryItemView's resources, and
 * invoking it returns that flag with no view lookup.
 */
package com.belretra.view

import com.inoutdelivery.vivaitalia.R

internal class CustomCategoryFlagFinder(val categoryItemView: CategoryItemView) : Function0<Boolean> {
    override fun invoke(): Boolean = isCustomCategoryView()

    fun isCustomCategoryView(): Boolean = categoryItemView.resources.getBoolean(R.bool.custom_category_view)
}
