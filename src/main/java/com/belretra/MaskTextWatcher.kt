/*
 * Reformats an EditText against a mask in which '#' marks a slot for one raw character and every
 * other character is a literal. Each user edit is stripped, rebuilt and written back with setText,
 * which calls onTextChanged again. skipNextChange makes that second call only record the raw text
 * in previousText. Comparing the new raw length with previousText separates typing from deleting.
 */
package com.belretra

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class MaskTextWatcher(private val mask : String, private val editText: EditText) : TextWatcher {
    /**
     * setText calls onTextChanged before it returns, so without this flag each rewrite would be
     * reformatted again in a loop.
     */
    private var skipNextChange = false
    private var previousText = ""

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val sRaw = MaskFormatter.stripMask(s.toString())

            if(!skipNextChange) {
                var formated = ""
                var rawPos = 0;
                // Typing "2" after "(1" with mask "(##) ###" gives raw "12", which is longer than
                // "1". The loop then builds "(12) " and stops at the next '#' because no character
                // is left.
                for (c in mask.toCharArray()) {
                    // '#' takes the next raw character; literal mask characters are only inserted while typing forward
                    if (c == '#' || sRaw.length <= previousText.length) {
                        try {
                                formated += sRaw.get(rawPos)
                                rawPos++
                        } catch (e: Exception){
                            break
                        }
                    } else {
                        formated += c
                    }
                }
                skipNextChange = true;
                editText.setText(formated);
                // Puts the cursor at the end of the rebuilt text.
                editText.setSelection(formated.length);
            } else {
                // previousText changes only here, so it always holds the raw form of the last
                // rewritten text.
                previousText = sRaw

                skipNextChange = false
            }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable) {
    }
}
