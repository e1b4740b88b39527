/*
 * A horizontal header row that inflates its title and edit-icon layout into itself and exposes the
 * title text for updating by callers.
 */
package com.belretra.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

class HeaderTextView : LinearLayout {

    /**
     * Every constructor inflates the layout, so the view also works when declared in XML.
     */
    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout()
    }

    /**
     * Attaches the inflated children to this view itself, so the lazy id lookups below can find
     * them.
     */
    fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.header_text_view, this)
    }

    /**
     * Looked up on first access and then cached, so the layout must already be inflated by then.
     */
    val headerTitle by lazy { findViewById<TextView>(R.id.headerTitle) }

    val editIcon by lazy { findViewById<ImageView>(R.id.editIcon) }

    fun setHeaderTitle(name : String) {
        headerTitle.text = name
    }

}
