/*
 * A LinearLayout that inflates modifier_item_view into itself from every constructor and exposes
 * the label and checkbox found in it.
 */
package com.belretra.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.inoutdelivery.vivaitalia.R
import com.rey.material.widget.CheckBox

public class AdditionalItemView: LinearLayout {
    public constructor(context: Context): super(context) { inflateLayout() }
    public constructor(context: Context, attrs: AttributeSet): super(context, attrs) { inflateLayout() }
    public constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { inflateLayout() }

    public fun inflateLayout() { LayoutInflater.from(getContext()).inflate(R.layout.modifier_item_view, this, true) }

    /**
     * Both views are resolved on first access, which comes after the constructor has inflated the
     * layout.
     */
    public val text: TextView by lazy(AdditionalItemTextGetter(this))
    public val toggle: CheckBox by lazy(AdditionalItemToggleFinder(this))
    public fun setText(text: String) { this.text.setText(text)}
    /**
     * Reads back the label's current text. Assigning null shows an empty string.
     */
    public var itemText: String? get() = text.text.toString(); set(value) { setText(value.orEmpty()) }
}
