/*
 * Checks the help button. Once the main screen has a point of sale, the dialog's positive button
 * starts a dial intent for its phone. The negative button starts an intent that carries a mailto
 * SENDTO intent in EXTRA_INTENT for its e-mail. With both contacts cleared, no dialog appears.
 */
package com.belretra.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.support.v7.app.AlertDialog
import com.belretra.BelretraTest
import com.belretra.cart.CartManager
import com.inoutdelivery.vivaitalia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class HelpDialogTest : BelretraTest() {

    @Test
    fun helpOffersToCallOrEmailThePointOfSale() {
        val main = locatedMain()
        // The dialog needs the point of sale's contacts, which arrive from the server.
        waitFor("point of sale") { CartManager.pointSale != null }

        main.findViewById(R.id.help).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the posted click handling so the started intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+5716015550101", dial.dataString)

        main.findViewById(R.id.help).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The e-mail intent travels wrapped inside the started one, so it is unpacked from
        // EXTRA_INTENT.
        val email = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto", email.data!!.scheme)
        assertEquals("chico@belretra.example", email.data!!.schemeSpecificPart)
    }

    @Test
    fun withoutContactsHelpShowsNoDialog() {
        // With neither phone nor e-mail, the help click must show nothing, so getLatestDialog
        // stays null.
        CartManager.businessPhone = null
        CartManager.businessEmail = null
        val market = start<MarketPlaceActivity>()
        market.findViewById(R.id.help).performClick()
        assertNull(ShadowDialog.getLatestDialog())
    }
}
