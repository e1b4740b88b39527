/*
 * Fills the drawer's account area after a consumer lookup, called with the consumer or null. With
 * a consumer, it stores them on the cart's delivery address, shows their name, makes the account
 * entry open the profile and goes on to the orders to rate. With null, it greets generically,
 * makes the entry open login and reloads location. Either way, a tap on the entry is tracked and
 * closes the drawer if there is one.
 */
package com.belretra.activity

import android.widget.TextView
import com.belretra.analytics.AnalyticsTracker
import com.belretra.cart.CartManager
import com.belretra.model.parse.Consumer
import com.belretra.ui.ProfileFragment
import com.inoutdelivery.vivaitalia.R

internal class AccountLoadCallback(private val activity: MainActivity) : (Consumer?) -> Unit {
    override fun invoke(consumer: Consumer?) {
        bindAccount(consumer)
    }

    private fun bindAccount(consumer: Consumer?) {
        if (consumer != null) {
            val order = CartManager.deliveryAddress
            // When no delivery address is set yet, this is skipped and the consumer is not stored
            // on the cart.
            order?.consumer = consumer
            (activity.findViewById(R.id.accountName) as TextView).text = consumer.name

            val myAccount = activity.findViewById(R.id.myAccount)
            myAccount?.setOnClickListener {
                AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.profileInMenuClick)
                activity.addFragmentToBackStack(ProfileFragment(), R.id.root_container)
                activity.drawer?.closeDrawers()
            }


            // A signed-in user goes on to the orders to rate; only the anonymous path reloads
            // location here.
            activity.loadOrdersToRate()
        } else {
            (activity.findViewById(R.id.accountName) as TextView).setText(R.string.hello)
            val myAccount = activity.findViewById(R.id.myAccount)
            myAccount?.setOnClickListener {
                AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.profileInMenuClick)
                activity.openLogin()
                activity.drawer?.closeDrawers()
            }
            activity.loadLocation()
        }
    }

}
