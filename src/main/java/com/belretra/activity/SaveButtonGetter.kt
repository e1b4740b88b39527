/*
 * Finds the save view on the edit-address screen at each call.
 */
package com.belretra.activity

import android.view.View
import com.inoutdelivery.vivaitalia.R

class SaveButtonGetter(private val activity: EditAddressActivity) : () -> View {
    override fun invoke() = activity.findViewById(R.id.save)
}
