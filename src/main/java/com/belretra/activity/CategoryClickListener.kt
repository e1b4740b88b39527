/*
 * Opens the tapped category. The position indexes the items of the activity's categories adapter,
 * and the entry there must be a Category or the cast throws.
 */
package com.belretra.activity

import android.support.v7.widget.RecyclerView
import android.view.View
import com.belretra.listener.ItemClickSupport
import com.belretra.model.parse.Category

class CategoryClickListener(private val activity: MainActivity) : ItemClickSupport.OnItemClickListener {
    override fun onItemClick(recyclerView: RecyclerView, position: Int, v: View) {
        activity.openCategory(activity.categoriesAdapter.items[position] as Category)
    }
}
