/*
 * Adds item click handling to a RecyclerView, with one instance per view that is found again
 * through a view tag. Attached children get the shared ClickListener and LongClickListener, which
 * map the tapped view to its adapter position and forward it. Handlers are installed only as
 * children attach, so a listener must be set before the rows appear.
 */
package com.belretra.listener

import android.support.v7.widget.RecyclerView
import android.view.View
import com.inoutdelivery.vivaitalia.R

class ItemClickSupport private constructor(internal val recyclerView: RecyclerView) {
    companion object {
        /**
         * Reuses the instance stored in the view's tag, or creates one whose init stores itself
         * there.
         */
        fun addTo(view: RecyclerView): ItemClickSupport {
            val r = view.getTag(R.id.item_click_support) as ItemClickSupport?
            return r ?: ItemClickSupport(view)
        }
    }

    internal var listener: OnItemClickListener? = null
    internal var longListener: OnItemLongClickListener? = null

    /**
     * Declared before init so these already exist when init registers attachListener.
     */
    internal val clickListener = ClickListener(this)
    internal val longClickListener = LongClickListener(this)
    private val attachListener = ChildAttachListener(this)

    init {
        // The tag is what lets addTo() find this instance again for the same RecyclerView.
        recyclerView.setTag(R.id.item_click_support, this)
        recyclerView.addOnChildAttachStateChangeListener(attachListener)
    }

    fun setListener(listener: OnItemClickListener): ItemClickSupport {
        this.listener = listener
        return this
    }


    fun interface OnItemClickListener {
        fun onItemClick(recyclerView: RecyclerView, position: Int, v: View)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(recyclerView: RecyclerView, position: Int, v: View): Boolean
    }
}
