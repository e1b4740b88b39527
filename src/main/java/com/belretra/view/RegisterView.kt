/*
 * Holds one form that switches between login, registration and confirmation layouts by showing and
 * hiding the same child views. Every constructor inflates register_view into itself, and
 * onFinishInflate wires tinting, button clicks and per-field text-change subscribers. Callers pick
 * a layout, read entries through the text getters and call validateInputs, which checks fields in
 * a fixed order.
 */
package com.belretra.view

import android.content.Context
import android.util.AttributeSet
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.inoutdelivery.vivaitalia.R
import com.jakewharton.rxbinding.widget.RxTextView

class RegisterView : LinearLayout {

    /**
     * Each field is resolved on first access by its lookup object, and lazy keeps that result.
     */
    val name by lazy(RegisterNameLookup(this))
    val email by lazy(RegisterEmailLookup(this))
    val phone by lazy(RegisterPhoneLookup(this))
    val password by lazy(RegisterPasswordLookup(this))
    val passwordConfirmation by lazy(RegisterPasswordConfirmationLookup(this))
    val phoneLabel by lazy(RegisterPhoneLabelLookup(this))
    val nameLabel by lazy(RegisterNameLabelLookup(this))
    val emailLabel by lazy(RegisterEmailLabelLookup(this))
    val passwordLabel by lazy(RegisterPasswordLabelLookup(this))
    val passwordConfirmationLabel by lazy(RegisterPasswordConfirmationLabelLookup(this))
    val alreadyRegisteredButton by lazy(RegisterAlreadyRegisteredButtonLookup(this))
    val createAccountButton by lazy(RegisterCreateAccountButtonLookup(this))
    val loginEmailButton by lazy(RegisterLoginEmailButtonLookup(this))
    val continueButton by lazy(RegisterContinueButtonLookup(this))
    /**
     * The same lazy fields, typed as TextView.
     */
    val nameView: TextView get() = name
    val phoneView: TextView get() = phone
    val emailView: TextView get() = email

    /**
     * All three constructors inflate first, so the children exist before onFinishInflate or any
     * lazy field reads them.
     */
    constructor (context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttrs: Int) : super(context, attrs, defStyleAttrs) {
        inflateLayout()
    }

    fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.register_view, this, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Index 0 of compoundDrawables is the left drawable.
        tintDrawable(context, name.compoundDrawables[0], R.color.login_text)
        tintDrawable(context, phone.compoundDrawables[0], R.color.login_text)
        tintDrawable(context, email.compoundDrawables[0], R.color.login_text)
        tintDrawable(context, password.compoundDrawables[0], R.color.login_text)
        tintDrawable(context, passwordConfirmation.compoundDrawables[0], R.color.login_text)
        // Only these two buttons get listeners here; the login and continue buttons get theirs
        // through the setters below.
        alreadyRegisteredButton.setOnClickListener(RegisterShowLoginClickListener(this))
        createAccountButton.setOnClickListener(RegisterShowConfirmationClickListener(this))

        // textChanges emits the current text on subscribe and then each edit, so every subscriber
        // also runs once right here.
        RxTextView.textChanges(name).subscribe(RegisterNameFieldErrorClearer(this));

        RxTextView.textChanges(email).subscribe(RegisterEmailFieldErrorClearer(this));

        RxTextView.textChanges(phone).subscribe(RegisterPhoneFieldErrorClearer(this));

        RxTextView.textChanges(password).subscribe(RegisterPasswordFieldErrorClearer(this));

