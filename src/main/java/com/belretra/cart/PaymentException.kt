package com.belretra.cart

import com.parse.ParseException
import org.json.JSONException
import org.json.JSONObject

class PaymentException(cause: Throwable) : Throwable(cause.message, cause) {
    /**
     * Stays -1 unless the cause is a ParseException whose message parses as JSON with an integer
     * "code".
     */
    var code = -1
        private set
    private var errorMessage: String = ""

    init {
        if (cause is ParseException) {
            // The message of a ParseException may hold a JSON body with "code" and "message".
            try {
                // When the message is not JSON or lacks a key, the error is swallowed: code may
                // stay -1 and errorMessage may stay empty.
                val jsonObject = JSONObject(cause.message)
                code = jsonObject.getInt("code")
                errorMessage = jsonObject.getString("message")
            } catch (ignore: JSONException) {
            }
        } else {
            // Non-Parse causes keep code at -1 and use their own message.
            errorMessage = cause.message ?: ""
        }
    }
}
