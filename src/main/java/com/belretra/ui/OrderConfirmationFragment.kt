/*
 * Shows one order after it is placed. onViewCreated logs an analytics event, tints icons and wires
 * the buttons, then fetches the order named by the ORDER_ID argument through ParseCloudClient. A
 * successful load, or a later reloadOrder, stores the order, and bindOrderViews fills in state,
 * delivery cost, cart rows, total and contact details. It then either starts a one-second
 * countdown or shows EtaDialog when no time remains. The dialog answers through
 * EtaTimeoutListener, and both of its choices restart the countdown from the point sale's extra
 * delivery time.
 */
package com.belretra.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.support.design.widget.FloatingActionButton
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.belretra.BelretraApp
import com.belretra.activity.MainActivity
import com.belretra.activity.OngoingOrdersActivity
import com.belretra.activity.openOrderRating
import com.belretra.activity.popOrderBackStack
import com.belretra.analytics.AnalyticsTracker
import com.belretra.analytics.ParseCloudClient
import com.belretra.cart.formatDate
import com.belretra.model.formatPrice
import com.belretra.model.parse.Order
import com.belretra.view.CartItemView
import com.belretra.view.DeliveryCostView
import com.belretra.view.tintDrawable
import com.inoutdelivery.vivaitalia.R
import java.util.concurrent.TimeUnit

class OrderConfirmationFragment : Fragment(), EtaDialog.EtaTimeoutListener {