        RxTextView.textChanges(passwordConfirmation).subscribe(RegisterPasswordConfirmationFieldErrorClearer(this));
    }

    /**
     * setOnClickListener keeps a single listener, so a second call replaces the first.
     */
    fun setLoginEmailListener(callback: () -> Unit) {
        loginEmailButton.setOnClickListener(CallbackClickListener(callback))
    }

    fun setContinueListener(callback: () -> Unit) {
        continueButton.setOnClickListener(InvokingClickListener(callback))
    }

    /** Empties every field; the text changes clear the field errors too. */
    fun reset() {
        for (field in arrayOf(name, email, phone, password, passwordConfirmation)) field.setText("")
    }

    fun fillCredentials(name: String, email: String) {
        this.name.setText(name)
        this.email.setText(email)
    }

    /**
     * Hides only the password and confirmation pairs, leaving every other view as it was.
     */
    fun hidePasswordFields() {
        hideAll(password, passwordLabel, passwordConfirmation, passwordConfirmationLabel)
    }

    /**
     * Register layout: email, name, phone and continue are shown, while the login button,
     * already-registered button and both password pairs go to hideAll.
     */
    fun showRegisterForm() {
        showAll(continueButton, email, emailLabel,
            name, nameLabel, phone, phoneLabel
        )
        hideAll(
            loginEmailButton, alreadyRegisteredButton, password,
            passwordLabel, passwordConfirmation, passwordConfirmationLabel
        )
    }

    /**
     * Login layout: email, password, login and create-account buttons are shown; name, phone,
     * confirmation, continue and already-registered go to hideAll.
     */
    fun showLoginForm() {
        showAll(
            loginEmailButton, email, emailLabel, password,
            passwordLabel, createAccountButton
        )
        hideAll(
            name, nameLabel, phone, phoneLabel,
            passwordConfirmation, passwordConfirmationLabel, continueButton,
            alreadyRegisteredButton
        )
    }

    /**
     * Email and password are passed to neither call, so they keep the state the previous layout
     * gave them.
     */
    fun showConfirmationForm() {
        showAll(
            name, nameLabel, phone, phoneLabel,
            passwordConfirmation, passwordConfirmationLabel, alreadyRegisteredButton, continueButton,
            alreadyRegisteredButton
        )
        hideAll(loginEmailButton, createAccountButton)
    }

    /**
     * Validate all input fields: name, phone, email, password.
     *//*checks if all fields are valid*/
    fun validateInputs(): Boolean {
        // The first failing branch sets one label error and returns false, so later fields go
        // unchecked. Example: name "Jo" has length 2, below 3, so nameLabel gets the message
        // formatted with 3 and phone is never read.
        return when {
            // Lengths count untrimmed characters, so "  a" meets the name minimum of 3.
            name.length() < nameMinLength -> {
                nameLabel.error = String.format(context.getString(R.string.minimum_char_validation), nameMinLength)
                false
            }
            phone.length() < phoneMinLength -> {
                phoneLabel.error = String.format(context.getString(R.string.minimum_char_validation), phoneMinLength)
                false
            }
            // Patterns.EMAIL_ADDRESS tests the trimmed text, the one trimmedEmail gives.
            !Patterns.EMAIL_ADDRESS.matcher(email.text.toString().trim()).matches() -> {
                emailLabel.error = context.getString(R.string.email_validation_format)
                false
            }
            // The password pair is checked only while the password field is VISIBLE; otherwise the
            // inputs pass.
            password.visibility == View.VISIBLE -> {
                when {
                    password.length() < passwordMinLength -> {
                        passwordLabel.error = String.format(context.getString(R.string.minimum_char_validation), passwordMinLength)
                        false
                    }
                    // Example: "secret1" has 7 characters, past the minimum of 6, but differs from
                    // "secret2", so only the confirmation label gets the match error.
                    password.text.toString() != passwordConfirmation.text.toString() -> {
                        passwordConfirmationLabel.error = context.getString(R.string.password_validation_match)
                        false
                    }
                    else -> true
                }
            }
            else -> true
        }
    }

    /**
     * Minimum lengths that validateInputs enforces and inserts into the minimum_char_validation
     * message; the getters give read access from outside.
     */
    companion object {
        private var passwordMinLength = 6
        private var phoneMinLength = 5
        private var nameMinLength = 3

        fun getPasswordMinLength(): Int {
            return passwordMinLength
        }

        fun getPhoneMinLength(): Int {
            return phoneMinLength
        }

        fun getNameMinLength(): Int {
            return nameMinLength
        }
    }

    /**
     * Raw text, untrimmed like the lengths validateInputs checks; of these getters, only
     * trimmedEmail trims.
     */
    val phoneText: String get() {
        return phone.text.toString()
    }

    val passwordText: String get() {
        return password.text.toString()
    }

    val nameText: String get() {
        return name.text.toString()
    }

    val trimmedEmail: String get() {
        return email.text.toString().trim()
    }
}
