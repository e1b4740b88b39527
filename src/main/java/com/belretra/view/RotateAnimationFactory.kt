/*
 * Builds a new RotateAnimation on each call, turning from 0 to 180 degrees around the view's
 * centre because both pivots are half the view's own size. No duration is set here.
 */
package com.belretra.view

import android.view.animation.Animation
import android.view.animation.RotateAnimation
import kotlin.jvm.functions.Function0

internal object RotateAnimationFactory : Function0<RotateAnimation> {
    override fun invoke(): RotateAnimation {
        return createRotateAnimation()
    }

    fun createRotateAnimation(): RotateAnimation {
        return RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    }
}
