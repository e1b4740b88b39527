/*
 * Returns the customer name stored in the app's preferences under
 * MarketPlaceActivity.customerNameKey as the toolbar title. It passes the select_from_our_menu
 * string as the default, and preferences are read anew on each call.
 */
package com.belretra.activity

import com.belretra.BelretraApp
import com.inoutdelivery.vivaitalia.R

class ToolbarTitleProvider(private val activity: MainActivity) : () -> String {

    override fun invoke(): String {
        return toolbarTitle
    }

    val toolbarTitle: String
        get() {
            return BelretraApp.instance!!.preferences
                    .getString(MarketPlaceActivity.customerNameKey,
                            activity.resources.getString(R.string.select_from_our_menu))
        }

}
