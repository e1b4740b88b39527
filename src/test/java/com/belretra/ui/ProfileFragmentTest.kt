/*
 * Tests for the signed-in account screen: editing the name and phone, logging out, and choosing a
 * default credit card. openProfile() signs up a consumer, starts MainActivity, opens the profile
 * from the drawer and fills the lateinit consumer and main fields, so each test calls it before
 * anything reads them. Server state is checked with blocking Parse queries, and saves that run in
 * the background are polled with waitFor.
 */
package com.belretra.ui

import android.os.Looper
import android.widget.TextView
import com.belretra.BelretraTest
import com.belretra.activity.MainActivity
import com.belretra.getDefaultPreferences
import com.belretra.model.parse.Consumer
import com.belretra.model.parse.CreditCard
import com.belretra.signUp
import com.belretra.startMain
import com.belretra.view.PaymentInfoItemView
import com.inoutdelivery.vivaitalia.R
import com.parse.ParseACL
import com.parse.ParseQuery
import com.parse.ParseUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ProfileFragmentTest : BelretraTest() {

    private lateinit var consumer: Consumer
    private lateinit var main: MainActivity

    /**
     * Reads the drawer's account name; main must already be set.
     */
    private fun accountName() = (main.findViewById(R.id.accountName) as TextView).text.toString()

    /** A signed-in user opens "my account" from the drawer. */
    private fun openProfile(): ProfileFragment {
        consumer = signUp()
        main = startMain()
        // The drawer shows the name only after the user has loaded.
        waitFor("account in the drawer") { accountName() == consumer.name }
        main.findViewById(R.id.myAccount).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The cast throws if root_container holds another fragment.
        val profile = main.supportFragmentManager.findFragmentById(R.id.root_container) as ProfileFragment
        // A filled email field means the profile's data has arrived before the test edits it.
        waitFor("profile") { profile.registerView.email.text.toString() == consumer.email }
        return profile
    }

    @Test
    fun profileSavesTheEditedNameAndPhone() {
        val profile = openProfile()
        profile.registerView.name.setText("Ana María Gómez")
        profile.registerView.phone.setText("3109876543")
        profile.saveBtn.performClick()
        // The profile leaving the screen marks the save as finished.
        waitFor("saved") { !profile.isAdded }
        assertEquals("Ana María Gómez", accountName())
        val saved = ParseQuery.getQuery(Consumer::class.java).whereEqualTo("email", consumer.email)
        // count() blocks; exactly one consumer with this email must also have both new values.
        assertEquals(1, saved.whereEqualTo("name", "Ana María Gómez").whereEqualTo("phone", "3109876543").count())
    }

    @Test
    fun logoutClearsTheAccountAndReopensTheMainScreen() {
        val profile = openProfile()
        // An entry under the package name stands for the business's cart id, which logout must
        // clear too.
        main.getDefaultPreferences().edit().putString(app.packageName, "cart-id").commit() // the business's cart
        profile.toolbar.menu.performIdentifierAction(R.id.logout, 0)
        waitFor("logged out") { main.isFinishing }
        assertFalse(profile.isAdded)
        assertNull(ParseUser.getCurrentUser())
        // All default preferences are gone, not only the user's.
        assertTrue(main.getDefaultPreferences().all.isEmpty())
        // main finishes and MainActivity is started again.
        assertEquals(MainActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun creditCardsListTheUsersCardsAndMakeOneTheDefault() {
        val profile = openProfile()
        val user = ParseUser.getCurrentUser()
        for ((lastFour, default) in listOf("4242" to true, "5454" to false)) {
            // Saved directly with an ACL for this user; 4242 starts as the default.
            CreditCard().apply { this.user = user; this.lastFour = lastFour; type = "visa"; this.default = default; acl = ParseACL(user) }.save()
        }
        profile.toolbar.menu.performIdentifierAction(R.id.credit_card, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.supportFragmentManager.findFragmentById(R.id.root_container) as CreditCardListFragment
        // Waits until both rows are bound.
        waitFor("cards") { list.creditCardsRv.childCount == 2 }
        val rows = (0..1).map { (list.creditCardsRv.getChildAt(it) as PaymentInfoItemView).radioButton }
        assertEquals(listOf("visa **** 4242", "visa **** 5454"), rows.map { it.text.toString() })
        // Each row's checked state follows its card's default flag.
        assertEquals(listOf(true, false), rows.map { it.isChecked })
        rows[1].performClick()
        // The screen updates first; the server is polled next because the save runs in the
        // background.
        waitFor("new default") { !rows[0].isChecked }
        val defaults = ParseQuery.getQuery(CreditCard::class.java).whereEqualTo("user", user).whereEqualTo("default", true)
        // find() is polled until exactly one card, 5454, is stored as the default.
        waitFor("defaults saved") { defaults.find().map { it.lastFour } == listOf("5454") }
    }
}
