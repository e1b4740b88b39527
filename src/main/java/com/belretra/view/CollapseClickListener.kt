/*
 * On click, collapses a CartItemView by showing showText and hiding hideText and the modifiers
 * container; the clicked view is ignored.
 */
package com.belretra.view

import android.view.View

internal final class CollapseClickListener(private val cartItemView: CartItemView) : View.OnClickListener {
    override fun onClick(clicked: View) {
        show(cartItemView.showText)
        hide(cartItemView.hideText)
        hide(cartItemView.modifiersContainer)
    }
}
