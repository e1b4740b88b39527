/*
 * Finds the payment screen's add-address button as a TextView on every call; addNewAddressButton
 * simply calls invoke again.
 */
package com.belretra.activity

import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

internal class PaymentInfoAddAddressButtonGetter(private val activity: PaymentInfoActivity) : () -> TextView {
    override fun invoke(): TextView = activity.findViewById(R.id.add_new_address_button) as TextView
    val addNewAddressButton get() = invoke()
}
