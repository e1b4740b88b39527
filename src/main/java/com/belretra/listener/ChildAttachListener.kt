/*
 * Installs ItemClickSupport's shared click and long-click handlers on each child as it attaches,
 * only for listeners already set at that moment; detaching does nothing.
 */
package com.belretra.listener

import android.support.v7.widget.RecyclerView
import android.view.View

class ChildAttachListener(private val owner: ItemClickSupport) : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {
        if (owner.listener != null) {
            view.setOnClickListener(owner.clickListener)
        }

        if (owner.longListener != null) {
            view.setOnLongClickListener(owner.longClickListener)
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {}
}
