/*
 * Holds small Android view helpers: null-tolerant visibility toggles, delayed focus, drawable
 * tinting, sizing and margins, RecyclerView layout setup, a reflective toolbar font and window
 * touch blocking. The helpers keep no shared state, and each one acts only on the view, window or
 * drawable it is given. The lazy overload adapts this package's Function0 lookups, so each view is
 * found once, on first access.
 */
package com.belretra.view

import android.content.Context
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextPaint
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout

import com.inoutdelivery.vivaitalia.R

/**
 * Skips null entries and hides the rest with GONE, so those views also stop taking layout space.
 */
public fun hideAll(vararg views: View?): Unit {
    for (view in views) {
        if (view != null) {
            hide(view)
        }
    }
}

/**
 * Unlike hideAll, every argument here must be non-null.
 */
public fun showAll(vararg views: View): Unit {
    for (view in views) {
        view.visibility = View.VISIBLE
    }
}

/**
 * A null view is ignored, so callers can pass the result of a lookup that found nothing.
 */
public fun show(view: View?): Unit {
    if (view != null) {
        view.visibility = View.VISIBLE
    }
}

/**
 * Uses GONE rather than INVISIBLE, which removes the view from layout; a null view is ignored.
 */
public fun hide(view: View?): Unit {
    if (view != null) {
        view.visibility = View.GONE
    }
}

/** Extension forms of show/hide (view.show(), view.hide()), same effect as the plain ones. */
@JvmName("showView") public fun View?.show(): Unit = show(this)
@JvmName("hideView") public fun View?.hide(): Unit = hide(this)

/**
 * Requests focus at once, then posts DelayedFocusRunnable to run 200 ms later on this view's
 * message queue.
 */
public fun View.focusWithDelay(): Unit {
    requestFocus()
    postDelayed(DelayedFocusRunnable(this), 200L)
}

/**
 * Resolves colorRes to a colour through the context and sets it as the tint on the given drawable
 * object itself.
 */
public fun tintDrawable(context: Context, drawable: Drawable, colorRes: Int): Unit {
    DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes))
}

/** Lets the lookups written against kotlin.jvm.functions.Function0 serve as lazy initializers. */
internal fun <T : Any> lazy(initializer: kotlin.jvm.functions.Function0<T>): Lazy<T> = kotlin.lazy { initializer.invoke() }

/**
 * Example: a display 1920 px tall with a 168 px toolbar gives (1920 - 193) / 2 = 863 by integer
 * division. divideBy must be non-zero, and the view must already have layout params.
 */
public fun View.setHalfMainScreenHeight(divideBy: Int = 2): Unit {
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = windowManager.defaultDisplay
    val size = Point()
    display.getSize(size)
    // toolbar height plus a fixed 25px allowance
    val reservedHeight = resources.getDimension(R.dimen.toolbar_height).toInt() + 25
    layoutParams.height = (size.y - reservedHeight) / divideBy
}

/**
 * Each call adds another decoration, so repeated calls stack the spacing. A fixed size tells
 * RecyclerView that adapter changes do not resize it.
 */
public fun RecyclerView.setVerticalMasonry(decoration: RecyclerView.ItemDecoration, spans: Int = 2): Unit {
    layoutManager = StaggeredGridLayoutManager(spans, StaggeredGridLayoutManager.VERTICAL)
    setHasFixedSize(true)
    addItemDecoration(decoration)
}

/**
 * Gives a top-to-bottom list that is not reversed, with no decoration added.
 */
public fun RecyclerView.setVerticalLinear(context: Context): Unit {
    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    setHasFixedSize(true)
}

public fun CollapsingToolbarLayout.applyToolbarFont(): Unit {
    // Reaches the private text paint of the support library through reflection;
    // any failure leaves the default font in place.
    try {
        // These field names must match the support library's private members; if they differ,
        // getDeclaredField throws and the font stays unchanged.
        val helperField = javaClass.getDeclaredField("mCollapsingTextHelper")
        helperField.isAccessible = true
        val helper = helperField.get(this)
        val paintField = helper.javaClass.getDeclaredField("mTextPaint")
        paintField.isAccessible = true
        val paint = paintField.get(helper) as TextPaint
        // The font path comes from a string resource and is resolved against the app assets; a
        // missing file throws and the catch swallows it.
        paint.typeface = Typeface.createFromAsset(resources.assets,
                resources.getString(R.string.address_toolbar_font))
    } catch (e: Exception) {
    }
}

/**
 * If the view has no layout params, LinearLayout params (full width, wrapped height) are created
 * first. Existing params must be LinearLayout.LayoutParams, or the cast throws.
 */
public fun View.setBottomMargin(bottomMargin: Int): Unit {
    if (layoutParams == null) {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
    }
    (layoutParams as LinearLayout.LayoutParams).bottomMargin = bottomMargin
}

/**
 * Follows the same rules as setBottomMargin, applied to the top margin.
 */
public fun View.setTopMargin(topMargin: Int): Unit {
    if (layoutParams == null) {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
    }
    (layoutParams as LinearLayout.LayoutParams).topMargin = topMargin
}

/**
 * While FLAG_NOT_TOUCHABLE is set, the window gets no touch events until enableTouch clears the
 * flag.
 */
public fun Window.disableTouch(): Unit {
    setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
}

public fun Window.enableTouch(): Unit {
    clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
}

/**
 * Sets up the same list as setVerticalLinear and adds one more decoration on each call.
 */
public fun RecyclerView.setVerticalLinearWithDecoration(context: Context, decoration: RecyclerView.ItemDecoration): Unit {
    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    setHasFixedSize(true)
    addItemDecoration(decoration)
}

/**
 * Gives a left-to-right list that is not reversed, with no decoration added.
 */
public fun RecyclerView.setHorizontalLinear(context: Context): Unit {
    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    setHasFixedSize(true)
}
