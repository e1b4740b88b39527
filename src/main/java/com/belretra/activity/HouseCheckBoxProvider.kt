/*
 * Each read finds the house view and casts it to CheckBox, throwing otherwise.
 */
package com.belretra.activity

import android.view.View
import android.widget.CheckBox
import com.inoutdelivery.vivaitalia.R

private class HouseCheckBoxProvider(private val activity: EditAddressActivity) {

    val houseCheckBox
        get() = activity.findViewById(R.id.house) as CheckBox

}
