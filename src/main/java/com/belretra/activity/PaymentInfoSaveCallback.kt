/*
 * Handles the result of saving an order from the payment screen. On success it returns the order
 * id to the caller and closes; on failure it logs the exception and shows its message.
 */
package com.belretra.activity

import android.content.Intent
import android.support.v7.app.AppCompatActivity
import android.widget.Toast
import com.belretra.BelretraApp
import com.belretra.cart.PaymentException
import com.belretra.model.parse.Order
import com.belretra.ui.OrderConfirmationFragment
import com.belretra.view.hide

internal class PaymentInfoSaveCallback(private val activity: PaymentInfoActivity) : (Order?, PaymentException?) -> Unit {
    override fun invoke(order: Order?, e: PaymentException?) {
        activity.loading.hide()
        if (e == null) {
            val extras = Intent()
            // The id is null when no order came back, and it is still returned under ORDER_ID with
            // RESULT_OK.
            extras.putExtra(OrderConfirmationFragment.ORDER_ID, order?.objectId)
            activity.setResult(AppCompatActivity.RESULT_OK, extras)
            activity.finish()
        } else {
            // Both the app instance and the exception message must be non-null here, or the !!
            // throws.
            BelretraApp.instance!!.logException(e)
            Toast.makeText(activity, e.message!!, Toast.LENGTH_SHORT).show()
        }
    }
}
