package com.belretra

import android.app.Activity
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.belretra.cart.CartManager
import com.parse.Parse
import com.parse.ParseUser
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import io.nlopez.smartlocation.SmartLocation
import java.util.Locale

/**
 * Base of the app's tests: Robolectric hosts BelretraApp from the manifest, and the app talks to
 * the local Parse Server that stubs/parse-server/start.sh runs (sample data from sample-data.json).
 */
@RunWith(RobolectricTestRunner::class)
abstract class BelretraTest {

    /**
     * A getter, not a stored value, because Robolectric builds a new application for each test.
     */
    val app get() = RuntimeEnvironment.getApplication() as BelretraApp

    /** A device grants the manifest's normal permissions at install (Parse's saveEventually checks one). */
    @Before
    fun grantInstallPermissions() {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE)
    }

    /** Parse keeps its state in statics, which outlive Robolectric's application between tests. */
    @After
    fun resetParse() {
        // Signs out any user a test left signed in, so the next test starts with no user.
        ParseUser.getCurrentUser()?.let { ParseUser.logOut() }
        // CartManager keeps static state too. The cart and addresses are cleared so one test's
        // order does not carry into the next.
        CartManager.empty(false)
        CartManager.deliveryAddress = null
        CartManager.pointSale = null
        CartManager.locatedAddress = null
        // Clears the static eventually queue, then calls Parse's private destroy, so the next test
        // sets Parse up from nothing.
        Parse::class.java.getDeclaredField("eventuallyQueue").apply { isAccessible = true }.set(null, null)
        Parse::class.java.getDeclaredMethod("destroy").apply { isAccessible = true }.invoke(null)
    }

    /** Runs the main looper until [done] holds: Parse answers on background threads. */
    fun waitFor(what: String = "condition", done: () -> Boolean) {
        // A 20-second deadline. The failure message names what was awaited.
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            // Runs the tasks queued on the main looper, which is where callbacks posted from
            // Parse's background threads run.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // Checked after done(), so a condition that holds on the final pass still returns.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Gives Parse's background threads time between passes.
            Thread.sleep(25)
        }
    }

    /** The sample point of sale's neighbourhood, as the device's GPS and geocoder report it. */
    fun giveLocation(lat: Double = 4.6486, lng: Double = -74.0628) {
        val address = Address(Locale.US).apply {
            setAddressLine(0, "Calle 93 # 11-20")
            locality = "Bogota"
            countryName = "Colombia"
            countryCode = "CO"
            postalCode = "110221"
            latitude = lat
            longitude = lng
        }
        // The geocoder shadow answers every lookup with this one address.
        shadowOf(SmartLocation.with(app).geocoding().geocoder).setFromLocation(listOf(address))
        // The time is set to now, as a live fix would carry.
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
    }

    /**
     * Fine location only. Normal permissions come from grantInstallPermissions.
     */
    fun grantLocation() = shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * setup() takes the activity through create, start, resume and visible.
     */
    inline fun <reified T : Activity> start(): T = Robolectric.buildActivity(T::class.java).setup().get()

    /** The activity the app started last from [from], created and shown. */
    inline fun <reified T : Activity> next(from: Activity): T = nextController<T>(from).get()

    /** The same, with its controller, which can recreate it as a rotation does. */
    inline fun <reified T : Activity> nextController(from: Activity): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity
        // Fails at once if the app started a different screen, or none.
        check(intent?.component?.className == T::class.java.name) { "expected ${T::class.java.simpleName}, got ${intent?.component}" }
        // The started intent is passed in, so its extras reach the new activity.
        return Robolectric.buildActivity(T::class.java, intent).setup()
    }
}
