/*
 * Receives the points of sale loaded for the out-of-coverage screen. It hides the loading view,
 * then appends the items to the adapter, or shows an error toast when the list is null.
 */
package com.belretra.activity

import android.widget.Toast
import com.belretra.model.parse.CustomerPointSale
import com.belretra.view.hide

internal class OutOfCoverageItemsCallback(private val activity: OutOfCoverageActivity) : (ArrayList<CustomerPointSale>?) -> Unit {
    override fun invoke(items: java.util.ArrayList<CustomerPointSale>?) {
        activity.loading.hide()
        if (items != null) {
            // Items are appended to whatever the adapter already holds rather than replacing it.
            activity.adapter.items.addAll(items)
            activity.adapter.notifyDataSetChanged()
        } else {
            Toast.makeText(activity, "Error",
                Toast.LENGTH_LONG).show()
        }
    }
}
