/*
 * Handles menu items for the profile fragment's toolbar: credit_card passes a new
 * CreditCardListFragment and root_container to addFragmentToBackStack, and logout presses Back on
 * the activity before calling logOutUser on it.
 */
package com.belretra.ui

import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import com.belretra.activity.addFragmentToBackStack
import com.belretra.activity.logOutUser
import com.inoutdelivery.vivaitalia.R

class ProfileMenuClickListener(private val fragment : ProfileFragment) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item : MenuItem) : Boolean {
        when (item.itemId) {
            R.id.credit_card -> (fragment.activity as AppCompatActivity).addFragmentToBackStack(
                    CreditCardListFragment(),
                    R.id.root_container)
            R.id.logout      -> {
                // Taken before the profile screen is popped, which detaches the fragment.
                val activity = fragment.activity!!
                activity.onBackPressed()
                activity.logOutUser()
            }
        }
        // Returns true for every item, so even ids that match neither branch count as handled.
        return true
    }
}
