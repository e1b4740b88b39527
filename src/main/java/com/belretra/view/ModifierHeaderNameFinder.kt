/*
 * Looks up the name TextView of a ModifierHeaderView each time this no-argument function is
 * invoked.
 */
package com.belretra.view

import android.view.View
import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

internal class ModifierHeaderNameFinder(val modifierHeaderView: ModifierHeaderView) : Function0<TextView> {
    override fun invoke(): TextView = getName()

    fun getName(): TextView = modifierHeaderView.findViewById<View>(R.id.name) as TextView
}
