/*
 * Finds the enter-with-email button on the login screen each time it is called.
 */
package com.belretra.activity

import android.view.View
import android.widget.Button
import com.inoutdelivery.vivaitalia.R

class EnterWithEmailButtonGetter(private val activity: LoginActivity) : () -> Button {
    override fun invoke() = activity.findViewById(R.id.enter_with_email) as Button
}
