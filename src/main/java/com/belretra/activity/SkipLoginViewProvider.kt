/*
 * Looks up the skip-login text view in the login activity's layout each time it is invoked.
 */
package com.belretra.activity

import android.widget.TextView
import com.inoutdelivery.vivaitalia.R

class SkipLoginViewProvider(private val activity: LoginActivity) : () -> TextView {
    override fun invoke(): TextView {
        return skipLoginView
    }

    val skipLoginView: TextView
        get() = activity.findViewById(R.id.skip_login) as TextView
}
