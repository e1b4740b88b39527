/*
 * On click, pops MainActivity's back stack to the entry named by the header's title text, read at
 * click time.
 */
package com.belretra.ui

import android.view.View
import com.belretra.activity.MainActivity
import com.belretra.view.HeaderTextView
import kotlin.jvm.internal.Ref

class HeaderClickListener(private val fragment : ProductCategoryFragment,
                          private val headerText : Ref.ObjectRef<HeaderTextView>) : View.OnClickListener {
    /**
     * Wraps a plain header view in a Ref holder so both constructors share one field.
     */
    constructor(fragment : ProductCategoryFragment, headerText : HeaderTextView) : this(fragment, Ref.ObjectRef<HeaderTextView>().apply { element = headerText })

    override fun onClick(view : View) {
        (fragment.activity as MainActivity).popBackStackTo(headerText.element.headerTitle.text.toString())
    }
}
