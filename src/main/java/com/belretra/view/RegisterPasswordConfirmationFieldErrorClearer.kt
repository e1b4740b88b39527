/*
 * Clears the password confirmation label's error for every emitted text, whatever it contains,
 * including null.
 */
package com.belretra.view

import rx.functions.Action1

internal class RegisterPasswordConfirmationFieldErrorClearer(private val registerView: RegisterView) : Action1<CharSequence> {

    override fun call(text: CharSequence?) {
        registerView.passwordConfirmationLabel.setError(null)
    }

}
