/*
 * Builds tab views by inflating one of several tab layouts and filling in a title, an optional
 * icon and colours that depend on the selected state. The public inflate methods pick the layout.
 * The private helpers supply one of three things, each keyed on state_selected with an empty
 * fallback state: a tinted single-image drawable, a two-image state drawable, or a text
 * ColorStateList. The colours switch only when the tab view's selected state is set elsewhere.
 * setHintVisible and setTipText act later on an inflated tab; they look up its hint and tip
 * children by id and throw if those are absent.
 */
package cn.nordalix.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object TabViewFactory {

    // 同一张图，按选中状态着色
    private fun createSelectorDrawable(
        context: Context,
        resId: Int,
        selectedColor: Int
    ): Drawable {
        // Index 0 is the selected colour and index 1 the default selectable_text_normal; they pair
        // by position with the states below.
        val colors =
            intArrayOf(
                ContextCompat.getColor(context, selectedColor),
                ContextCompat.getColor(context, R.color.selectable_text_normal)
            )
        // The empty state set matches every state, so it must stay last or it would hide the
        // selected entry.
        val states =
            arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf()
            )

        val colorList = ColorStateList(states, colors)
        val drawable = ContextCompat.getDrawable(context, resId)
        val stateDrawable = StateListDrawable()
        // Both states hold the same drawable, so any colour change comes only from the tint list
        // applied below.
        stateDrawable.addState(states[0], drawable)
        stateDrawable.addState(states[1], drawable)
        // 着色
        val wrappedDrawable =
            DrawableCompat.wrap(stateDrawable.constantState?.newDrawable() ?: stateDrawable).mutate()
        // The tinted drawable is a new instance from the list's constant state (or the list itself
        // when that is null), and it is mutated, so the tint stays off other drawables sharing
        // that state.
        DrawableCompat.setTintList(wrappedDrawable, colorList)
        return wrappedDrawable
    }

    // selected 和 unselected 给不同的图
    private fun createStateDrawable(
        context: Context,
        selectedIcon: Int,
        unselectedIcon: Int
    ): Drawable {
        val states =
            arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf()
            )

        // No tint here: each state shows its resource's own colours, and the selected icon comes
        // first so the empty fallback catches every other state.
        val selectedDrawable = ContextCompat.getDrawable(context, selectedIcon)
        val unselectedDrawable = ContextCompat.getDrawable(context, unselectedIcon)

        val stateDrawable = StateListDrawable()
        stateDrawable.addState(states[0], selectedDrawable)
        stateDrawable.addState(states[1], unselectedDrawable)

        val wrappedDrawable =
            DrawableCompat.wrap(stateDrawable.constantState?.newDrawable() ?: stateDrawable).mutate()
        return wrappedDrawable
    }

    /**
     * Uses the same selected/default pairing as the icon tint, so the title and a tinted icon
     * change colour together.
     */
    private fun createTextColorList(context: Context, selectedColor: Int): ColorStateList {
        val colors =
            intArrayOf(
                ContextCompat.getColor(context, selectedColor),
                ContextCompat.getColor(context, R.color.selectable_text_normal)
            )
        val states =
            arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf()
            )

        val colorList = ColorStateList(states, colors)
        return colorList
    }

    /**
     * Uses the default selected colour and no separate unselected icon.
     */
    fun createMainTab(context: Context, iconRes: Int?, tabTitle: String): View {
        return inflateMainTab(context, iconRes, tabTitle)
    }

    fun inflateMainTab(
        context: Context,
        iconRes: Int?,
        tabTitle: String,
        tabSelectedColor: Int = R.color.selectable_text_selected,
        unSelectTabIconRes: Int? = null
    ): View {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent, so the returned view is unattached and the caller adds it to a
        // container.
        val view = inflater.inflate(R.layout.layout_main_tab_view, null)

        // With a null iconRes the icon view is left as the layout defines it; otherwise it is
        // filled and made visible.
        iconRes?.let {
            // The !! throws if the layout has no iv_tab_icon.
            val iconView = view.findViewById<ImageView>(R.id.iv_tab_icon)!!
            // 传入未选中图标时，选中/未选中分别使用两张图
            if (unSelectTabIconRes != null) {
                val drawable = createStateDrawable(context, it, unSelectTabIconRes)
                iconView.setImageDrawable(drawable)
            } else {
                // With no unselected icon, one image is tinted: tabSelectedColor when selected,
                // selectable_text_normal otherwise.
                val drawable = createSelectorDrawable(context, it, tabSelectedColor)
                iconView.setImageDrawable(drawable)
            }
            iconView.visibility = View.VISIBLE
        }

        val textView = view.findViewById<TextView>(R.id.tv_tab_title)!!
        // The title colour is set on every call, whether or not an icon is given.
        val textColor = createTextColorList(context, tabSelectedColor)
        textView.setTextColor(textColor)
        textView.text = tabTitle
        return view
    }

    fun createCommonTab(context: Context, tabTitle: String): View {
        return inflateCommonTab(context, tabTitle)
    }

    fun inflateCommonTab(
            context: Context,
            tabTitle: String,
            unSelectedTextColor: Int? = null
    ): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.layout_common_tab_view, null)
        val textView = view.findViewById<View>(R.id.tv_tab_title) as TextView
        // The given colour becomes the selected-state colour, and unselected text falls back to
        // selectable_text_normal; when it is null, the layout's own text colour stays.
        unSelectedTextColor?.let {
            val textColor = createTextColorList(context, unSelectedTextColor)
            textView.setTextColor(textColor)
        }
        textView.text = tabTitle
        return view
    }

    /**
     * Runs the same steps as inflateMainTab on layout_main_tab_view_2, but every argument must be
     * passed explicitly.
     */
    fun inflateMainTabV2(
        context: Context,
        iconRes: Int?,
        tabTitle: String,
        tabSelectedColor: Int,
        unSelectTabIconRes: Int?
    ): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.layout_main_tab_view_2, null)

        iconRes?.let {
            val iconView = view.findViewById<ImageView>(R.id.iv_tab_icon)!!
            // 传入未选中图标时，选中/未选中分别使用两张图
            if (unSelectTabIconRes != null) {
                val drawable = createStateDrawable(context, it, unSelectTabIconRes)
                iconView.setImageDrawable(drawable)
            } else {
                val drawable = this.createSelectorDrawable(context, it, tabSelectedColor)
                iconView.setImageDrawable(drawable)
            }
            iconView.visibility = View.VISIBLE
        }

        val textView = view.findViewById<TextView>(R.id.tv_tab_title)!!
        val textColor = this.createTextColorList(context, tabSelectedColor)
        textView.setTextColor(textColor)
        textView.text = tabTitle
        return view
    }

    /**
     * The icon is set as is, with no tint or state list, and its visibility is not changed.
     */
    fun inflateIconTab(context: Context, iconRes: Int?): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.layout_main_tab_view_3, null)

        iconRes?.let {
            val iconView = view.findViewById<ImageView>(R.id.iv_tab_icon)!!
            iconView.setImageResource(it)
        }

        return view
    }

    /**
     * A null visible counts as false and hides the hint with GONE, which frees its space.
     */
    fun setHintVisible(view: View, visible: Boolean?) {
        val hintIcon = view.findViewById<ImageView>(R.id.iv_tab_hint)!!
        if (visible == true) {
            hintIcon.visibility = View.VISIBLE
        } else {
            hintIcon.visibility = View.GONE
        }
    }

    fun setTipText(view: View, tip: String) {
        val tipTextView = view.findViewById<TextView>(R.id.tv_tab_tip)!!
        // An empty tip hides the tip view and leaves its previous text in place, unseen.
        if (!TextUtils.isEmpty(tip)) {
            tipTextView.text = tip
            tipTextView.visibility = View.VISIBLE
        } else {
            tipTextView.visibility = View.GONE
        }
    }
}
