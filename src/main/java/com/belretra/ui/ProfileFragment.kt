/*
 * Profile screen: inflates its layout, records a profile-screen analytics event, hides the
 * register form's password fields, and sets up a back-arrow toolbar with the profile menu. It then
 * asks the app to load a consumer into this fragment through ProfileBinder and wires the save
 * button. The view properties are lazy, so once read they keep pointing at the first inflated
 * views.
 */
package com.belretra.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.belretra.BelretraApp
import com.belretra.analytics.AnalyticsTracker
import com.belretra.model.parse.Consumer
import com.belretra.view.RegisterView
import com.inoutdelivery.vivaitalia.R

class ProfileFragment : Fragment() {
    val loading: View by lazy { LoadingFinder(this).invoke() }
    var rootView: View? = null
        private set
    val registerView: RegisterView by lazy { RegisterViewLookup(this).invoke() }
    val saveBtn: Button by lazy { SaveButtonLookup(this).invoke() }
    val toolbar: Toolbar by lazy { ProfileToolbarLookup(this).invoke() }
    var profile: Consumer? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.profileScreen)
        // Must be set before registerView and toolbar are first read below, since their lazy
        // lookups go through rootView.
        rootView = view
        registerView.hidePasswordFields()
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener(BackNavigationClickListener(this))
        toolbar.setTitle(R.string.my_account)
        toolbar.inflateMenu(R.menu.profile_menu)
        toolbar.setOnMenuItemClickListener(ProfileMenuClickListener(this))

        // The !! throws when instance is null, so app is never null on the next line.
        val app: BelretraApp? = BelretraApp.instance!!
        app?.loadConsumer(ProfileBinder(this))
        saveBtn.setOnClickListener(SaveClickListener(this))
    }
}
