package com.belretra.activity

import android.widget.CheckBox
import android.widget.CompoundButton
import com.belretra.view.hide
import com.belretra.view.show
import com.inoutdelivery.vivaitalia.R

class AddressTypeCheckedListener(private val activity: EditAddressActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton?, checked: Boolean) {
        // defaultSelected works as a re-entry guard: it is cleared while the other boxes are
        // unchecked, so their own callbacks do nothing, then set again.
        if (activity.defaultSelected) {
            activity.defaultSelected = false
            for (checkBox in activity.nameButtons) {
                if (checkBox != compoundButton) {
                    checkBox.isChecked = false
                }
            }
            activity.defaultSelected = true
            // "Other" asks for a typed name; any other box uses its own label as the name and
            // hides the field.
            if (compoundButton?.id == R.id.other) {
                activity.name.setText("")
                activity.name.requestFocus()
                activity.addressNameContainer.show()
            } else {
                activity.name.setText((compoundButton as CheckBox).text.toString())
                activity.addressNameContainer.hide()
            }
        }
    }
}
