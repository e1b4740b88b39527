/*
 * Hides the loading view, then stores a non-null Consumer as the fragment's profile and copies its
 * name, phone and email into the register view; null leaves the screen with Back.
 */
package com.belretra.ui

import android.view.View
import com.belretra.model.parse.Consumer

class ProfileBinder(private val fragment : ProfileFragment) : (Consumer?) -> Unit {

    override fun invoke(p1 : Consumer?) = bindProfile(p1)

    private fun bindProfile(consumer : Consumer?) {
        fragment.loading.visibility = View.GONE
        if (consumer != null) {
            fragment.profile = consumer
            fragment.registerView.nameView.text = consumer.name
            fragment.registerView.phoneView.text = consumer.phone
            fragment.registerView.emailView.text = consumer.email
        } else
            fragment.activity!!.onBackPressed()
    }
}
