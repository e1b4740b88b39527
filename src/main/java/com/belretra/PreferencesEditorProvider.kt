/*
 * Initializer for BelretraApp's lazy editor, which opens the private preferences file named by
 * preferencesName and returns a new Editor for it.
 */
package com.belretra

import android.content.Context
import android.content.SharedPreferences

class PreferencesEditorProvider (private val app : BelretraApp) : () -> SharedPreferences.Editor {

    override fun invoke(): SharedPreferences.Editor = createEditor()

    private fun  createEditor(): SharedPreferences.Editor {
        return app.applicationContext.getSharedPreferences(BelretraApp.preferencesName, Context.MODE_PRIVATE).edit()
    }
}
