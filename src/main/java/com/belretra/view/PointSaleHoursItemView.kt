/*
 * A row listing the weekdays on which a point-of-sale schedule is active, followed by its start
 * and end hours. bindSchedule clears earlier rows, joins the active day names, adds one hours row
 * and tags the container with the days' hash code.
 */
package com.belretra.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.belretra.model.parse.CustomerPointSaleSchedule
import com.inoutdelivery.vivaitalia.R

class PointSaleHoursItemView : LinearLayout {
    constructor(context: Context) : super(context) {
        // Sets full width and wrap-content height itself, since this class offers only the code
        // constructor.
        setLayoutParams(LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        inflater.inflate(R.layout.point_sale_hour_item_view, this, true)
    }

    val inflater by lazy { LayoutInflater.from(context) }

    val weekdays by lazy { resources.getStringArray(R.array.weekdays) }

    val days by lazy { findViewById<TextView>(R.id.days) }

    val hoursContainer by lazy { findViewById<ViewGroup>(R.id.hoursContainer) }

    //Esta función se encarga de concatenar los días que el horario se encuentra disponible
    fun bindSchedule(schedule : CustomerPointSaleSchedule) {
        hoursContainer.removeAllViews()
        val daysStr : StringBuilder = StringBuilder()
        var index : Int = 0
        // Indices whose flag is true become 1-based day numbers: [true, false, true] gives 1 and
        // 3, which are shown as weekdays[0] - weekdays[2]. daysActive must be non-null and no
        // longer than the weekdays array.
        for(dayNum : Int in schedule.daysActive!!.withIndex().filter { it.value }.map { it.index + 1 }){
            if(index == 0){
                daysStr.append(weekdays[dayNum - 1])
            }else{
                daysStr.append(" - " + weekdays[dayNum - 1])
            }
            index++

        }
        days.setText(daysStr.toString())
        //Agregar los registros de hora inicio/hora fin
        addHoursRow(schedule)

        hoursContainer.setTag(schedule.daysActive.hashCode())
    }

    //Esta funcion agrega los registros de hora inicio/hora fin en un file vertical
    fun addHoursRow(schedule : CustomerPointSaleSchedule) {
        // Inflated with the container as parent for its layout params but not attached, so addView
        // adds it exactly once.
        val hourRowView : TextView = inflater.inflate(R.layout.point_sale_hour_row, hoursContainer, false) as TextView
        hourRowView.setText(schedule.hourStart + " - " + schedule.hourEnd)
        hoursContainer.addView(hourRowView)
    }
}
