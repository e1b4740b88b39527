/*
 * Finds the partner address-type check box on the edit-address screen when called.
 */
package com.belretra.activity

import android.view.View
import android.widget.CheckBox
import com.inoutdelivery.vivaitalia.R

class PartnerCheckBoxGetter(private val activity: EditAddressActivity) : () -> CheckBox {
    override fun invoke() = activity.findViewById(R.id.partner) as CheckBox
}
