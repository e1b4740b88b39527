/*
 * Calls enableTouch on the window of the given fragment's activity when an animation ends. Start
 * and repeat callbacks do nothing.
 */
package com.belretra.ui

import android.view.animation.Animation
import com.belretra.view.enableTouch

class AnimationEndListener internal constructor(private val fragment: AnimatedFragment) : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation?) {
        fragment.activity.window.enableTouch()
    }

    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationRepeat(animation: Animation?) {

    }
}
