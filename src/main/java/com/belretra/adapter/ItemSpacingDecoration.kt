/*
 * Adds spacing around items in a StaggeredGridLayoutManager. Items in the first span get the full
 * spacing on the left and half on the right, and every other span gets the mirror. Each item also
 * gets the full spacing below.
 */
package com.belretra.adapter

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

class ItemSpacingDecoration(private var spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // The cast throws if the RecyclerView uses another layout manager.
        val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
        // With spacing 16, a first-span item gets left 16 and right 8, and a second-span item gets
        // left 8 and right 16. The inner gap (8+8) then equals each outer margin. With more than
        // two spans, every non-first span gets left 8 and right 16.
        if (layoutParams.spanIndex == 0) {
            outRect.left = spacing
            outRect.right = spacing / 2
        } else {
            outRect.left = spacing / 2
            outRect.right = spacing
        }

        // No top offset is set, so the first row sits directly against the top edge.
        outRect.bottom = spacing
    }

}
