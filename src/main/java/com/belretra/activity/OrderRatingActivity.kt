/*
 * Lets the user rate a single order, identified by the OrderId intent extra. Without that extra
 * the activity finishes at once; otherwise it inflates the layout, logs a screen event carrying
 * the order id, tints the star bar and passes the id to the submit click listener. The back key is
 * intercepted and only shows a reminder to rate.
 */
package com.belretra.activity

import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.widget.Toast
import com.belretra.analytics.AnalyticsTracker
import com.inoutdelivery.vivaitalia.R

class OrderRatingActivity : BaseActivity() {
    companion object {
        /**
         * Intent extra key that holds the order id read in onCreate.
         */
        val orderIdKey = "OrderId"
    }

    val ratingBar by lazy(OrderRatingBarGetter(this))
    val comment by lazy(OrderRatingCommentViewLazy(this))
    val qualify by lazy(OrderRatingQualifyButtonGetter(this))
    val loading by lazy(OrderRatingLoadingViewGetter(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val objectId = intent.extras?.getString(orderIdKey)
        // finish() returns Unit, so this leaves onCreate before setContentView, and none of the
        // view getters are touched.
        if (objectId == null) return finish()
        setContentView(R.layout.order_rating)
        AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.orderRatingScreen, mapOf(AnalyticsTracker.PropertyNames.orderId to objectId))
        // The cast requires the rating bar's progress drawable to be a LayerDrawable, and the
        // getDrawable(2) call below requires at least three layers.
        tintProgressDrawable(ratingBar.progressDrawable as LayerDrawable)
        qualify.setOnClickListener(RatingSubmitClickListener(this, objectId))
    }

    // Layers: 0 background, 1 secondary progress, 2 progress
    fun tintProgressDrawable(drawable: LayerDrawable) {
        // Filled stars take the configured star color.
        DrawableCompat.setTint(drawable.getDrawable(2), ContextCompat.getColor(this, R.color.order_rating_stars_color))

        val progressDrawable = drawable.getDrawable(1)
        DrawableCompat.setTintMode(progressDrawable, PorterDuff.Mode.DST_ATOP)
        DrawableCompat.setTint(progressDrawable, ContextCompat.getColor(this, R.color.primary_dark))
        DrawableCompat.setTintMode(progressDrawable, PorterDuff.Mode.SRC_ATOP)
        DrawableCompat.setTint(progressDrawable, ContextCompat.getColor(this, R.color.medium_gray))

        // Empty stars share the medium gray used for the secondary layer.
        DrawableCompat.setTint(drawable.getDrawable(0), ContextCompat.getColor(this, R.color.medium_gray))
    }

    override fun onBackPressed() {
        // super is not called, so pressing back never closes this screen and only shows the toast.
        Toast.makeText(this, R.string.please_rate_the_order, Toast.LENGTH_SHORT).show()
    }
}
