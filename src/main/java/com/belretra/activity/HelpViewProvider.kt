/*
 * Looks up the help view in the main activity's layout each time it is invoked.
 */
package com.belretra.activity

import android.view.View
import com.inoutdelivery.vivaitalia.R

class HelpViewProvider(private val activity: MainActivity) : () -> View {
    override fun invoke(): View {
        return helpView
    }

    val helpView: View
        get() = activity.findViewById(R.id.help)

}
