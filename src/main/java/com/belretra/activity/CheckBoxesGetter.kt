/*
 * Returns the four address-type check boxes in a fixed order, read from the activity at each call.
 */
package com.belretra.activity

import android.widget.CheckBox

class CheckBoxesGetter(private val activity: EditAddressActivity) : () -> Array<CheckBox> {
    override fun invoke(): Array<CheckBox> = arrayOf(activity.houseButton,
        activity.officeButton, activity.partnerButton,
        activity.otherButton)
}
