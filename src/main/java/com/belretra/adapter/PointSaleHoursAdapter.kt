/*
 * Shows CustomerPointSaleSchedule entries as PointSaleHoursItemView rows. Depending on what the
 * row view already contains, a schedule is either bound fresh or added as an extra row of hours.
 */
package com.belretra.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.belretra.holder.ItemViewHolder
import com.belretra.model.parse.CustomerPointSaleSchedule
import com.belretra.view.PointSaleHoursItemView

class PointSaleHoursAdapter : BaseItemAdapter() {

    override fun createItemView(group: ViewGroup, i: Int): View {
        return newItemView(group, i)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        bindItemView(holder as ItemViewHolder, i)
    }

    protected fun newItemView(parent: ViewGroup, i: Int): PointSaleHoursItemView {
        return PointSaleHoursItemView(parent.context)
    }

    fun bindItemView(holder: ItemViewHolder?, i: Int) {
        val pointSaleSchedule = items[i] as CustomerPointSaleSchedule

        val view = holder?.view as PointSaleHoursItemView?
        val scheduleView = view?.findViewWithTag<View>(pointSaleSchedule.daysActive.hashCode())
        // If a matching tagged view exists, the schedule goes in as another hours row. Otherwise
        // bindSchedule fills the view from this schedule.
        if (scheduleView != null) {
            view?.addHoursRow(pointSaleSchedule)
        } else {
            view?.bindSchedule(pointSaleSchedule)
        }
    }

}
