/*
 * Finds the time TextView in the order confirmation fragment's root view, using the id from the
 * com.rey.material R class.
 */
package com.belretra.ui

import android.view.View
import android.widget.TextView
import com.rey.material.R

class TimeViewProvider(
    private val fragment: OrderConfirmationFragment
) : () -> TextView {
    override fun invoke() = timeView

    /**
     * A null rootView makes the cast throw.
     */
    private val timeView: TextView
        get() = fragment.rootView?.findViewById<View>(R.id.time) as TextView

}
