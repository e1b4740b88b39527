/*
 * Forwards a long click with the view's adapter position and returns the listener's result, or
 * false when none is set.
 */
package com.belretra.listener

import android.view.View

class LongClickListener(private val owner: ItemClickSupport) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean  {
        if (owner.longListener != null) {
            val holder = owner.recyclerView.getChildViewHolder(v)
            return owner.longListener!!.onItemLongClick(owner.recyclerView, holder.adapterPosition, v)
        }
        return false
    }
}
