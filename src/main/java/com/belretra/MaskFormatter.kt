/*
 * Helpers for input masks: stripMask removes the mask literals to recover the raw typed
 * characters, and applyMask attaches a MaskTextWatcher that reformats an EditText against a mask
 * while the user types.
 */
package com.belretra

import android.text.TextWatcher
import android.widget.EditText

object  MaskFormatter {
    fun stripMask(s : String) : String {
        // Removes the mask literals . - / ( ) and spaces; "(12) 345-6" becomes "123456".
        var maskedField = s.replace("[.]".toRegex(), "")
        maskedField = maskedField.replace("[-]".toRegex(), "")
        maskedField = maskedField.replace("[/]".toRegex(), "")
        maskedField = maskedField.replace("[(]".toRegex(), "")
        maskedField = maskedField.replace("[)]".toRegex(), "")
        maskedField = maskedField.replace("[ ]".toRegex(), "")

        return maskedField
    }

    fun createMaskWatcher(mask : String, ediTxt: EditText): TextWatcher {
        return MaskTextWatcher(mask, ediTxt)
    }

    /**
     * Each call adds another watcher, and watchers attached earlier stay on the field.
     */
    fun applyMask(m: String, et : EditText) {
        val maskWatcher = createMaskWatcher(m, et)
        et.addTextChangedListener(maskWatcher)
    }


}
