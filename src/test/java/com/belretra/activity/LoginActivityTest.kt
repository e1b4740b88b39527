/*
 * Drives LoginActivity against the local Parse server: e-mail registration from the drawer, field
 * validation, e-mail sign-in, and two Facebook paths. In those paths signInWithFacebook fakes the
 * SDK's part, meaning the token and the Graph "me" answer. Each flow ends by checking the
 * signed-in ParseUser, its Consumer row found by consumerOf, and RESULT_OK.
 */
package com.belretra.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.support.design.widget.TextInputLayout
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.belretra.BelretraTest
import com.belretra.facebookReady
import com.belretra.facebookToken
import com.belretra.model.parse.Consumer
import com.belretra.newEmail
import com.belretra.signUp
import com.belretra.cart.CartManager
import com.belretra.startMain
import com.facebook.FacebookActivity
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.inoutdelivery.vivaitalia.R
import com.parse.ParseFacebookUtils
import com.parse.ParseQuery
import com.parse.ParseUser
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.time.Duration

class LoginActivityTest : BelretraTest() {

    /**
     * Fills all five register fields; the confirmation defaults to the password, so only tests
     * that want a mismatch pass one.
     */
    private fun LoginActivity.fill(name: String, phone: String, email: String, password: String, confirmation: String = password) =
            with(registerView) {
                this.name.setText(name); this.phone.setText(phone); this.email.setText(email)
                this.password.setText(password); passwordConfirmation.setText(confirmation)
            }

    /** Facebook signs in [facebookId] and its Graph "me" request answers with [email]: the SDK's part. */
    private fun LoginActivity.signInWithFacebook(facebookId: String, email: String) {
        // The Parse login uses a token made current as the SDK would; the wait then holds until
        // currentAccessToken is set.
        ParseFacebookUtils.logInInBackground(facebookToken(facebookId), FacebookLogInCallback(this))
        waitFor("Facebook profile request") { currentAccessToken != null }
        val me = JSONObject().put("id", facebookId).put("first_name", "Ana").put("last_name", "Gómez").put("email", email)
        // The GraphResponse constructor is reached by reflection with access forced, and the
        // profile JSON serves as its body. FacebookProfileCallback then gets that answer as if the
        // Graph request had returned.
        val answer = GraphResponse::class.java.getDeclaredConstructor(GraphRequest::class.java, HttpURLConnection::class.java,
                String::class.java, JSONObject::class.java).apply { isAccessible = true }.newInstance(null, null, me.toString(), me)
        FacebookProfileCallback(this).onCompleted(me, answer)
    }

    private fun consumerOf(user: ParseUser) = ParseQuery.getQuery(Consumer::class.java).whereEqualTo("user", user).first

    @Test
    fun registerFromTheDrawerCreatesTheUserAndItsConsumer() {
        val main = startMain()
        main.findViewById(R.id.myAccount).performClick()
        val login = next<LoginActivity>(main)
        login.emailRegisterBtn.performClick()
        val email = newEmail()
        login.fill("Ana Gómez", "3001234567", email, "secret1")
        login.registerView.continueButton.performClick()
        waitFor("sign-up") { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        val user = ParseUser.getCurrentUser()
        // The stored username is the e-mail with the package name appended, as signUp also builds
        // it.
        assertEquals(email + "com.belretra", user.username)
        val consumer = consumerOf(user)
        assertEquals(listOf("Ana Gómez", "3001234567", email), listOf(consumer.name, consumer.phone, consumer.email))
        // After the sign-in the account reloads, then the orders to rate, then the menu: wait for
        // the menu too, so that no answer of this test reaches the next one.
        waitFor("menu") { main.productsAdapter.itemCount > 0 }
        // Clearing pointSale and then sending RESULT_OK from LoginActivity checks that the main
        // screen reloads both the drawer's account name and the menu, which sets pointSale again.
        CartManager.pointSale = null
        shadowOf(main).receiveResult(Intent(main, LoginActivity::class.java), Activity.RESULT_OK, null)
        waitFor("account in the drawer") { (main.findViewById(R.id.accountName) as TextView).text.toString() == "Ana Gómez" }
        waitFor("menu reloaded") { CartManager.pointSale != null }
    }

    @Test
    fun registerRefusesEachBadFieldWithItsError() {
        val login = start<LoginActivity>()
        login.emailRegisterBtn.performClick()
        val form = login.registerView
        val minimum = app.getString(R.string.minimum_char_validation)
        // Every other field gets a valid default, so only the named field can fail. The defaults
        // sit exactly at the minimums: name "Ana" has 3 characters, phone "30012" has 5, password
        // "secret" has 6.
        fun refused(label: TextInputLayout, error: String, name: String = "Ana", phone: String = "30012",
                    email: String = "ana@example.com", password: String = "secret", confirmation: String = password) {
            login.fill(name, phone, email, password, confirmation)
            form.continueButton.performClick()
            assertEquals(error, label.error?.toString())
        }
        // "" fails the 3-character name minimum, "3001" (4 characters) the 5-character phone
        // minimum, and "12345" the 6-character password minimum.
        refused(form.nameLabel, String.format(minimum, 3), name = "")
        refused(form.phoneLabel, String.format(minimum, 5), phone = "3001")
        refused(form.emailLabel, app.getString(R.string.email_validation_format), email = "ana.example.com")
        form.name.setText("Ana María") // typing another field keeps the e-mail error
        assertEquals(app.getString(R.string.email_validation_format), form.emailLabel.error?.toString())
        refused(form.passwordLabel, String.format(minimum, 6), password = "12345")
        refused(form.passwordConfirmationLabel, app.getString(R.string.password_validation_match), confirmation = "secret2")
        // No refused attempt started a sign-up: the loading view stays hidden and no user is
        // signed in.
        assertEquals(View.GONE, login.loadingView!!.visibility)
        assertNull(ParseUser.getCurrentUser())
    }

    @Test
    fun emailSignInRefusesAWrongPasswordAndTakesTheRightOne() {
        val account = signUp(password = "secret1")
        // The account exists on the server, but the screen starts with no user signed in.
        ParseUser.logOut()
        val login = start<LoginActivity>()
        login.emailRegisterBtn.performClick()
        val form = login.registerView
        form.alreadyRegisteredButton.performClick()
        form.email.setText(account.email)
        form.password.setText("wrong-1")
        form.loginEmailButton.performClick()
        // A wrong password brings the login_error toast and keeps the screen open; the same form
        // then signs in with the right password.
        waitFor("login error") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.login_error) }
        assertFalse(login.isFinishing)
        form.password.setText("secret1")
        form.loginEmailButton.performClick()
        waitFor("signed in") { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals(account.user.objectId, ParseUser.getCurrentUser().objectId)
    }

