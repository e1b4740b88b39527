package com.belretra.activity

import android.support.v7.widget.RecyclerView
import com.inoutdelivery.vivaitalia.R

/**
 * Finds the categories RecyclerView in the main activity's layout on every invocation or property
 * read, so nothing is cached between calls.
 */
class CategoriesListProvider(private val activity: MainActivity) : () -> RecyclerView {
    override fun invoke(): RecyclerView {
        return categoriesList
    }

    val categoriesList: RecyclerView
        get() = activity.findViewById(R.id.categories_rv) as RecyclerView
}
