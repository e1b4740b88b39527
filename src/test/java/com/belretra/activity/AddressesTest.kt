/*
 * Runs against the local server through BelretraTest. Each test starts with a freshly signed-up
 * user and no chosen or located address, then drives the address list, edit and out-of-coverage
 * screens by clicks and simulated locations. It checks the saved ConsumerAddress rows and
 * CartManager.deliveryAddress. The last two tests call the coverage check and normalizeAddress
 * directly.
 */
package com.belretra.activity

import android.app.Activity
import android.location.Address
import android.location.Location
import android.view.View
import android.widget.TextView
import com.belretra.BelretraTest
import com.belretra.signUp
import com.belretra.analytics.ParseCloudClient
import com.belretra.cart.CartManager
import com.belretra.model.parse.Consumer
import com.belretra.model.parse.ConsumerAddress
import com.belretra.model.parse.CustomerPointSale
import com.belretra.view.AddressItemView
import com.belretra.view.OutOfCoverageItemView
import com.inoutdelivery.vivaitalia.R
import com.parse.ParseGeoPoint
import com.parse.ParseQuery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Locale

class AddressesTest : BelretraTest() {

    lateinit var consumer: Consumer

    /** A fresh signed-in user with its Consumer, as sign-up makes them; nothing chosen or located yet. */
    @Before
    fun signedUpAndNothingChosen() {
        CartManager.deliveryAddress = null
        CartManager.locatedAddress = null
        // Granted before any screen starts, so tests that locate the user only need giveLocation
        // to supply a fix.
        grantLocation()
        consumer = signUp()
    }

    /**
     * Saves on the server right away, at the point giveLocation reports by default; each call adds
     * one more row owned by this test's consumer.
     */
    fun savedAddress(name: String) = ConsumerAddress().apply {
        address = "Calle 90 # 12-10, Bogota"; this.name = name; description = "Apto 101"
        consumer = this@AddressesTest.consumer; location = ParseGeoPoint(4.6486, -74.0628)
        save()
    }

    fun consumerAddresses() = ParseQuery.getQuery(ConsumerAddress::class.java).whereEqualTo("consumer", consumer).find()

    /** The edit screen opened by the app's own opener, for a located point. */
    fun editScreen(lat: Double, lng: Double): EditAddressActivity {
        // A bare Activity opens the editor, so next() can read the intent that openEditAddress
        // starts and check that it targets EditAddressActivity.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        from.openEditAddress(Address(Locale.US).apply { setAddressLine(0, "Calle 170 #8-20") }, Location("gps").apply { latitude = lat; longitude = lng })
        return next(from)
    }

    /**
     * The rows come from the server on background threads, so waitFor keeps running the main
     * looper until exactly this many children are laid out.
     */
    fun listShowing(rows: Int) = start<ConsumerAddressesActivity>().also { list ->
        waitFor("$rows addresses") { list.addressesRv.childCount == rows }
    }

    @Test
    fun listShowsTheSavedAddressesAndTheChosenOneBecomesTheOrderAddress() {
        val home = savedAddress("Casa")
        savedAddress("Oficina")
        val list = listShowing(2)
        val rows = (0..1).map { (list.addressesRv.getChildAt(it) as AddressItemView).name.text.toString() }
        // The address saved last is expected at the top, so row 1 is "Casa"; clicking it must make
        // that same object the delivery address.
        assertEquals(listOf("Oficina", "Casa"), rows)
        list.addressesRv.getChildAt(1).performClick()
        assertEquals(home.objectId, CartManager.deliveryAddress!!.objectId)
    }

    @Test
    fun addingFromTheLocatedPositionSavesANewAddressAndLeavesTheChosenOne() {
        val home = savedAddress("Casa")
        CartManager.deliveryAddress = home
        val list = listShowing(1)
        list.add.performClick()
        giveLocation()
        // The add click leads to the edit screen only after the location arrives, and the list
        // finishes; next() then reads the edit screen from the list's started activities.
        waitFor("edit screen") { list.isFinishing }
        val edit = next<EditAddressActivity>(list)
        // The expected text is built from giveLocation's address line, locality and country; the
        // part after "#" in "Calle 93 # 11-20" is dropped.
        assertEquals("Calle 93 #, Bogota, Colombia", edit.addressTextView.text.toString())
        edit.officeButton.performClick()
        assertEquals(app.getString(R.string.work), edit.name.text.toString())
        edit.detail.text = "Piso 3"
        edit.saveButton.performClick()
        waitFor("saved") { edit.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        // single() demands exactly one row besides home, so a save that duplicated home or wrote
        // over it fails here.
        val added = consumerAddresses().single { it.objectId != home.objectId }
        assertEquals(listOf(app.getString(R.string.work), "Piso 3", "Calle 93 #, Bogota, Colombia", "CO"), listOf(added.name, added.description, added.address, added.countryCode))
        assertEquals(4.6486, added.location!!.latitude, 1e-6)
        assertEquals(added.objectId, CartManager.deliveryAddress!!.objectId)
        // Refetched from the server to prove that the new address left home's name and description
        // as they were.
        home.fetch<ConsumerAddress>()
        assertEquals(listOf("Casa", "Apto 101"), listOf(home.name, home.description))
    }

    @Test
    fun savingRefusesAnAddressWithoutDetailsAndWarnsOutsideTheCoverage() {
        // The out-of-coverage test below also uses latitude 4.75 as an uncovered point. Saving
        // there must show the save_address_error dialog rather than save.
        val outside = editScreen(4.75, -74.0628)
        outside.name.setText("Finca")
        outside.detail.text = "Casa azul"
        outside.saveButton.performClick()
        waitFor("out-of-coverage dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(app.getString(R.string.save_address_error), ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        val noDetails = editScreen(4.6486, -74.0628)
        noDetails.name.setText("Casa")
        // No detail text is set, so saving is refused with a toast and the screen stays open. The
        // empty query below proves that neither attempt saved a row.
        noDetails.saveButton.performClick()
        waitFor("refusal") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.address_name_error), ShadowToast.getTextOfLatestToast())
        assertFalse(noDetails.isFinishing)
        assertTrue(consumerAddresses().isEmpty())
    }

