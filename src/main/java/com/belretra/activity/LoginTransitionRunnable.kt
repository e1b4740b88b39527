/*
 * Moves the login screen from its buttons to the register view. The buttons container plays an
 * exit animation, and only when that ends are the buttons hidden and the register view made
 * visible with an enter animation.
 */
package com.belretra.activity

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.belretra.view.hideAll
import com.inoutdelivery.vivaitalia.R

class LoginTransitionRunnable(private val activity: LoginActivity) : Runnable {

    override fun run() {
        val exitAnimation = AnimationUtils.loadAnimation(activity, R.anim.exit_to_up_scale_down)
        val enterAnimation = AnimationUtils.loadAnimation(activity, R.anim.enter_from_bottom_scale_up)

        exitAnimation.setAnimationListener(object : Animation.AnimationListener {
            // Runs after the exit animation, so the register view never appears while the buttons
            // are still leaving.
            override fun onAnimationEnd(animation: Animation) {
                hideAll(activity.emailRegisterBtn,
                        activity.skipLoginView, activity.buttonsContainer, activity.facebookLoginBtn)
                activity.buttonsContainer.isClickable = false
                activity.facebookLoginBtn.isClickable = false
                activity.registerView.visibility = View.VISIBLE
                activity.registerView.startAnimation(enterAnimation)
            }

            override fun onAnimationRepeat(animation: Animation) = Unit

            override fun onAnimationStart(animation: Animation) = Unit
        })

        // Starting this animation is what eventually fires the listener above; the enter animation
        // is loaded up front but starts only in onAnimationEnd.
        activity.buttonsContainer.startAnimation(exitAnimation)
    }
}
