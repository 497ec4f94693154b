/*
 * Displays organization search results as a flat list of section titles and organization rows.
 * setOrganizations splits the raw list into items without a project and items with one, sorts each
 * group, and hands the result to setList; convert then binds titles as plain text and
 * organizations as a flexbox of name plus status chips, with the team-name and expand views
 * toggled per row. Subclasses decide through isExpandable whether a non-project row shows its
 * expand view.
 */
package cn.nordalix.combine.ui.adapter

import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.util.AppModuleHelper
import cn.nordalix.combine.entity.ModuleTitleBO
import cn.nordalix.combine.entity.SearchOrganizationSection
import cn.nordalix.util.common.ListUtil
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import combine.order.ProjectFirstComparator
import util.DensityUtils

abstract class SearchOrganizationAdapter(data: MutableList<SearchOrganizationSection>) : BaseMultiItemQuickAdapter<SearchOrganizationSection, BaseViewHolder>(data) {

    companion object {
        const val TITLE = 0
        const val ORGANIZATION = 1
    }


    init {
        addItemType(TITLE, R.layout.combine_item_search_organization_classify_title)
        addItemType(ORGANIZATION, R.layout.combine_item_search_organization)
    }

    /**
     * Each non-empty group gets a title section followed by its items; empty groups are omitted.
     * For [A (no project), B (project), C (no project)] the result is [company title, A and C in
     * comparator order, project title, B].
     */
    private fun groupOrganizations(list: MutableList<ModuleTitleBO>): MutableList<SearchOrganizationSection> {
        val result = mutableListOf<SearchOrganizationSection>()
        val companyList = list.filter { it.project == null }.sortedWith(ProjectFirstComparator())
        if (!companyList.isEmpty()) {
            result.add(SearchOrganizationSection(context.getString(R.string.combine_company)))
            companyList.forEach {
                val searchOrganization = SearchOrganizationSection(it)
                result.add(searchOrganization)
            }
        }

        val projectList = list.filter { it.project != null }.sortedWith(ProjectFirstComparator())
        if (!projectList.isEmpty()) {
            result.add(SearchOrganizationSection(context.getString(R.string.project)))
            projectList.forEach {
                val searchOrganization = SearchOrganizationSection(it)
                result.add(searchOrganization)
            }
        }

        return result
    }

    private fun bindOrganization(helper: BaseViewHolder, moduleTitleBO: ModuleTitleBO) {
        val flexLayout = helper.getView<FlexboxLayout>(R.id.flexBoxLayout)
        // Views are added by code on every bind, so the old ones must be cleared first or a
        // recycled row would pile up names and chips.
        flexLayout.removeAllViews()
        val nameView = TextView(context)
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.gravity = Gravity.CENTER_VERTICAL
        lp.rightMargin = DensityUtils.dp2px(context, 8f)
        nameView.layoutParams = lp
        nameView.textSize = 14f
        nameView.text = AppModuleHelper.getTitleText(moduleTitleBO, false)
        // The name is shown in the primary text color only when the organization reports
        // permission, otherwise in the secondary theme color.
        if (moduleTitleBO.hasPermission()) {
            nameView.setTextColor(context.resources.getColor(R.color.primary_text_color))
        } else {
            nameView.setTextColor(context.resources.getColor(R.color.theme_secondary_text))
        }
        flexLayout.addView(nameView)
        val groupStatus = AppModuleHelper.getGroupStatuses(moduleTitleBO)
        // One chip per status string is added after the name, only when ListUtil reports the list
        // non-empty; each is single-line, capped at 150dp wide and ellipsized at the end so a long
        // status cannot exceed that width.
        if (!ListUtil.isEmpty(groupStatus)) {
            groupStatus.map {
                val statusView = TextView(context)
                val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.gravity = Gravity.CENTER_VERTICAL
                layoutParams.rightMargin = DensityUtils.dp2px(context, 8f)
                layoutParams.topMargin = DensityUtils.dp2px(context, 2f)
                layoutParams.bottomMargin = DensityUtils.dp2px(context, 2f)
                statusView.layoutParams = layoutParams
                statusView.setPadding(DensityUtils.dp2px(context, 6f), DensityUtils.dp2px(context, 2f), DensityUtils.dp2px(context, 6f), DensityUtils.dp2px(context, 2f))
                statusView.setTextColor(context.resources.getColor(R.color.base_blue_1))
                statusView.textSize = 11f
                statusView.setBackgroundResource(R.drawable.base_bg_group_status)
                statusView.setEllipsize(TextUtils.TruncateAt.END)
                statusView.setMaxWidth(DensityUtils.dp2px(context, 150f))
                statusView.setSingleLine()
                statusView.text = it
                flexLayout.addView(statusView)
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: SearchOrganizationSection) {
        when (item.itemType) {
            TITLE -> {
                helper.setText(R.id.tv_classify_title, item.classifyTitle)
            }
            ORGANIZATION -> {
                // ORGANIZATION sections are expected to carry an organization; a null here throws.
                val organization = item.organization!!
                bindOrganization(helper, organization)
                // setGone(id, true) hides the view: project rows show the team-name line and never
                // the expand view, while other rows hide the team-name line and show expand only
                // when isExpandable returns true.
                if (organization.isProject) {
                    helper.setGone(R.id.tv_team_name_for_project, false)
                    helper.setText(R.id.tv_team_name_for_project, context.getString(R.string.combine_team_name_for_project, organization.teamName))
                    helper.setGone(R.id.tv_expand, true)
                } else {
                    helper.setGone(R.id.tv_team_name_for_project, true)
                    helper.setGone(R.id.tv_expand, !isExpandable(organization))
                }

            }
        }

    }

    abstract fun isExpandable(organization: ModuleTitleBO): Boolean

    fun setOrganizations(originalData: MutableList<ModuleTitleBO>) {
        setList(groupOrganizations(originalData))
    }


}
