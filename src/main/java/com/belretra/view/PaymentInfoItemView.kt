/*
 * A payment option row that inflates a layout holding one material RadioButton and labels it with
 * a given name.
 */
package com.belretra.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.inoutdelivery.vivaitalia.R
import com.rey.material.widget.RadioButton

class PaymentInfoItemView : LinearLayout {

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout()
    }

    fun inflateLayout(){
        LayoutInflater.from(context).inflate(R.layout.payment_info_item_view, this)
    }

    /**
     * Found on first access; every constructor inflates first, so the id is present.
     */
    val radioButton by lazy { findViewById<RadioButton>(R.id.radioButton) }

    fun setName(name : String){
        // Only the label is set here; the checked state is left to whoever holds radioButton.
        radioButton.setText(name)
    }

}
