/*
 * Finds the save Button in the profile fragment's root view on each call; the cast throws when
 * either is null.
 */
package com.belretra.ui

import android.widget.Button
import com.inoutdelivery.vivaitalia.R

class SaveButtonLookup(private val fragment : ProfileFragment) : () -> Button {
    override fun invoke(): Button {
        return getSaveButton()
    }

    private fun getSaveButton(): Button {
        return fragment.rootView?.findViewById(R.id.saveBtn) as Button
    }
}
