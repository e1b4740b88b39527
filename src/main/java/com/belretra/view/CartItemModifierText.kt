/*
 * A LinearLayout that inflates cart_item_modifier_text into itself from every constructor.
 * CartItemView adds one of these per modifier row and sets its text through setTitle.
 */
package com.belretra.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

public class CartItemModifierText : LinearLayout {

    public constructor(context: Context): super(context) { inflateLayout() }
    public constructor(context: Context, attrs: AttributeSet): super(context, attrs) { inflateLayout() }
    public constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { inflateLayout() }

    public fun inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.cart_item_modifier_text, this, true)
    }

    /**
     * Looked up on first access, after the constructor has inflated the layout.
     */
    public val title: TextView by lazy(ModifierTitleLookup(this))
    public fun setTitle(text: String) { this.title.setText(text)}
}
