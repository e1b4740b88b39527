/*
 * Clears the password label's error on each emitted text, ignoring what the text is.
 */
package com.belretra.view

import rx.functions.Action1

internal class RegisterPasswordFieldErrorClearer(private val registerView: RegisterView) : Action1<CharSequence> {

    override fun call(text: CharSequence?) {
        registerView.passwordLabel.setError(null)
    }

}
