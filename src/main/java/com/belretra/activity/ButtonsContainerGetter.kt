/*
 * Finds the login screen's buttons container on every call; the cast fails if the view is absent.
 */
package com.belretra.activity

import android.view.View
import android.view.ViewGroup
import com.inoutdelivery.vivaitalia.R

class ButtonsContainerGetter(private val activity: LoginActivity) : () -> ViewGroup {
    override fun invoke() = activity.findViewById(R.id.buttons_container) as ViewGroup
}
