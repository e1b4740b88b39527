/*
 * Looks up the current-address view in the main activity's layout afresh on each invocation.
 */
package com.belretra.activity

import android.view.View
import com.inoutdelivery.vivaitalia.R

class CurrentAddressProvider(private val activity: MainActivity) : () -> View {

    override fun invoke(): View {
        return getCurrentAddressView()
    }

    fun getCurrentAddressView(): View {
        return activity.findViewById(R.id.current_address)
    }

}
