package com.belretra.activity

class ShowRegisterLambda(private val activity: LoginActivity) : () -> Unit {

    override fun invoke() {
        showRegisterScreen()
    }

    fun showRegisterScreen() {
        // Starts the Parse registration flow on the activity.
        activity.registerWithParse()
    }
}
