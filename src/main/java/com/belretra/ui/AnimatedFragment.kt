package com.belretra.ui

import android.support.v4.app.Fragment
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.belretra.view.disableTouch

/**
 * Base of screens that slide in: the window ignores touches while the enter animation runs, and
 * AnimationEndListener lets them through again when it ends.
 */
abstract class AnimatedFragment : Fragment() {
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Exit transitions, and fragments with no animation resource, keep the default and never
        // disable touch.
        if (!enter || nextAnim == 0) return super.onCreateAnimation(transit, enter, nextAnim)
        val animation = AnimationUtils.loadAnimation(activity, nextAnim)
        // Touch stays disabled until the listener attached below turns it back on.
        activity.window.disableTouch()
        animation.setAnimationListener(AnimationEndListener(this))
        return animation
    }
}
