package com.belretra.activity

import android.view.View

/**
 * Any click runs openNewAddress on the activity.
 */
internal class PaymentInfoNewAddressClickListener(private val activity: PaymentInfoActivity) : View.OnClickListener {
    /**
     * The listener holds no state, so each tap calls openNewAddress again.
     */
    override fun onClick(v: View) {
        activity.openNewAddress()
    }
}
