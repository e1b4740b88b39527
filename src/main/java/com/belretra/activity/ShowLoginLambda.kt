package com.belretra.activity

class ShowLoginLambda(private val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        showLoginScreen()
    }

    fun showLoginScreen() {
        // Starts the Parse login flow on the activity.
        activity.loginWithParse()
    }
}
