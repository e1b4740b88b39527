/*
 * Finds the check box with id other on the edit-address screen when called.
 */
package com.belretra.activity

import android.view.View
import android.widget.CheckBox
import com.inoutdelivery.vivaitalia.R

class OtherCheckBoxGetter(private val activity: EditAddressActivity) : () -> CheckBox {
    override fun invoke() = activity.findViewById(R.id.other) as CheckBox
}
