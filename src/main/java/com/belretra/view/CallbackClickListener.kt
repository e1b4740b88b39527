/*
 * Runs the wrapped action on each click, ignoring the view and the result.
 */
package com.belretra.view

import android.view.View

internal class CallbackClickListener(private val action: Function0<*>) : View.OnClickListener {

    override fun onClick(view: View?) {
        action.invoke()
    }
}
