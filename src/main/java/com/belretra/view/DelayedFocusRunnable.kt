package com.belretra.view

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Asks for focus again once the view has settled, then opens the soft keyboard on it.
 */
internal class DelayedFocusRunnable(private val view: View) : Runnable {
    override fun run() {
        view.requestFocus()
        // Focus comes first because showSoftInput acts on the focused view. SHOW_IMPLICIT marks
        // the request as not made explicitly by the user.
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
