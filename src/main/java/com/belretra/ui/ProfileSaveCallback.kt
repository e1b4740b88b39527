/*
 * Finishes a profile save started by SaveClickListener: the save button and loading view are reset
 * on every outcome, an error shows its message as a toast, and success calls loadAccount or
 * fetchUser by host activity type, then presses Back.
 */
package com.belretra.ui

import android.widget.Toast
import com.belretra.activity.MainActivity
import com.belretra.activity.MarketPlaceActivity
import com.belretra.view.hide
import com.parse.ParseException
import com.parse.SaveCallback

class ProfileSaveCallback(private val listener : SaveClickListener) : SaveCallback {
    override fun done(e : ParseException?) {
        listener.fragment.saveBtn.isEnabled = true
        listener.fragment.loading.hide()

        if (e != null) {
            Toast.makeText(listener.fragment.activity, e.message, Toast.LENGTH_SHORT).show()
        } else {
            // Other host types still go back without either call.
            if (listener.fragment.activity is MainActivity) {
                (listener.fragment.activity as MainActivity).loadAccount()
            } else if(listener.fragment.activity is MarketPlaceActivity) {
                (listener.fragment.activity as MarketPlaceActivity).fetchUser()
            }
            listener.fragment.activity!!.onBackPressed()
        }
    }
}
