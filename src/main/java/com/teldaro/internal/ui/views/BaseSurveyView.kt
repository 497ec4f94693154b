/*
 * Provides an abstract FrameLayout that, in each constructor, inflates the layout a subclass names
 * into itself and then calls the initViews hook with whatever constructor arguments it received.
 * Because both steps run inside the superclass constructor, child views can be found in initViews,
 * but a subclass's own property initializers have not run yet at that point.
 */
package com.teldaro.internal.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.teldaro.R

abstract class BaseSurveyView : FrameLayout {

    constructor(context: Context) : super(context) {
        inflateLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout(context, attrs, defStyleAttr)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        inflateLayout(context, attrs, defStyleAttr, defStyleRes)
    }

    abstract fun getRootLayoutToInflate(): Int

    /**
     * Empty by default, so overriding it without calling super loses nothing here.
     */
    open fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {}

    /**
     * invalidate schedules a redraw and requestLayout a new measure pass; setters call this after
     * changing text, tints or children.
     */
    protected fun refreshLayout() {
        invalidate()
        requestLayout()
    }

    /**
     * The defaults cover the shorter constructors, so the one-argument constructor passes null
     * attrs and style values of 0.
     */
    private fun inflateLayout(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) {
        View.inflate(context, getRootLayoutToInflate(), this)
        initViews(context, attrs, defStyleAttr, defStyleRes)
    }

    // The color resource is read as its string form, e.g. "#AARRGGBB"
    val defaultThemeColor: String
        get() = resources.getString(R.color.teldaro_colorPrimary)

}
