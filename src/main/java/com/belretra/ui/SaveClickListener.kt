package com.belretra.ui

import android.view.View
import com.belretra.BelretraApp
import com.belretra.view.show
import com.parse.ParseUser

/**
 * Saves edited profile fields; the fragment is exposed internally so ProfileSaveCallback can reach
 * its views.
 */
class SaveClickListener(internal val fragment : ProfileFragment) : View.OnClickListener {

    override fun onClick(view : View) {
        if (fragment.registerView.validateInputs()) {
            // Disabled while saving; ProfileSaveCallback enables it again.
            fragment.saveBtn.isEnabled = false
            fragment.loading.show()
            // Trimmed values are written to profile before the background save starts.
            fragment.profile?.name = fragment.registerView.nameView.text.toString().trim()
            fragment.profile?.phone = fragment.registerView.phoneView.text.toString().trim()
            fragment.profile?.email = fragment.registerView.emailView.text.toString().trim()
            fragment.profile?.saveInBackground(ProfileSaveCallback(this))
            val user = ParseUser.getCurrentUser()
            // The username is derived from the trimmed email, and profile is asserted non-null
            // here even though the lines above tolerate null.
            user.username = BelretraApp.instance!!.appendPackageName(fragment.profile!!.email)
            user.saveEventually()
        }
    }
}
