/*
 * Collects card details in a reusable dialog, sends them to ParseCloudClient.addCreditCard and, on
 * success, stores the saved card in CartManager and runs the caller's callback. The positive
 * button checks the fields, dismisses the form and shows the loading view while the request runs.
 * A failure shows an error dialog whose OK button reopens the same form.
 */
package com.belretra.view

import android.content.Context
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.belretra.analytics.ParseCloudClient
import com.belretra.cart.CartManager
import com.belretra.cart.CreateCreditCard
import com.belretra.MaskFormatter
import com.inoutdelivery.vivaitalia.R

/**
 * Builds the add-card dialog once and reuses it until a card is added, so entered fields survive
 * a reopen after an error.
 */
class CreditCardDialog(val context: Context, val loading: View) {

    /**
     * Stays set after a failed add, and showCardError relies on that to reopen it.
     */
    private var dialog: AlertDialog? = null
    /**
     * Replaced on every showCreditCardDialog call and run only after a card is saved.
     */
    private var onAdded: () -> Unit = {}

    fun showCreditCardDialog(onCreditCardAdded: () -> Unit) {
        onAdded = onCreditCardAdded
        if (dialog == null) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(R.string.payment_details)
                    .setView(R.layout.dialog_add_credit_card)
            // The positive listener is attached after show through getButton, so a click that
            // fails the field check leaves the dialog open instead of the builder's automatic
            // dismiss.
            builder.setPositiveButton(R.string.confirm, null)
            builder.setNegativeButton(R.string.cancel, null)
            dialog = builder.show()
            // Views from the setView layout exist only once the dialog is shown, so these lookups
            // come after builder.show().
            val cardNumberRef = dialog!!.findViewById(R.id.card_number) as EditText
            val expiryRef = dialog!!.findViewById(R.id.expiration) as EditText
            val cvvRef = dialog!!.findViewById(R.id.cvv) as EditText
            val nameRef = dialog!!.findViewById(R.id.name) as EditText

            MaskFormatter.applyMask("####-####-####-####", cardNumberRef)
            MaskFormatter.applyMask("##/####", expiryRef)
            MaskFormatter.applyMask("####", cvvRef)
            cardNumberRef.focusWithDelay()

            dialog!!.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val expiryDate = expiryRef.text.toString().split("/")
                    // Dashes are stripped, so "1111-2222-3333-4444" is sent as "1111222233334444".
                    val number = cardNumberRef.text.toString().replace("-", "")
                    // Expiry needs the whole MM/YYYY of the mask, 7 characters, so "12/2" is refused.
                    if (cardNumberRef.length() == 0 || nameRef.length() == 0 || expiryRef.length() < 7 || cvvRef.length() == 0) {
                        Toast.makeText(context, R.string.all_fields_mandatory, Toast.LENGTH_SHORT).show()
                        return
                    }
                    val name = nameRef.text.toString()
                    val cvv = cvvRef.text.toString()
                    // Month and year come from the split at the slash, so "MM/YYYY" gives
                    // expiryDate[0] as MM and expiryDate[1] as YYYY.
                    val creditCard = CreateCreditCard(number, name, cvv, expiryDate[0], expiryDate[1])
                    // The form is dismissed but kept in dialog, so an error can show it again with
                    // its values.
                    dialog!!.dismiss()
                    show(loading)
                    ParseCloudClient.addCreditCard(creditCard) { savedCard, error ->
                        hide(loading)
                        // A null card counts as a failure even when no error is given.
                        if (error != null || savedCard == null) {
                            showCardError()
                        } else {
                            // The card is stored before onAdded runs, so the callback can read it
                            // from CartManager.
                            CartManager.creditCard = savedCard
                            // The next call builds a new, empty form.
                            dialog = null
                            onAdded()
                        }
                    }
                }
            })
        } else {
            // A later call, before a card was added, shows the same dialog with its field values;
            // the onCreditCardAdded passed now is the one called.
            dialog!!.show()
        }
    }

    private fun showCardError() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.credit_card_error_title)
        builder.setMessage(R.string.credit_card_error_message)
        builder.setPositiveButton(R.string.ok, object : DialogInterface.OnClickListener {
            override fun onClick(dialogInterface: DialogInterface, which: Int) {
                dialog!!.show()
            }
        })
        builder.show()
    }
}
