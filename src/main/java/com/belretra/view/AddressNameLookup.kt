/*
 * Finds the name TextView in an AddressItemView on each invoke, searching the view tree again
 * every call.
 */
package com.belretra.view

import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

internal class AddressNameLookup(private val itemView: AddressItemView) : Function0<TextView> {

    override fun invoke(): TextView {
        return itemView.findViewById(R.id.name) as TextView
    }
}
