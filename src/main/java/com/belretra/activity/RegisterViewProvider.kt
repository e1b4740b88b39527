/*
 * Looks up the registration view in the login activity's layout on every invocation, casting it to
 * RegisterView.
 */
package com.belretra.activity

import com.belretra.view.RegisterView
import com.inoutdelivery.vivaitalia.R

class RegisterViewProvider(private val activity: LoginActivity) : () -> RegisterView {
    override fun invoke(): RegisterView {
        return registerView
    }

    val registerView: RegisterView
        get() = activity.findViewById(R.id.registerView) as RegisterView
}
