/*
 * Clears the name label's error on each emitted text, whatever the text's value.
 */
package com.belretra.view

import rx.functions.Action1

internal class RegisterNameFieldErrorClearer(private val registerView: RegisterView) : Action1<CharSequence> {

    override fun call(text: CharSequence?) {
        registerView.nameLabel.setError(null)
    }
}
