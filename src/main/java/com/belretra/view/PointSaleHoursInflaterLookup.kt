/*
 * Gets a LayoutInflater from the PointSaleHoursItemView's context on each call, so it is tied to
 * that view's context.
 */
package com.belretra.view

import android.view.LayoutInflater

internal class PointSaleHoursInflaterLookup(private val itemView: PointSaleHoursItemView)
    : Function0<LayoutInflater> {

    override fun invoke(): LayoutInflater {
        return LayoutInflater.from(itemView.context)
    }
}
