/*
 * Hides the spinner, then saves the address only when the coverage result is true; false or null
 * shows the save error dialog.
 */
package com.belretra.activity

import com.belretra.view.hide

class CoverageCheckHandler(private val outer: SaveButtonClickListener) : (Boolean?) -> Unit {
    override fun invoke(result: Boolean?) {
        with(outer.activity) {
            loading.hide()
            if (result == true) {
                saveAddress()
            } else {
                showSaveErrorDialog()
            }
        }
    }
}
