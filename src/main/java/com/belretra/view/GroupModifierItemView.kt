/*
 * A modifier-group row that inflates group_modifier_view_item into this LinearLayout and sets its
 * title through bind, with an optional price.
 */
package com.belretra.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belretra.model.parse.OrderItemModifierGroup
import com.inoutdelivery.vivaitalia.R

public class GroupModifierItemView : LinearLayout {


    public var item: OrderItemModifierGroup? = null

    public val text by lazy { findViewById(R.id.group_modifier_title) as TextView }
    public val iconEdit by lazy { findViewById(R.id.group_modifier_icon_edit) as ImageView }
    public val iconRemove by lazy { findViewById(R.id.group_modifier_icon_remove) as ImageView }

    public var addMode = true

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout()
    }

    public fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.group_modifier_view_item, this, true)
    }

    /**
     * With a price, the title comes from the group_modifier_title_price resource, with text and
     * price as its two format arguments. Without a price, the text is shown unchanged.
     */
    public fun bind(text: String, price: String? = null) {
        if(price != null) {
            this.text.text = resources.getString(R.string.group_modifier_title_price, text, price)
        } else {
            this.text.text = text
        }
    }

    /**
     * A null title becomes an empty string, so bind always receives non-null text.
     */
    public fun bindText(text: String?, price: String? = null) = bind(text.orEmpty(), price)
}
