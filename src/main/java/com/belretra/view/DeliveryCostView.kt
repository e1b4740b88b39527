/*
 * A single-row view that inflates delivery_cost_row into itself and shows a cost string, already
 * formatted by the caller, in its delivery_cost label.
 */
package com.belretra.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

public class DeliveryCostView : RelativeLayout {

    public val deliveryCost by lazy { findViewById(R.id.delivery_cost) as TextView }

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
        android.view.LayoutInflater.from(context).inflate(R.layout.delivery_cost_row, this, true)
    }

    /**
     * It takes text, not a number, so formatting stays with the caller. The parameter shadows the
     * property, which is why this.deliveryCost is used.
     */
    public fun setDeliveryCost(deliveryCost: String) {
        this.deliveryCost.text = deliveryCost
    }

}