    /**
     * The views read rootView on every access, so a recreated view is found anew; touching any of
     * them before onViewCreated assigns rootView fails the cast.
     */
    val name get() = rootView?.findViewById<View>(R.id.name) as TextView
    val phone get() = rootView?.findViewById<View>(R.id.phone) as TextView
    val address get() = rootView?.findViewById<View>(R.id.address) as TextView
    val eta get() = rootView?.findViewById<View>(R.id.eta) as TextView
    val order_total get() = rootView?.findViewById<View>(R.id.order_total) as TextView
    val time get() = rootView?.findViewById<View>(R.id.time) as TextView
    val done get() = rootView?.findViewById<View>(R.id.done) as FloatingActionButton
    val products_container get() = rootView?.findViewById<View>(R.id.cart_item_container) as LinearLayout
    val orderState get() = rootView?.findViewById<View>(R.id.order_state) as TextView
    val orderAlreadyArrived get() = rootView?.findViewById<View>(R.id.order_already_arrived)
    val deliveryCostView get() = rootView?.findViewById<View>(R.id.delivery_cost_view) as DeliveryCostView
    /**
     * Stays null until a fetch succeeds. bindOrderViews, showEtaDialog and addCartItems return
     * early on null, but startOrderTimer, onCallUsClicked and the arrived-button click dereference
     * it with !!.
     */
    var order: Order? = null
    var countdownTimer: CountDownTimer? = null
        private set
    var rootView: View? = null
        private set

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater?.inflate(R.layout.fragment_order_confirmation, container, false)

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read without a null check, so the fragment must be created with ORDER_ID
        // set.
        AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.orderConfirmationScreen,
                mapOf(AnalyticsTracker.PropertyNames.orderId to arguments.getString(ORDER_ID)))
        // Must be set before the tint calls below, which are the first reads of the views.
        rootView = view

        tintDrawable(context, name.compoundDrawables[0], R.color.order_confirmation_icon_tint)
        tintDrawable(context, phone.compoundDrawables[0], R.color.order_confirmation_icon_tint)
        tintDrawable(context, address.compoundDrawables[0], R.color.order_confirmation_icon_tint)
        tintDrawable(context, time.compoundDrawables[0], R.color.order_confirmation_icon_tint)
        done.setOnClickListener { (activity as AppCompatActivity).popOrderBackStack() }
        // This view is not cast, so the listener is set only when the layout has it. The click
        // pops the order screens and then, for MainActivity or OngoingOrdersActivity hosts only,
        // opens the rating for this order.
        orderAlreadyArrived?.setOnClickListener {
            (activity as AppCompatActivity).popOrderBackStack()
            if ((activity is MainActivity) || (activity is OngoingOrdersActivity))
                activity.openOrderRating(order!!.objectId)
        }

        val orderId = arguments.getString(ORDER_ID)
        // On the first load a failure both logs and closes the screen, unlike reloadOrder, which
        // only logs.
        ParseCloudClient.getOrder(orderId) { order, e ->
            if (e != null) {
                BelretraApp.instance!!.logException(e)
                // The user may have left the screen already; then there is nothing to pop.
                activity?.let { (it as AppCompatActivity).popOrderBackStack() }
            } else {
                this.order = order
                bindOrderViews()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countdownTimer?.cancel()
    }

    private fun bindOrderViews() {

        val order = order ?: return
        orderState.text = order.state.label()
            val pointSale = order.pointSale
            // A missing point sale counts as zero cost, which hides the cost view and adds nothing
            // to the total.
            val deliveryCost = pointSale?.deliveryCost ?: 0
            if(deliveryCost > 0) {
                deliveryCostView.visibility = View.VISIBLE
                deliveryCostView.setDeliveryCost(formatPrice(deliveryCost))
            } else {
                deliveryCostView.visibility = View.GONE
            }

        // The rows are replaced, so a reload through reloadOrder does not add them again.
        addCartItems()

        val remainingTime = order.remainingTime

        // Without remaining time, the ETA dialog is shown instead of the countdown
        if(remainingTime.first <= 0 && remainingTime.second <= 0) {
            showEtaDialog()
        } else {
            startOrderTimer()
        }

        // Delivery cost is added to the total, so an order total of 1200 with a cost of 250 shows
        // the formatted 1450.
        order_total.text = formatPrice(order.total + deliveryCost)

        name.text = order.name
        phone.text = order.phone
        time.text = order.createdAt.formatDate()
        address.text = order.consumerAddress?.address
    }

    internal fun showEtaDialog() {
        val order = order ?: return
        // Without a point sale no dialog appears, and the ETA text stays as it was.
        val minutes = order.pointSale?.deliveryExtraTime ?: return
        val dialog = EtaDialog.newInstance(minutes)
        // Registering this fragment routes the dialog's choices to onCallUsClicked and
        // onWaitClicked.
        dialog.listener = this
        dialog.show(childFragmentManager, null)
    }

    /**
     * With false, it counts down order.remainingMillis. With true, it counts down the point sale's
     * deliveryExtraTime in minutes, so 15 gives 900,000 ms.
     */
    private fun startOrderTimer(waitingForCall: Boolean = false) {
        val totalTime = if(!waitingForCall) {
            order!!.remainingMillis
        } else {
            TimeUnit.MINUTES.toMillis(order!!.pointSale!!.deliveryExtraTime.toLong())
        }
       // A timer started earlier is cancelled, so only the one in the field ticks and onDestroy
       // cancels it.
       countdownTimer?.cancel()
       countdownTimer = object : CountDownTimer(totalTime, TimeUnit.SECONDS.toMillis(1)) {

           override fun onTick(millisUntilFinished: Long) {
               // Ticks keep coming after the fragment detaches, and resources cannot be read then,
               // so the tick is dropped.
               val canEdit = activity != null
               if(!canEdit) return

               val (hours, minutes, seconds) = millisUntilFinished.toDurationComponents()

               val hasHours = hours > 0
               val hasMinutes = minutes > 0
               val containsTime = hasHours || hasMinutes

               // With hours or minutes left, the text joins the total_hours and total_minutes
               // plurals and drops seconds, so 3,725,000 ms uses the plurals for 1 and 2. Under
               // one minute it shows countdown_timer instead. trim removes the trailing space.
               eta.text = when {
                   containsTime -> {

                       val hoursText = when {
                           hasHours -> {
                               val hoursText = resources.getQuantityString(R.plurals.total_hours, hours.toInt(), hours)
                               "$hoursText "
                           }

                           else -> ""
                       }

                       val minutesText = when {
                           hasMinutes -> {
                               val minutesText = resources.getQuantityString(R.plurals.total_minutes, minutes.toInt(), minutes)
                               "$minutesText "
                           }

                           else -> ""
                       }

                       "$hoursText$minutesText"
                   }

                   else -> {
                       // This branch is reached only when hours and minutes are both zero, so
                       // minutes is always 0 here.
                       resources.getString(R.string.countdown_timer, minutes, seconds)
                   }
               }.trim()
           }

           override fun onFinish() {
               eta.text = ""
           }
       }.apply {
           // Converting 1 ms to whole seconds gives 0, so start is posted with no delay. If eta
           // has no handler because it is not attached, start is never posted.
           val delay = TimeUnit.MILLISECONDS.toSeconds(1)
           eta.handler?.postDelayed(Runnable { start() }, delay)
       }

    }

    private fun addCartItems() {
        // Returning early leaves any rows that are already shown.
        val activity = activity ?: return
        val order = order ?: return
        val items = order.items ?: return

        products_container.removeAllViews()
        items.forEach {
            products_container.addView(CartItemView(activity).apply {
                // Each row reuses the container's own layout params.
                layoutParams = products_container.layoutParams
                bind(it)
            })
        }
    }

    override fun onCallUsClicked() {
        Intent(Intent.ACTION_DIAL).apply {
            // ACTION_DIAL opens the dialer with the point sale's number filled in. It then starts
            // the waiting countdown.
            data = Uri.parse("tel:${order!!.pointSale!!.phone}")
            startActivity(this)
        }

        startOrderTimer(true)
    }

    override fun onWaitClicked() {
        startOrderTimer(true)
    }

    /**
     * Rebinding restarts the countdown, or shows the ETA dialog again if no time remains. A failed
     * fetch is only logged, and the screen stays open.
     */
    fun reloadOrder() {
        val orderId = arguments.getString(ORDER_ID)
        ParseCloudClient.getOrder(orderId) { order, exception ->
            if(exception != null) {
                BelretraApp.instance!!.logException(exception)
            } else {
                this.order = order
                bindOrderViews()
            }
        }
    }

    companion object {
        /**
         * Bundle key read in onViewCreated and reloadOrder.
         */
        val ORDER_ID = "orderId"
        val deliveredStateId = "jIkEo0eBV5"
    }
}

/**
 * Splits a duration into whole hours, minutes and seconds, e.g. 3,725,000 ms gives (1, 2, 5).
 */
fun Long.toDurationComponents() = Triple(this / 3600000, this / 60000 % 60, this / 1000 % 60)
