/*
 * A list row for an ongoing order that shows its address, its formatted total, and either a state
 * badge or, for marketplace point-of-sale orders, the customer name. bindOrder decides which of
 * the two is visible. It hands the badge to bindOrderState, which shortens the state name and
 * chooses its background.
 */
package com.belretra.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.belretra.model.formatPrice
import com.belretra.model.parse.Order
import com.inoutdelivery.vivaitalia.R

class OngoingOrderItemView : LinearLayout{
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
     * The state objectId that selects the alternative badge background in bindOrderState.
     */
    private val marketPlaceId : String = "k4oUYyuVZ7"

    fun inflateLayout(){
        LayoutInflater.from(context).inflate(R.layout.ongoing_order_item, this)
    }

    val address : TextView by lazy { findViewById<TextView>(R.id.address) }

    val price : TextView by lazy { findViewById<TextView>(R.id.price) }

    val state : TextView by lazy { findViewById<TextView>(R.id.state) }

    /**
     * Read once from a boolean resource and cached, so it stays fixed for the build configuration.
     */
    val isMarketPlace by lazy { resources.getBoolean(R.bool.is_market_place) }

    val customer : TextView by lazy { findViewById<TextView>(R.id.customer) }

    /**
     * A missing address shows as empty text. In marketplace builds with a point of sale, the
     * customer name is shown instead of the state badge, which is hidden; otherwise the customer is.
     */
    fun bindOrder(order : Order){
        address.text = order.consumerAddress.address ?: ""
        price.text = formatPrice(order.total)

        if(isMarketPlace && order.pointSale != null){
            show(customer)
            hide(state)
            // Requires the point of sale to carry a customer; a null customer throws here.
            customer.text = order.pointSale!!.customer!!.name
        } else {
            hide(customer)
            bindOrderState(order)
        }

    }

    fun bindOrderState(order : Order){
        show(state)
        // Only the first word is shown: a state named "Ready to ship" yields "Ready", while a
        // one-word name is shown whole. Both state and its name must be non-null.
        if(order.state!!.name!!.contains(" ")){
            state.text = order.state!!.name!!.substring(0, order.state!!.name!!.indexOf(" "))
        } else {
            state.text = order.state!!.name
        }
        if(order.state!!.objectId.equals(marketPlaceId)){
            state.setBackgroundResource(R.drawable.round_rect_alternative)
        } else {
            state.setBackgroundResource(R.drawable.round_rect)
        }
    }
}
