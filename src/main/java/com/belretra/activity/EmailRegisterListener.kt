/*
 * Starts the activity's Parse registration when invoked as a no-argument function.
 */
package com.belretra.activity

class EmailRegisterListener(private val activity: LoginActivity) : () -> Unit {

    override fun invoke() {
        register()
    }

    fun register() {
        activity.registerWithParse()
    }
}