    @Test
    fun editingTheChosenAddressSavesItInPlace() {
        val home = savedAddress("Casa")
        val list = listShowing(1)
        list.addressesRv.getChildAt(0).performClick()
        giveLocation(4.65, -74.06)
        // peekNextStartedActivity waits without consuming the intent, so next() can still read it.
        waitFor("edit screen") { shadowOf(list).peekNextStartedActivity() != null }
        val edit = next<EditAddressActivity>(list)
        edit.name.setText("Casa nueva")
        edit.detail.text = "Torre 2"
        edit.saveButton.performClick()
        waitFor("saved") { edit.isFinishing }
        val saved = consumerAddresses().single()
        // The same objectId means the edit updated the row in place. Latitude 4.65 shows the
        // location came from the fresh fix of giveLocation(4.65, -74.06), not the stored 4.6486.
        assertEquals(listOf(home.objectId, "Casa nueva", "Torre 2"), listOf(saved.objectId, saved.name, saved.description))
        assertEquals(4.65, saved.location!!.latitude, 1e-6)
    }

    @Test
    fun outOfCoverageListsTheCoveredAreasAndChoosingOneGoesOnThere() {
        // A located address outside coverage is set before MainActivity starts, so the main screen
        // forwards to OutOfCoverageActivity.
        CartManager.locatedAddress = ConsumerAddress().apply {
            geocodedAddress = Address(Locale.US).apply { setAddressLine(0, "Calle 170 #8-20 sur"); setAddressLine(1, "Bogota") }
            location = ParseGeoPoint(4.75, -74.0628)
        }
        val main = start<MainActivity>()
        waitFor("out of coverage") { shadowOf(main).peekNextStartedActivity() != null }
        val screen = next<OutOfCoverageActivity>(main)
        // The title keeps the first address line up to the house number ("sur" is dropped) and
        // joins the second line after ", ".
        assertEquals("Calle 170 #8-20, Bogota", screen.toolbarTitle.text.toString())
        // Row 0 is the message card, which has no image, so areas start at index 1. More than one
        // child means at least one area has loaded.
        waitFor("covered areas") { screen.areasRv.childCount > 1 }
        val row = (1 until screen.areasRv.childCount).first { (screen.areasRv.getChildAt(it) as OutOfCoverageItemView).name.text.toString() == "Belretra Chicó" }
        assertEquals(View.VISIBLE, (screen.areasRv.getChildAt(row) as OutOfCoverageItemView).image.visibility)
        val message = screen.areasRv.getChildAt(0) as OutOfCoverageItemView
        assertEquals(View.GONE, message.image.visibility)
        // A card that showed the message (no name, no map) shows both once it is bound to an area.
        message.bindPointSale(screen.adapter.items[row] as CustomerPointSale)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(message.name.visibility, message.image.visibility))
        screen.areasRv.getChildAt(row).performClick()
        // Choosing an area sets the delivery address at latitude 4.6486, finishes this screen and
        // starts MainActivity again.
        assertEquals(4.6486, CartManager.deliveryAddress!!.location!!.latitude, 1e-6)
        assertTrue(screen.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun coverageIsThePointSalePolygonAndNoPolygonCoversNothing() {
        // One point inside; a point moved north to 4.6786 and one moved east to -74.03 fall
        // outside. A point sale without coverageEncode covers nothing.
        val chico = CustomerPointSale().apply { coverageEncode = "wyn[nhdcM?_yF~xF??~xF_yF?" }
        assertTrue(ParseCloudClient.covers(chico, 4.6486, -74.0628))
        assertFalse(ParseCloudClient.covers(chico, 4.6786, -74.0628))
        assertFalse(ParseCloudClient.covers(chico, 4.6486, -74.0300))
        assertFalse(ParseCloudClient.covers(CustomerPointSale(), 4.6486, -74.0628))
    }

    @Test
    fun normalizeAddressDropsWhatFollowsTheHouseNumber() {
        // Text after the number that follows "#" is cut off ("apto 3" goes); text without "#" is
        // kept whole.
        assertEquals("Calle 5 #10-20", normalizeAddress("Calle 5 #10-20 apto 3"))
        assertEquals("Calle 5 #10-20", normalizeAddress("Calle 5 #10-20"))
        assertEquals("Carrera 7 45 sur", normalizeAddress("Carrera 7 45 sur"))
    }
}
