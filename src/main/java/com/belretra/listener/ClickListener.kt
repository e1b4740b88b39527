/*
 * Forwards a child's click to ItemClickSupport's listener, along with the RecyclerView and the
 * view's adapter position.
 */
package com.belretra.listener

import android.view.View

class ClickListener(private val owner: ItemClickSupport) : View.OnClickListener {
    override fun onClick(v: View) {
        if (owner.listener != null) {
            val holder = owner.recyclerView.getChildViewHolder(v)
            owner.listener!!.onItemClick(owner.recyclerView, holder.adapterPosition, v)
        }
    }
}
