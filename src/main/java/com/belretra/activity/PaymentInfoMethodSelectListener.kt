/*
 * Reacts to a payment method radio button being checked or unchecked. It keeps at most one method
 * selected and stores the checked method's value in the cart.
 */
package com.belretra.activity

import com.belretra.cart.CartManager
import com.belretra.model.parse.PaymentMethodLanguage
import com.belretra.model.parse.countSelected
import com.belretra.model.parse.deselectAll
import com.belretra.model.parse.indexOfFirstSelected
import com.belretra.view.PaymentInfoItemView
import rx.functions.Action1

internal class PaymentInfoMethodSelectListener(
    private val activity: PaymentInfoActivity,
    private val items: ArrayList<PaymentMethodLanguage>,
    private val method: PaymentMethodLanguage
) : Action1<Boolean> {
    override fun call(t: Boolean) {
        if (t) {
            if (items.countSelected() > 0) {
                // indexOfFirstSelected is taken as the child index of the old row, so the
                // container's children must follow the order of items.
                val oldSelection = activity.paymentMethodsContainer
                    .getChildAt(items.indexOfFirstSelected()) as PaymentInfoItemView
                oldSelection.radioButton.isChecked = false
                // Flags are cleared only after the old radio is unchecked, because the index above
                // depends on them; after that, this method is marked.
                items.deselectAll()
            }
            method.isSelected = true
            CartManager.paymentMethod = method.method
        } else {
            // Unchecking clears only this flag; CartManager.paymentMethod keeps its last value.
            method.isSelected = false
        }
    }
}
