/*
 * Starts the fragment's countdown timer when run; nothing happens while the timer is null.
 */
package com.belretra.ui

class StartCountdownRunnable(private val fragment: OrderConfirmationFragment) : Runnable {
    override fun run() {
        fragment.countdownTimer?.start()
    }
}
