/*
 * The mirror of the collapse listener: on click it hides showText and shows hideText and the
 * modifiers container of the CartItemView.
 */
package com.belretra.view

import android.view.View

internal final class ExpandClickListener(private val cartItemView: CartItemView) : View.OnClickListener {
    override fun onClick(clicked: View) {
        hide(cartItemView.showText)
        show(cartItemView.hideText)
        show(cartItemView.modifiersContainer)
    }
}
