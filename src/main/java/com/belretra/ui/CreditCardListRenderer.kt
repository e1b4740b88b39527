package com.belretra.ui

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.belretra.adapter.BaseItemAdapter
import com.belretra.holder.ItemViewHolder
import com.belretra.model.parse.CreditCard
import com.belretra.view.PaymentInfoItemView
import com.jakewharton.rxbinding.widget.RxCompoundButton
import kotlin.jvm.internal.Ref

/**
 * One radio row per card, checked on the default one; checking another row makes that card the
 * default through DefaultCardToggleListener.
 */
class CreditCardListRenderer(private val fragment: CreditCardListFragment) : BaseItemAdapter() {
    /**
     * One mutable box shared with every DefaultCardToggleListener. It is false while a row is
     * being bound, so checks made in code are not taken as choices.
     */
    private val enabledFlag = Ref.BooleanRef().apply { element = true }
    /**
     * Every radio button created so far goes here, and this same list is handed to each listener.
     */
    private val buttons = ArrayList<CompoundButton>()

    fun getFragment(): CreditCardListFragment = fragment

    override fun createItemView(parent: ViewGroup, i: Int): View {
        val view = PaymentInfoItemView(parent.context)
        buttons.add(view.radioButton)
        // skip(1): the current state is emitted on subscribe, it is not a user choice.
        RxCompoundButton.checkedChanges(view.radioButton).skip(1)
                .subscribe(DefaultCardToggleListener(view.radioButton, this, enabledFlag, buttons))
        return view
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val card = getItem(i) as CreditCard
        val view = (holder as ItemViewHolder).view as PaymentInfoItemView
        // Set before isChecked below, so a change that fires during binding already carries this
        // row's card.
        view.radioButton.tag = card
        // A null part shows as empty. For example, a null type with last four 1234 gives " ****
        // 1234".
        view.setName("${card.type ?: ""} **** ${card.lastFour ?: ""}")
        // Binding is not a choice, so the toggle listener is kept from saving meanwhile.
        val enabled = enabledFlag.element
        enabledFlag.element = false
        view.radioButton.isChecked = card.default
        // Restores the earlier value rather than true, so a bind nested inside another keeps it
        // off.
        enabledFlag.element = enabled
    }
}
