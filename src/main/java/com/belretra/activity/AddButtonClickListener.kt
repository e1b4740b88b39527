/*
 * Routes any click to the activity's confirmAddress, ignoring which view fired.
 */
package com.belretra.activity

import android.view.View

private class AddButtonClickListener(private val activity: ConsumerAddressesActivity): View.OnClickListener {

    override fun onClick(view: View) = activity.confirmAddress()

}
