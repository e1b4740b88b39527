package com.belretra.activity

import android.os.Looper
import android.view.ViewGroup
import java.time.Duration
import android.widget.TextView
import com.belretra.BelretraApp
import com.belretra.BelretraTest
import com.belretra.cart.CartManager
import com.inoutdelivery.vivaitalia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SplashActivityTest : BelretraTest() {

    @Test
    fun appStartsAndSplashShowsItsLayout() {
        assertTrue(app is BelretraApp)
        val splash = start<SplashActivity>()
        val layout = (shadowOf(splash).contentView as ViewGroup).getChildAt(1) as TextView
        assertEquals(app.getString(R.string.app_name), layout.text.toString())
    }

    @Test
    fun locatedStartStoresTheAddressAndOpensTheMainScreen() {
        grantLocation()
        val splash = start<SplashActivity>()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        giveLocation()
        waitFor("main screen") { splash.isFinishing }
        assertEquals(4.6486, CartManager.pendingOrder!!.location!!.latitude, 1e-6)
        assertEquals("Bogota", CartManager.pendingOrder!!.geocodedAddress!!.locality)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
