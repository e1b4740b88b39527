/*
 * Reacts to an address radio button on the payment screen being checked or unchecked. It keeps at
 * most one address selected in both the list and the views, and stores the checked address as the
 * cart's delivery address.
 */
package com.belretra.activity

import com.belretra.cart.CartManager
import com.belretra.model.parse.ConsumerAddress
import com.belretra.model.parse.clearSelection
import com.belretra.model.parse.countLeadingUnselected
import com.belretra.model.parse.countSelected
import com.belretra.view.PaymentInfoItemView
import rx.functions.Action1

internal class PaymentInfoAddressSelectListener(
    private val activity: PaymentInfoActivity,
    private val items: ArrayList<ConsumerAddress>,
    private val address: ConsumerAddress) : Action1<Boolean> {
    override fun call(t: Boolean) {
        if (t) {
            if (items.countSelected() > 0) {
                // countLeadingUnselected is used as the child index of the old selection, so the
                // container's children must be in the same order as items.
                val oldSelection = activity.addressContainer.getChildAt(items.countLeadingUnselected()) as PaymentInfoItemView
                oldSelection.radioButton.isChecked = false
                // The old radio is unchecked before the selection flags are cleared, because the
                // index above is read from those flags.
                items.clearSelection()
            }
            address.isSelected = true
            CartManager.deliveryAddress = address
        } else {
            // Unchecking only clears the flag; the cart keeps whatever address it last held.
            address.isSelected = false
        }
    }
}