    @Test
    fun facebookNewUserRegistersWithItsProfileAndSignsInAgain() {
        val login = start<LoginActivity>()
        facebookReady()
        // The click must start FacebookActivity; the test checks that and then feeds the login
        // itself.
        login.facebookLoginBtn.performClick() // Facebook's own login screen, which cannot run here
        assertEquals(FacebookActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        val facebookId = "fb-${System.nanoTime()}"
        val email = newEmail()
        login.signInWithFacebook(facebookId, email)
        waitFor("register form") { login.registerView.email.text.toString() == email }
        // Advances the main looper's clock by 2 s so delayed posts run before the form is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val form = login.registerView
        assertTrue(form.continueButton.isShown)
        // For a Facebook user the password field is hidden and the name comes from the profile's
        // first and last name.
        assertEquals(View.GONE, form.password.visibility)
        assertEquals("Ana Gómez", form.name.text.toString())
        form.phone.setText("3001234567")
        form.continueButton.performClick()
        waitFor("registered") { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        val user = ParseUser.getCurrentUser()
        assertTrue(ParseFacebookUtils.isLinked(user))
        assertEquals(email, consumerOf(user).email)

        ParseUser.logOut()
        // A second login with the same Facebook id must finish on the same user without showing
        // the form.
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        ParseFacebookUtils.logInInBackground(facebookToken(facebookId), FacebookLogInCallback(again))
        waitFor("signed in again") { again.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(again).resultCode)
        assertEquals(user.objectId, ParseUser.getCurrentUser().objectId)
    }

    @Test
    fun facebookSignInWithARegisteredEmailMergesIntoThatAccount() {
        val account = signUp(password = "secret1")
        ParseUser.logOut()
        val login = start<LoginActivity>()
        val facebookId = "fb-${System.nanoTime()}"
        login.signInWithFacebook(facebookId, account.email)
        // The profile's e-mail belongs to an existing account, so a dialog asks first; after the
        // positive button, the test waits on fbLoginInProgress.
        waitFor("already registered dialog") { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("Facebook user deleted") { login.fbLoginInProgress }
        val form = login.registerView
        assertEquals(View.VISIBLE, form.loginEmailButton.visibility)
        form.email.setText(account.email)
        form.password.setText("secret1")
        // Signing in with the account's password must finish on the e-mail account, now linked to
        // Facebook.
        form.loginEmailButton.performClick()
        waitFor("signed in and linked") { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals(account.user.objectId, ParseUser.getCurrentUser().objectId)
        assertTrue(ParseFacebookUtils.isLinked(ParseUser.getCurrentUser()))

        ParseUser.logOut()
        // A plain Facebook login with the same id afterwards returns the e-mail account, so the
        // link persists on the server.
        val next = ParseFacebookUtils.logInInBackground(facebookToken(facebookId))
        waitFor("Facebook sign-in") { next.isCompleted }
        assertEquals(account.user.objectId, next.result.objectId)
    }
}
