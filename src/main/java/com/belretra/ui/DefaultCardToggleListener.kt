/*
 * Makes a card the default when its toggle is checked. It marks the card stored in the button's
 * tag, shows the host fragment's loading view and saves the card in the background. Only on a
 * successful save does it uncheck every other button in the shared list and save their cards as
 * non-default. The shared flag is cleared for the whole save and set back in the callback even
 * when the save failed, so checks that arrive in the meantime are ignored.
 */
package com.belretra.ui

import android.widget.CompoundButton
import com.belretra.model.parse.CreditCard
import com.belretra.view.hide
import com.belretra.view.show
import com.parse.SaveCallback
import rx.functions.Action1
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class DefaultCardToggleListener(
    private val button: CompoundButton,
    private val host: CreditCardListRenderer,
    private val enabledFlag: Ref.BooleanRef,
    private val siblingButtons: ArrayList<CompoundButton>
) : Action1<Boolean> {
    override fun call(t: Boolean?) {
        // The cast throws if the emitted value is null.
        onToggled(t as Boolean)
    }

    fun onToggled(checked: Boolean) {
        // enabledFlag blocks further toggles until the pending save has finished
        if (enabledFlag.element && checked) {
            enabledFlag.element = false
            val card = button.tag as CreditCard
            card.default = true

            host.getFragment().getLoading()?.show()

            card.saveInBackground(SaveCallback { e ->
                host.getFragment().getLoading()?.hide()

                if (e == null) {
                    for (sibling in siblingButtons) {
                        if (sibling != button) {
                            sibling.setChecked(false)
                            val siblingCard = sibling.tag as CreditCard
                            siblingCard.default = false
                            // These saves take no callback, so the flag below is restored before
                            // they finish.
                            siblingCard.saveInBackground()
                        }
                    }
                }
                enabledFlag.element = true
            })
        }
    }
}
