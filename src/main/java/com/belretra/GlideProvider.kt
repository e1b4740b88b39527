/*
 * Initializer for BelretraApp's lazy glide property, which builds a Glide RequestManager tied to
 * the application rather than to an activity.
 */
package com.belretra

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

class GlideProvider(private val app : BelretraApp) : () -> RequestManager {

    override fun invoke() = createGlide()

    private fun createGlide(): RequestManager = Glide.with(app)

}
