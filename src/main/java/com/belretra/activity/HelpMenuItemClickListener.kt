/*
 * Shows the help dialog for any toolbar menu item, returning true so the click counts as handled.
 */
package com.belretra.activity

import android.support.v7.widget.Toolbar
import android.view.MenuItem

internal class HelpMenuItemClickListener(private val activity: MainActivity) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        activity.showHelpDialog()
        return true
    }
}
