/*
 * Finds the LinearLayout with id text_contianer in an OutOfCoverageItemView; the cast throws if a
 * different view type is there.
 */
package com.belretra.view

import android.widget.LinearLayout
import com.inoutdelivery.vivaitalia.R

internal class OutOfCoverageTextContainerLookup(private val itemView: OutOfCoverageItemView)
    : Function0<LinearLayout> {

    override fun invoke(): LinearLayout {
        return itemView.findViewById(R.id.text_contianer) as LinearLayout
    }
}
