/*
 * Runs the sign-in screen, where the user can log in with Facebook through Parse, log in or
 * register with email, or skip. onCreate attaches listener objects, each built with this activity,
 * to the buttons and the register view. The public methods carry out each step. userData collects
 * the consumer profile: registerWithParse fills it from the form, then either reuses a
 * Facebook-linked current user and saves the profile, or signs up a new ParseUser.
 * onActivityResult passes every result to both ParseFacebookUtils and the Facebook callback
 * manager.
 */
package com.belretra.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.belretra.BelretraApp
import com.belretra.analytics.AnalyticsTracker
import com.belretra.model.parse.Consumer
import com.belretra.view.RegisterView
import com.belretra.view.show
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.GraphRequest
import com.inoutdelivery.vivaitalia.R
import com.parse.ParseFacebookUtils
import com.parse.ParseUser
import com.rey.material.widget.ProgressView

class LoginActivity: BaseActivity() {

    /**
     * Each view comes from a provider given this activity and is resolved only on first read, so
     * none can be used before setContentView in onCreate.
     */
    val facebookLoginBtn: Button by lazy(FacebookButtonProvider(this))
    val skipLoginView: TextView by lazy(SkipLoginViewProvider(this))
    val emailRegisterBtn: Button by lazy(EnterWithEmailButtonGetter(this))
    val registerView: RegisterView by lazy(RegisterViewProvider(this))
    val loadingView: View? by lazy(LoadingViewProvider(this))
    val buttonsContainer: ViewGroup by lazy(ButtonsContainerGetter(this))

    var fbLoginInProgress = false

    /**
     * Written only by fetchFacebookProfile, which copies the SDK's current token at call time; it
     * stays null until then.
     */
    var currentAccessToken: AccessToken? = null
        private set

    private var callbackManager: CallbackManager? = null

    /**
     * One Consumer per activity instance; registerWithParse fills phone, email, name and user, and
     * saveFacebookUser saves it.
     */
    var userData = Consumer()
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        (loadingView?.findViewById<View>(R.id.progress_view) as ProgressView).start()
        AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.loginScreen)
        // Created after setContentView; until then callbackManager is null, which is why
        // onActivityResult uses a safe call.
        callbackManager = CallbackManager.Factory.create()

        (facebookLoginBtn as AppCompatButton).supportBackgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.facebook_blue))

        facebookLoginBtn.setOnClickListener(LoginButtonClickListener(this))

        skipLoginView.setOnClickListener(CloseButtonClickListener(this))

        emailRegisterBtn.setOnClickListener(RegisterClickListener(this))

        registerView.setLoginEmailListener(EmailLoginListener(this))

        registerView.setContinueListener(EmailRegisterListener(this))

    }

    /**
     * Logs the user in with Facebook via Parse, asking for the email permission
     */
    fun loginWithFacebook() {
        // Asks only for the email permission; the outcome arrives later in FacebookLogInCallback.
        ParseFacebookUtils.logInWithReadPermissionsInBackground(this, listOf("email"), FacebookLogInCallback(this))
    }

    /**
     * Fetches the Facebook profile of the current access token
     */
    fun fetchFacebookProfile() {
        show(loadingView)
        val parameters = Bundle()
        // Limits the Graph "me" response to these five fields.
        parameters.putString("fields", "id,name,email,first_name,last_name")
        // May be null if no Facebook login has completed.
        currentAccessToken = AccessToken.getCurrentAccessToken()

        val request = GraphRequest.newMeRequest(currentAccessToken, FacebookProfileCallback(this))
        request.parameters = parameters
        // Runs asynchronously; the loading view shown above stays visible until
        // FacebookProfileCallback handles the response.
        request.executeAsync()
    }

    /**
     * Shown when an existing user with the entered email
     * tries to use social networks
     */
    fun showEmailAlreadyRegisteredDialog(continueFacebookLogin: (Boolean, String?) -> Unit) {

        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.email_already_registered)
        builder.setMessage(R.string.email_already_registered_merge)
        // The positive (merge) and negative (create new) choices use different listeners; only the
        // negative one gets continueFacebookLogin.
        builder.setPositiveButton(R.string.merge, DeleteAccountDialogListener(this))
        builder.setNegativeButton(R.string.create_new, ConfirmDialogListener(continueFacebookLogin))
        builder.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both handlers get the same result, because the Parse login started in loginWithFacebook
        // and the callback manager each handle it.
        ParseFacebookUtils.onActivityResult(requestCode, resultCode, data)
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    fun showRegisterView() {
        // Posted to the UI thread because it can be called from background callbacks.
        runOnUiThread(LoginTransitionRunnable(this))
    }

    /**
     * This registers the user via parse
     */
    fun registerWithParse() {
        // If validation fails nothing happens here, and no loading view is shown.
        if (registerView.validateInputs()) {
            show(loadingView)
            val user: ParseUser? = ParseUser.getCurrentUser()
            userData.phone = registerView.phoneText
            val email: String = registerView.trimmedEmail
            userData.email = email
            userData.name = registerView.nameText
            // A current user already linked to Facebook is reused, so its profile is saved instead
            // of a second account being signed up.
            if (user != null && ParseFacebookUtils.isLinked(user)) {
                userData.user = user
                saveFacebookUser()
            } else {
                val parseUser = ParseUser()
                // The username comes from appendPackageName applied to the email; loginWithParse
                // builds it the same way, so the two must stay in step or saved accounts can't log
                // in.
                parseUser.username = BelretraApp.instance!!.appendPackageName(email)
                parseUser.setPassword(registerView.passwordText)
                userData.user = parseUser

                parseUser.signUpInBackground(SignUpResultCallback(this))
            }
        }
    }

    fun loginWithParse() {
        show(loadingView)
        // The `!!` throws if BelretraApp.instance is null. The result goes to EmailLogInCallback.
        ParseUser.logInInBackground(BelretraApp.instance!!.appendPackageName(registerView.trimmedEmail.trim()), registerView.passwordText, EmailLogInCallback(this))
    }

    fun saveFacebookUser() {
        userData.saveInBackground(ProfileSaveCallback(this))
    }
}
