/*
 * On each click, runs the wrapped action and drops its result.
 */
package com.belretra.view

import android.view.View

internal class InvokingClickListener(private val action: Function0<*>) : View.OnClickListener {

    override fun onClick(view: View?) {
        action.invoke()
    }
}
