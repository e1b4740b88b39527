/*
 * Clears the phone label's error on each emitted text, whatever its contents.
 */
package com.belretra.view

import rx.functions.Action1

internal class RegisterPhoneFieldErrorClearer(private val registerView: RegisterView) : Action1<CharSequence> {

    override fun call(text: CharSequence?) {
        registerView.phoneLabel.setError(null)
    }

}
