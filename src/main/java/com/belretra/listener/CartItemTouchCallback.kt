/*
 * Provides swipe-to-delete for cart rows through ItemTouchHelper. Movement flags allow swiping
 * toward the start edge only and no drag directions, so onMove's result has no effect. A finished
 * swipe asks the CartAdapter to delete the row at its adapter position. During a swipe, only the
 * row's swipeContent moves and the removeIcon toggles. The adapter is told when a row becomes
 * active, and again in clearView after the content translation is reset.
 */
package com.belretra.listener

import android.content.Context
import android.graphics.Canvas
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import com.belretra.adapter.CartAdapter
import com.belretra.view.CartItemView
import com.belretra.view.hide
import com.belretra.view.show

class CartItemTouchCallback(private val adapter: CartAdapter, private val context: Context) : ItemTouchHelper.Callback() {
    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return true
    }

    override fun getMovementFlags(view: RecyclerView?, holder: RecyclerView.ViewHolder?): Int {
        return ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.START)
    }

    override fun onMove(view: RecyclerView?, src: RecyclerView.ViewHolder?, trg: RecyclerView.ViewHolder?): Boolean {
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter.deleteItem(viewHolder.adapterPosition)
    }

    override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
        // Any non-idle state hands the holder to the adapter; clearView later releases it.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            adapter.onHolderAttached(holder)
        }
        super.onSelectedChanged(holder, actionState)
    }

    override fun clearView(view: RecyclerView?, holder: RecyclerView.ViewHolder?) {
        val holderView = holder!!.itemView as CartItemView
        holderView.swipeContent.translationX = 0f
        super.clearView(view, holder)
        adapter.onHolderDetached(holder)
    }

    override fun onChildDraw(c: Canvas?, recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        // Other action states draw nothing here, because super is not called for them.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            val swipeView = viewHolder!!.itemView as CartItemView
            val content = swipeView.swipeContent
            val remove = swipeView.removeIcon
            val maxWidth = swipeView.width
            // This is the fraction of the row width swiped. On a 1000px row, dX -450 gives 0.45:
            // the content shifts 450px and the icon shows. dX -950 gives 0.95: the content is
            // reset and default drawing takes over.
            val translateX = Math.abs(dX) / maxWidth.toFloat()
            content.translationX = dX
            // The remove icon shows only while the swipe covers between 10% and 90% of the width
            if (translateX < 0.1f) {
                remove.hide()
                return
            }

            if(translateX > 0.1f && translateX < 0.9f){
                remove.show()
            } else {
                // Past the band, super's default drawing translates the whole item view instead of
                // just the content.
                content.translationX = 0f
                remove.hide()
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }
        }
    }
}
