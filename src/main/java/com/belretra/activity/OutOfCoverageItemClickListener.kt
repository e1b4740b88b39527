/*
 * Handles taps on the out-of-coverage list. Choosing a point-of-sale row turns that row's location
 * into a new delivery address in the cart, then closes the screen.
 */
package com.belretra.activity

import android.support.v7.widget.RecyclerView
import android.view.View
import com.belretra.listener.ItemClickSupport
import com.belretra.cart.CartManager
import com.belretra.model.parse.ConsumerAddress
import com.belretra.model.parse.CustomerPointSale
import com.parse.ParseGeoPoint

class OutOfCoverageItemClickListener(private val activity: OutOfCoverageActivity) : ItemClickSupport.OnItemClickListener {
    public override fun onItemClick(recyclerView: RecyclerView, position: Int, v: View) {
        // Position 0 is skipped, so taps on it do nothing; rows from position 1 on are cast to
        // CustomerPointSale.
        if (position != 0) {
            // CustomerPointSale selected, switch to it
            val itemSelected = ConsumerAddress()
            // Only latitude and longitude are copied into a fresh ConsumerAddress, and the row's
            // location must be non-null or the !! throws.
            itemSelected.location = ParseGeoPoint(
                (activity.adapter.items[position] as CustomerPointSale).location!!.latitude,
                (activity.adapter.items[position] as CustomerPointSale).location!!.longitude
            )
            // The address is stored on CartManager before the screen is closed through the back
            // path.
            CartManager.deliveryAddress = itemSelected
            activity.onBackPressed()
        }
    }
}
