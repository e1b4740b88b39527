package com.belretra.listener

import android.support.v7.widget.RecyclerView
import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Turns taps and long presses on a RecyclerView's rows into callback calls with the adapter
 * position; touches are never consumed, so the rows still get their own clicks.
 */
class ItemClickTouchListener(private val recyclerView: RecyclerView, private val callback: Callback) : RecyclerView.OnItemTouchListener {

    private val gestureDetector = GestureDetector(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return false
            // getChildAdapterPosition can give RecyclerView.NO_POSITION (-1) for a row being
            // removed or not yet laid out. The callback receives it as is.
            callback.onItemClick(recyclerView, recyclerView.getChildAdapterPosition(child))
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return
            val position = recyclerView.getChildAdapterPosition(child)
            if (callback.isLongClickEnabled(position)) callback.onItemLongClick(recyclerView, position)
        }
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(e)
        // Returning false lets rows and scrolling keep their events. The detector only watches
        // them.
        return false
    }

    /**
     * This is never called, since interception is always refused.
     */
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    interface Callback {
        fun onItemClick(recyclerView: RecyclerView, position: Int)
        fun onItemLongClick(recyclerView: RecyclerView, position: Int)
        /** Whether a long press at this position reaches onItemLongClick; by default it does. */
        fun isLongClickEnabled(position: Int): Boolean = true
    }
}
