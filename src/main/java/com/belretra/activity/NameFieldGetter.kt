/*
 * Finds the address name text field on the edit-address screen at each call.
 */
package com.belretra.activity

import android.view.View
import android.widget.EditText
import com.inoutdelivery.vivaitalia.R

class NameFieldGetter(private val activity: EditAddressActivity) : () -> EditText {
    override fun invoke() = activity.findViewById(R.id.name) as EditText
}
