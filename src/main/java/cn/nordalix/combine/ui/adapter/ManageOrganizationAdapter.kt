/*
 * Lists organization entries of several kinds in one RecyclerView. The init block maps item types
 * 1, 2, 11, 12 and 13 to layouts. convert routes each section by itemType to a classify title, an
 * empty hint, a team, a project or a user row. Team and project rows share one layout and differ
 * only in which name they show. User rows rebuild a flexbox of the user's name plus role tags.
 * When showDialPhone was set at construction, user rows also get a dial button.
 */
package cn.nordalix.combine.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.nordalix.combine.R
import cn.nordalix.combine.entity.ManageOrganizationSection
import cn.nordalix.util.common.PhoneCallHelper
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import util.DensityUtils
import com.chad.library.adapter.base.module.LoadMoreModule

class ManageOrganizationAdapter : BaseMultiItemQuickAdapter<ManageOrganizationSection, BaseViewHolder>, LoadMoreModule {

    /**
     * Fixed at construction. It decides for all user rows whether the dial button is shown.
     */
    private var mShowDialPhone = false

    constructor(data: MutableList<ManageOrganizationSection>, showDialPhone: Boolean = false) : super(data) {
        mShowDialPhone = showDialPhone
    }

    /**
     * Runs during construction after the super call, so every item type has its layout before any
     * row is created.
     */
    init {
        addItemType(1, R.layout.combine_item_manage_organization_classify_title)
        addItemType(2, R.layout.combine_item_manage_organization_empty_hint)
        addItemType(11, R.layout.combine_item_manage_organization)
        addItemType(12, R.layout.combine_item_manage_organization)
        addItemType(13, R.layout.combine_item_manage_organization_user)
    }

    override fun convert(holder: BaseViewHolder, item: ManageOrganizationSection) {
        bindSection(holder, item)
    }

    // region 绑定数据
    protected fun bindSection(helper: BaseViewHolder, item: ManageOrganizationSection) {
        // Each of the five types maps to exactly one binder. An itemType outside these values
        // binds nothing.
        when (item.itemType) {
            1 -> {
                helper.setText(R.id.tv_classify_title, item.classifyTitle)
            }

            2 -> {
                helper.setText(R.id.tv_empty_hint, item.emptyHint)
            }

            13 -> {
                helper.bindUser(item)
            }

            12 -> {
                helper.bindProject(item)
            }

            11 -> {
                helper.bindTeam(item)
            }
        }
    }

    private fun BaseViewHolder.bindUser(item: ManageOrganizationSection) {
        // User rows must carry userWithRole. A null here throws a NullPointerException.
        val orgUser = item.userWithRole!!
        // Duplicate role names collapse into one tag. For example, roles named Admin, Admin and
        // Editor give two tags.
        val roles = orgUser.roles.map { it.role_name }.distinct()

        val flexBoxLayout = this.getView<FlexboxLayout>(R.id.flexBoxLayout)
        addAllTags(flexBoxLayout, orgUser.user.real_name, roles)

        val ivDialPhone = this.getView<ImageView>(R.id.iv_dial_phone)
        if (mShowDialPhone) {
            ivDialPhone.visibility = View.VISIBLE

            // A user without a mobile gets the grey icon and the listener is cleared, so a
            // recycled row can't dial the number of the user it showed before.
            if (TextUtils.isEmpty(orgUser.user.mobile)) {
                ivDialPhone.setImageResource(R.mipmap.ic_dial_phone_grey)
                ivDialPhone.setOnClickListener(null)
            } else {
                ivDialPhone.setImageResource(R.mipmap.ic_dial_phone)
                // 拨打用户电话
                ivDialPhone.setOnClickListener { view ->
                    ViewClickInjector.viewOnClick(null, view)
                    // Reads the mobile from the captured orgUser when clicked, so the number
                    // dialed is the one bound to this row.
                    PhoneCallHelper.dial(ivDialPhone.context, orgUser.user.mobile)
                }
            }
        } else {
            ivDialPhone.visibility = View.GONE
        }
    }

    private fun BaseViewHolder.bindProject(item: ManageOrganizationSection) {
        this.setText(R.id.tv_organization_name, item.project?.name)
    }

    private fun BaseViewHolder.bindTeam(item: ManageOrganizationSection) {
        this.setText(R.id.tv_organization_name, item.team?.team_name)
    }
    // endregion 绑定数据

    // region 用户项中添加标签
    private fun addAllTags(flexLayout: FlexboxLayout, userName: String, roles: List<String>) {
        // Cleared first because recycled rows still hold the name and tags of an earlier user.
        flexLayout.removeAllViews()
        // 加入姓名
        val padding = DensityUtils.dp2px(context, 8f)
        val tvName = TextView(context)
        tvName.text = userName
        val paramsName = FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT)
        paramsName.setMargins(0, 0, padding, 0)
        tvName.layoutParams = paramsName
        tvName.setSingleLine(true)
        // The name is capped at 10 ems on one line and ellipsized, so a long name can't crowd out
        // the role tags.
        tvName.maxEms = 10
        tvName.ellipsize = TextUtils.TruncateAt.END
        tvName.textSize = 16f
        tvName.setTextColor(context.resources.getColor(R.color.base_text_black_3))
        flexLayout.addView(tvName)

        // 加入所有角色名称
        roles.forEach {
            val tagView = TextView(context)
            tagView.setBackgroundResource(R.drawable.combine_bg_role_name_item)
            tagView.text = it
            tagView.textSize = 11f
            tagView.setTextColor(context.resources.getColor(R.color.base_blue_1))
            val tagParams = FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT)
            // A 4dp top margin and a 6dp right margin separate each tag from its neighbours.
            tagParams.setMargins(0, DensityUtils.dp2px(context, 4f), DensityUtils.dp2px(context, 6f), 0)
            tagView.layoutParams = tagParams
            flexLayout.addView(tagView)
        }
    }
    // endregion 用户项中添加标签

    companion object
}
