/*
 * Supplies the help text view as a function value, fetching it by id from the activity on every
 * call.
 */
package com.belretra.activity

import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

internal class HelpTextProvider(private val activity: MainActivity) : () -> TextView {
    override fun invoke(): TextView {
        return helpText
    }

    val helpText: TextView
        get() {
            return activity.findViewById(R.id.helpText) as TextView
        }
}
