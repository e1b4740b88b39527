/*
 * Clears the email label's error whenever text arrives, ignoring the text itself, even null.
 */
package com.belretra.view

import rx.functions.Action1

internal class RegisterEmailFieldErrorClearer(private val registerView: RegisterView) : Action1<CharSequence> {

    override fun call(text: CharSequence?) {
        registerView.emailLabel.setError(null)
    }

}
