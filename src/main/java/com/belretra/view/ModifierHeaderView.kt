/*
 * A section header that inflates its own layout and shows a single modifier name set by the
 * caller.
 */
package com.belretra.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

class ModifierHeaderView : RelativeLayout {

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr){

    }

    /**
     * Attaches the modifier header layout as children of this view.
     */
    fun inflateLayout(){
        LayoutInflater.from(context).inflate(R.layout.modifier_header, this)
    }

    val name : TextView by lazy { findViewById<TextView>(R.id.name) }

    /**
     * Replaces the header text; the name view is found lazily on the first call.
     */
    fun setName(name : String){
        this.name.text = name
    }
}
