/*
 * Counts down the order ETA, writing the remaining time as minutes:seconds into the confirmation
 * fragment's eta view on each tick, and shows the ETA dialog once time runs out.
 */
package com.belretra.ui

import android.os.CountDownTimer
import java.util.concurrent.TimeUnit

class OrderCountdownTimer(
    private val fragment: OrderConfirmationFragment,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
        // Seconds left after the whole minutes; for example, 125000 ms gives 2 minutes and 5
        // seconds, shown as 2:05.
        val seconds =
            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(
                    millisUntilFinished
                )
            )

        fragment.eta.text = "$minutes" + ":" + String.format(
            "%02d",
            seconds
        )

        // A tick with no time left pins the text to 00:00 and cancels the timer.
        if (millisUntilFinished <= 0) {
            fragment.eta.text = "00:00"
            cancel()
        }
    }

    override fun onFinish() {
        fragment.showEtaDialog()
        fragment.eta.text = "00:00"
    }
}
