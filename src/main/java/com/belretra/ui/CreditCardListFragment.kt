/*
 * Lists the signed-in user's credit cards. onViewCreated stores the view, sets the toolbar's back
 * arrow, gives the list a vertical linear layout and the renderer as adapter, then shows the
 * loading view while ParseCloudClient loads the cards. The callback hides the loading view, then
 * either toasts the error message or hands the cards to the renderer.
 */
package com.belretra.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.belretra.analytics.ParseCloudClient
import com.belretra.view.hide
import com.belretra.view.setVerticalLinear
import com.belretra.view.show
import com.inoutdelivery.vivaitalia.R
import com.parse.ParseUser

/**
 * The signed-in user's credit cards; checking one makes it the default card.
 */
class CreditCardListFragment : Fragment() {
    private var rootView: View? = null
    val toolbar: Toolbar by lazy { ToolbarFinder(this).invoke() }
    /**
     * Lazy and read from rootView, so it works only after onViewCreated has stored the view; read
     * earlier, the null result fails the cast.
     */
    val creditCardsRv by lazy { rootView?.findViewById<View>(R.id.credit_cards_rv) as RecyclerView }
    private val renderer = CreditCardListRenderer(this)

    fun getRootView(): View? = rootView

    fun getLoading(): View? = rootView?.findViewById(R.id.loading)

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater?.inflate(R.layout.fragment_credit_card_list, container, false)

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before creditCardsRv is first read below, since that lookup goes through
        // rootView.
        rootView = view
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener { activity.onBackPressed() }
        creditCardsRv.setVerticalLinear(context)
        creditCardsRv.adapter = renderer

        show(getLoading())
        ParseCloudClient.loadCreditCards(ParseUser.getCurrentUser()) { cards, e ->
            hide(getLoading())
            // On failure the list keeps whatever items it already had.
            if (e != null) {
                Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
            } else {
                renderer.setItems(cards)
            }
        }
    }
}
