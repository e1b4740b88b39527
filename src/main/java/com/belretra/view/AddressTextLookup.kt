/*
 * Finds the address TextView in an AddressItemView on each invoke, with nothing cached between
 * calls.
 */
package com.belretra.view

import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

internal class AddressTextLookup(private val itemView: AddressItemView) : Function0<TextView> {

    override fun invoke(): TextView {
        return itemView.findViewById(R.id.address) as TextView
    }
}
