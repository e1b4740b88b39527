/*
 * Opens the tapped category in MainActivity: the clicked position indexes the fragment's category
 * adapter items, and that item is cast to Category before openCategory.
 */
package com.belretra.ui

import android.support.v7.widget.RecyclerView
import android.view.View
import com.belretra.activity.MainActivity
import com.belretra.listener.ItemClickSupport
import com.belretra.model.parse.Category

class CategoryClickListener(private val fragment : ProductCategoryFragment) : ItemClickSupport.OnItemClickListener {
    override fun onItemClick(recyclerView : RecyclerView, i : Int, v : View) {
        (fragment.activity as MainActivity).openCategory(fragment.categoryAdapter.items[i] as Category)
    }
}
