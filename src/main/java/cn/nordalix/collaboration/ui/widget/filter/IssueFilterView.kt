/*
 * Hosts an issue filter panel whose content is an IssueFilterFragment placed in the frameContent
 * container. showFilterFragment must run first: until then filterFragment is null, so reset and
 * team changes do nothing and getCurrentCondition returns null. Dismissal is passed through the
 * fragment, and the panel can be sized to a screen rectangle.
 */
package cn.nordalix.collaboration.ui.widget.filter

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.entity.condition.IssueFilterCondition
import cn.nordalix.collaboration.ui.fragment.IssueFilterFragment
import cn.nordalix.widget.filter.BaseConditionFilterView3

class IssueFilterView : BaseConditionFilterView3 {

    private var filterFragment: IssueFilterFragment? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * The content needs no set-up here: the filter fragment fills it.
     */
    override fun initContent() {

    }

    override fun onReset() {
        filterFragment?.resetFilter()
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.collaboration_layout_issue_filter_view
    }

    override fun dismiss(animated: Boolean) {
        // An animated dismiss goes ahead only if the fragment's hide() returns true, and false
        // keeps the panel open. A non-animated dismiss, or one made before any fragment exists,
        // always reaches the base class.
        if (animated && filterFragment != null && !(filterFragment!!.hide())) {
            return
        }
        super.dismiss(animated)
    }

    fun getCurrentCondition(): IssueFilterCondition? {
        return filterFragment?.getCondition()
    }

    fun setTeamId(teamId: Long) {
        filterFragment?.setIssueGroupId(teamId)
    }

    fun showFilterFragment(activity: FragmentActivity?, teamId: Long, condition: IssueFilterCondition) {
        // 条件选择界面
        val fragment = IssueFilterFragment.newInstance(teamId, condition)
        activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.frameContent, fragment)?.commit()
        filterFragment = fragment
    }

    fun setFilterViewHeight(rect: Rect) {
        // For a rect with top 200 and bottom 1000, the panel gets height 800 and a top margin of
        // 200. A zero or negative height leaves the layout params as they were.
        val height = rect.bottom - rect.top
        if (height > 0) {
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    height)
            params.setMargins(0, rect.top, 0, 0)
            this@IssueFilterView.layoutParams = params
        }
    }
}
