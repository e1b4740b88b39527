package com.belretra.holder

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Plain holder shared by every adapter; the row view is read back as view.
 */
class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view)
