/*
 * Shows one issue-log entry as a name with old and new content, and hides the old content unless
 * the entry reports a change. The background and side-padding helpers act on the inner
 * basicInfoLayout rather than on the row, whose own background stays theme_widget_background. The
 * reset helpers apply the log-info colour or the activity_horizontal_margin dimension through
 * those same helpers.
 */
package cn.nordalix.collaboration.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import cn.nordalix.brirevio.db.dataobject.collaboration.IssueLogExtraInfo
import cn.nordalix.collaboration.R
import collaboration.binding.IssueLogChangeTextBinding

class IssueLogChangeTextItemRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defaultStyle: Int = 0) : LinearLayout(context, attrs, defaultStyle) {
    private var binding: IssueLogChangeTextBinding? = null

    init {
        binding = IssueLogChangeTextBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        setBackgroundResource(R.color.theme_widget_background)
    }

    fun resetBackgroundColor() {
        setBackgroundColorInt(resources.getColor(R.color.collaboration_issue_log_info_background))
    }

    /**
     * Takes the margin from the shared widget resources; the remaining sides follow the rules in
     * setPaddingLeft.
     */
    fun resetPaddingLeft() {
        setPaddingLeft(resources.getDimensionPixelSize(cn.nordalix.widget.R.dimen.activity_horizontal_margin))
    }

    fun resetPaddingRight() {
        setPaddingRight(resources.getDimensionPixelSize(cn.nordalix.widget.R.dimen.activity_horizontal_margin))
    }

    fun setBackgroundColorInt(color: Int) {
        binding?.basicInfoLayout?.setBackgroundColor(color)
    }

    fun setBasicInfoContent(basicInfoContent: IssueLogExtraInfo) {
        binding?.nameText?.text = basicInfoContent.getName()
        if (basicInfoContent.isChange()) {
            binding?.oldContentText?.visibility = View.VISIBLE
        } else {
            binding?.oldContentText?.visibility = View.GONE
        }
        // Both texts are assigned either way, so when isChange is false the old content is still
        // set but stays hidden.
        binding?.oldContentText?.text = basicInfoContent.getOld_content()
        binding?.newContentText?.text = basicInfoContent.getNew_content()
    }

    fun setPaddingLeft(left: Int) {
        // Top and bottom come from this row's padding; right keeps the inner layout's.
        binding?.basicInfoLayout?.let { it.setPadding(left, paddingTop, it.paddingRight, paddingBottom) }
    }

    fun setPaddingRight(right: Int) {
        // Top and bottom come from this row's padding; left keeps the inner layout's.
        binding?.basicInfoLayout?.let { it.setPadding(it.paddingLeft, paddingTop, right, paddingBottom) }
    }
}
