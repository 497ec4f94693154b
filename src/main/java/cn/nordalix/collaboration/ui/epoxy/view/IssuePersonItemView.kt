/*
 * A vertical row that shows a title, a list of person sections, an optional star icon, a divider
 * and an optional arrow. setClickable, setListener and setLastItem only store values.
 * updateClickState and updateDividerVisibility apply those values, so the setters must run before
 * the matching update call. setPersonList builds a new adapter for each non-empty list and always
 * refreshes the empty hint below it.
 */
package cn.nordalix.collaboration.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import collaboration.binding.IssuePersonItemBinding
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.ui.adapter.PersonSectionAdapter
import cn.nordalix.publicui.entity.bo.vo.PersonSection
import cn.nordalix.util.common.ListUtil

class IssuePersonItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var binding: IssuePersonItemBinding? = null
    private var personAdapter: PersonSectionAdapter? = null

    private var lastItem = false
    /**
     * This starts as true in init. Only an exact true enables clicks in updateClickState, so null
     * behaves like false.
     */
    private var clickable: Boolean? = null
    private var listener: View.OnClickListener? = null

    init {
        binding = IssuePersonItemBinding.inflate(LayoutInflater.from(context), this)

        orientation = VERTICAL

        setPadding(resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin),
                paddingTop,
                paddingRight,
                paddingBottom)
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))

        // 默认为true
        clickable = true
    }

    fun getClickable(): Boolean? {
        return clickable
    }

    /**
     * The parameter is nullable, so this overloads View.setClickable(Boolean) instead of
     * overriding it. It only stores the flag and does not change the view's own clickability.
     */
    fun setClickable(clickable: Boolean?) {
        this.clickable = clickable
    }

    fun getListener(): OnClickListener? {
        return listener
    }

    fun setListener(l: OnClickListener?) {
        this.listener = l
    }

    fun setCheckIconVisible(isVisible: Boolean) {
        binding?.imageStars?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setLastItem(isLastItem: Boolean) {
        lastItem = isLastItem
    }

    /**
     * Hides the dotted divider under the last row; every other row shows it.
     */
    fun updateDividerVisibility() {
        if (lastItem) {
            binding?.dottedLine?.root?.visibility = View.GONE
        } else {
            binding?.dottedLine?.root?.visibility = View.VISIBLE
        }
    }

    /**
     * A non-empty list blanks the hint text. An empty or null list shows the "nothing selected"
     * string in the needs-input colour.
     */
    fun updateEmptyHint(personSectionList: MutableList<PersonSection>?) {
        if (!ListUtil.isEmpty(personSectionList)) {
            binding?.tvResult?.text = ""
        } else {
            binding?.tvResult?.text = resources.getString(R.string.no_select)
            binding?.tvResult?.setTextColor(ContextCompat.getColor(context, R.color.issue_field_result_need_input))
        }
    }

    /**
     * The arrow and the click handler both need clickable set to true and a stored listener. If
     * either is missing, the handler is removed and the arrow is hidden.
     */
    fun updateClickState() {
        if (clickable == true && listener != null) {
            binding?.ivArrow?.visibility = View.VISIBLE
            setOnClickListener(listener)
        } else {
            setOnClickListener(null)
            binding?.ivArrow?.visibility = View.GONE
        }
    }

    fun setNameTitle(title: CharSequence?) {
        binding?.tvNameTitle?.text = title
    }

    /**
     * Each non-empty call replaces the adapter and layout manager. An empty list only hides the
     * RecyclerView and keeps the old adapter.
     */
    fun setPersonList(personSectionList: MutableList<PersonSection>?) {
        if (!ListUtil.isEmpty(personSectionList)) {
            personAdapter = PersonSectionAdapter(personSectionList)
            binding?.rvPersonList?.adapter = personAdapter
            binding?.rvPersonList?.layoutManager = LinearLayoutManager(context)
            binding?.rvPersonList?.visibility = View.VISIBLE
        } else {
            binding?.rvPersonList?.visibility = View.GONE
        }
        updateEmptyHint(personSectionList)
    }
}
