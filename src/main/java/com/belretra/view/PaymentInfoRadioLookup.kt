/*
 * Finds payment_method_option in a PaymentInfoItemView and casts it to the imported RadioButton
 * type, not the platform one.
 */
package com.belretra.view

import com.inoutdelivery.vivaitalia.R
import com.rey.material.widget.RadioButton

internal class PaymentInfoRadioLookup(private val itemView: PaymentInfoItemView)
    : Function0<RadioButton> {

    override fun invoke(): RadioButton {
        return itemView.findViewById(R.id.payment_method_option) as RadioButton
    }
}
