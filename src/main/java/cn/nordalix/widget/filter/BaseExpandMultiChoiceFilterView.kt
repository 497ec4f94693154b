/*
 * Base for a titled filter panel that has a grid RecyclerView, an optional sub-option button and
 * an expand icon. Subclasses supply the column count, the title, the sub-option label and the
 * expand and collapse behaviour. The sub-option RadioButton keeps its own checked flag so that it
 * can be switched off again. Subclasses keep their items in mNodeList and call
 * notifyConditionChanged to tell the registered listener that the selection changed.
 */
package cn.nordalix.widget.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.nordalix.widget.R

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector

import decoration.SpaceItemDecoration

abstract class BaseExpandMultiChoiceFilterView<T>(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var tv_title: TextView
    var rv_container: RecyclerView
    var rb_sub: RadioButton
    protected var mOnConditionChangeListener: ConditionChangeListener? = null
    var iv_expand: ImageView

    protected abstract val spanCount: Int
    protected abstract val titleResId: Int
    protected abstract val rbTitleResId: Int?
    protected abstract val isExpanded: Boolean

    protected abstract fun expand()

    protected abstract fun collapse()

    private var isChecked = false

    protected var mNodeList = ArrayList<T>()

    // Not supported by this view: always reads null, writes are ignored
    var filterRangeListener: FilterRangeListener?
        get() = null
        set(listener) {}

    /**
     * Reads the abstract spanCount, titleResId and rbTitleResId while the superclass is being
     * built, before a subclass's own property initializers run, so their overrides must produce
     * values without relying on subclass constructor state.
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_expand_multi_choice_flow_view, this)
        tv_title = view.findViewById<View>(R.id.tv_title) as TextView
        tv_title.setText(titleResId)
        rv_container = view.findViewById<View>(R.id.rv_container) as RecyclerView
        val itemPadding = resources.getDimensionPixelOffset(R.dimen.base_common_gap_16)
        rv_container.addItemDecoration(SpaceItemDecoration(itemPadding, itemPadding))
        rv_container.setLayoutManager(GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false))

        rb_sub = view.findViewById<View>(R.id.rb_sub) as RadioButton
        // Shown only when a label id is supplied; otherwise its visibility stays as the layout
        // sets it.
        if (rbTitleResId != null) {
            rb_sub.setText(rbTitleResId!!)
            rb_sub.setVisibility(View.VISIBLE)
        }
        rb_sub.setOnClickListener { view ->
            ViewClickInjector.viewOnClick(null, view)
            // Toggles from the stored flag rather than the button's own state, so a second click
            // unchecks it, which a plain RadioButton click would not do.
            rb_sub.setChecked(!isChecked)
            isChecked = rb_sub.isChecked()
        }

        iv_expand = view.findViewById<View>(R.id.iv_expand) as ImageView
        iv_expand.setOnClickListener { view ->
            ViewClickInjector.viewOnClick(null, view)
            // isExpanded is read before the switch, so the icon shows the new state: shrink after
            // expanding, expand after collapsing.
            if (isExpanded) {
                collapse()
                iv_expand.setImageDrawable(context.getResources().getDrawable(R.drawable.expand))
            } else {
                expand()
                iv_expand.setImageDrawable(context.getResources().getDrawable(R.drawable.shrink))
            }
        }
    }

    fun notifyConditionChanged() {
        if (mOnConditionChangeListener != null) {
            mOnConditionChangeListener?.onConditionChanged()
        }
    }

    fun setChecked(checked: Boolean) {
        // Updates only the flag that the next click toggles from; the button's displayed check is
        // left as it is.
        isChecked = checked
    }

    fun setOnConditionChangeListener(mOnConditionChangeListener: ConditionChangeListener) {
        this.mOnConditionChangeListener = mOnConditionChangeListener
    }

}
