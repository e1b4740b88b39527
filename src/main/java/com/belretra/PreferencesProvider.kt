/*
 * Initializer for BelretraApp's lazy preferences property, which returns the private preferences
 * file named by preferencesName, the same file the editor writes to.
 */
package com.belretra

import android.content.Context
import android.content.SharedPreferences

class PreferencesProvider(private val app : BelretraApp) : () -> SharedPreferences {

    override fun invoke(): SharedPreferences = createPreferences()

    private fun  createPreferences(): SharedPreferences {
        return app.applicationContext.getSharedPreferences(BelretraApp.preferencesName, Context.MODE_PRIVATE)
    }
}
