/*
 * Logs a point-of-sale-closed analytics event, lists the schedules of CartManager.pointSale in a
 * vertical RecyclerView, and gives the see-menu view a close listener.
 */
package com.belretra.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.belretra.adapter.PointSaleHoursAdapter
import com.belretra.analytics.AnalyticsTracker
import com.belretra.cart.CartManager
import com.inoutdelivery.vivaitalia.R

class PointSaleClosedActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.point_sale_closed)

        AnalyticsTracker.trackEvent(AnalyticsTracker.EventNames.pointSaleClosedScreen)

        val hoursRv = findViewById(R.id.hours_rv) as RecyclerView
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        hoursRv.layoutManager = layoutManager
        val adapter = PointSaleHoursAdapter()
        // With no point of sale known (the case that opens this screen too) the list stays empty.
        adapter.setItems(CartManager.pointSale?.schedules)
        hoursRv.adapter = adapter

        val seeMenu = findViewById(R.id.see_menu)
        // The safe call leaves the screen without a listener if the layout has no see_menu view.
        seeMenu?.setOnClickListener(PointSaleClosedCloseListener(this))
    }

}
