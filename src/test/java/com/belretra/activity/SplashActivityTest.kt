/*
 * Checks the splash screen's outcomes. Its layout shows the app name. A located start stores the
 * geocoded address in CartManager and opens MainActivity. A start without location shows the GPS
 * dialog, both with location turned off and after the permission is denied, and the dialog's
 * cancel button finishes the activity.
 */
package com.belretra.activity

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import android.support.v7.app.AlertDialog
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
import org.robolectric.shadows.ShadowDialog

class SplashActivityTest : BelretraTest() {

    @Test
    fun appStartsAndSplashShowsItsLayout() {
        assertTrue(app is BelretraApp)
        val splash = start<SplashActivity>()
        // The app name sits in the second child of the content view.
        val layout = (shadowOf(splash).contentView as ViewGroup).getChildAt(1) as TextView
        assertEquals(app.getString(R.string.app_name), layout.text.toString())
    }

    @Test
    fun locatedStartStoresTheAddressAndOpensTheMainScreen() {
        grantLocation()
        val splash = start<SplashActivity>()
        // Runs a second of queued main-thread work, delayed posts included, before the fix is
        // given.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        giveLocation()
        waitFor("main screen") { splash.isFinishing }
        // The latitude is a double, so it is compared with a 1e-6 tolerance.
        assertEquals(4.6486, CartManager.locatedAddress!!.location!!.latitude, 1e-6)
        assertEquals("Bogota", CartManager.locatedAddress!!.geocodedAddress!!.locality)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun withoutLocationTheGpsDialogShowsAndCancelLeaves() {
        // Location off: the dialog instead of a fix.
        grantLocation()
        // The shadow turns the location service off for the whole app.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        start<SplashActivity>()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(app.getString(R.string.gps_dialog_message), (ShadowDialog.getLatestDialog().findViewById(android.R.id.message) as TextView).text.toString())
        // Permission denied: the dialog again; cancel closes the app's start.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val denied = start<SplashActivity>()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(denied).lastRequestedPermission.requestedPermissions[0])
        // The denial is delivered by hand with the request code from the test base, as the system
        // would deliver it after the request above.
        denied.onRequestPermissionsResult(permissionRequestCode, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.gps_dialog_message), (dialog.findViewById(android.R.id.message) as TextView).text.toString())
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Idling the looper lets the cancel handler's work run before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(denied.isFinishing)
    }
}
