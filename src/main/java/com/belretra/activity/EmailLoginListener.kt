/*
 * Starts the activity's Parse login when invoked as a no-argument function.
 */
package com.belretra.activity

class EmailLoginListener(private val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        logIn()
    }

    fun logIn() {
        activity.loginWithParse()
    }
}
