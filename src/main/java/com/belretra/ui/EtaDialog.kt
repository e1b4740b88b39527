/*
 * Shows a frameless dialog that offers to call or to wait more minutes. newInstance stores the
 * minute count in the arguments. onCreateView reads that count into the wait button label and
 * wires both buttons to listeners that dismiss the dialog and then notify listener. onViewCreated
 * then removes the title and clears the window background.
 */
package com.belretra.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import com.inoutdelivery.vivaitalia.R

class EtaDialog : DialogFragment() {

    interface EtaTimeoutListener {
        fun onCallUsClicked()
        fun onWaitClicked()
    }

    /**
     * Set by the host before a button is tapped; while it is null, either button only dismisses
     * the dialog.
     */
    var listener: EtaTimeoutListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read when the dialog is created, so it has to be set before that.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView; strips the title bar and makes the window transparent so only
        // the inflated layout is visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without an inflater no content view is built.
        if (inflater == null) return null

        val v = inflater.inflate(R.layout.dialog_order_eta_timeout, container, false)

        v.findViewById<View>(R.id.call_us).setOnClickListener(CallUsClickListener(this))

        val wait = v.findViewById<View>(R.id.wait) as Button
        // Formats give_more_minutes with the count stored by newInstance; for example,
        // newInstance(5) fills the label with 5.
        wait.text = getString(R.string.give_more_minutes, arguments.getInt(argKey))
        wait.setOnClickListener(WaitClickListener(this))

        return v
    }

    companion object {
        /**
         * Bundle key for the minute count; newInstance writes it and onCreateView reads it.
         */
        val argKey = "STRING"

        /**
         * Builds the dialog with its arguments set; a dialog created another way has no arguments
         * for onCreateView to read.
         */
        fun newInstance(minutes: Int): EtaDialog {
            val dialog = EtaDialog()
            val args = Bundle()
            args.putInt(argKey, minutes)
            dialog.arguments = args
            return dialog
        }
    }
}
