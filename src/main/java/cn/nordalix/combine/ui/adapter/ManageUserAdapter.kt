/*
 * Binds each ManageUser row into a flexbox that holds, in order, the user's real name, an optional
 * disabled tag, and one chip per role the user has in the given project. Role chips come from
 * joining two shared LiveData lists at bind time: membership rows for projectId and the user's id
 * give role ids, and those ids are matched to role names. The lists are read by value on each
 * bind, so later changes show only when a row binds again.
 */
package cn.nordalix.combine.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.MutableLiveData

import cn.nordalix.brirevio.entity.biz.ManageUser
import cn.nordalix.brirevio.entity.biz.ManageUserInProject
import cn.nordalix.brirevio.entity.biz.ManageUserRole
import cn.nordalix.combine.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout

import util.DensityUtils

class ManageUserAdapter(
    private val projectId: Long,
    private val userInProject: MutableLiveData<List<ManageUserInProject>>,
    private val userRoles: MutableLiveData<List<ManageUserRole>>,
    data: MutableList<ManageUser>
) : BaseQuickAdapter<ManageUser, BaseViewHolder>(
    R.layout.combine_item_manage_organization_user,
    data
) {

    protected fun bindItem(viewHolder: BaseViewHolder, item: ManageUser) {
        // The dial-phone icon in this item layout is hidden for every row of this list.
        viewHolder.getView<ImageView>(R.id.iv_dial_phone).visibility = View.GONE

        val flexboxLayout = viewHolder.getView<FlexboxLayout>(R.id.flexBoxLayout)
        // Views are built fresh on every bind, so clearing first stops a recycled holder from
        // keeping the name and chips of an earlier row.
        flexboxLayout.removeAllViews()

        val tvUserName = TextView(context)
        tvUserName.text = item.real_name
        val layoutParams = FlexboxLayout.LayoutParams(
            FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT
        )
        // An 8dp right margin keeps the name apart from the tags that follow it on the same flex
        // line.
        layoutParams.setMargins(
            0, 0, DensityUtils.dp2px(context, 8f), 0
        )
        tvUserName.layoutParams = layoutParams
        tvUserName.setSingleLine()
        // A single line capped at 10 ems with an end ellipsis keeps long names from pushing every
        // tag onto the next line.
        tvUserName.maxEms = 10
        tvUserName.ellipsize = TextUtils.TruncateAt.END
        tvUserName.textSize = 16f
        tvUserName.setTextColor(context.resources.getColor(R.color.base_text_black_3))
        flexboxLayout.addView(tvUserName)

        // Only status 1 adds the disabled tag; every other status shows just the name and roles.
        if (item.status == 1) {
            val tvTag = TextView(context)
            tvTag.setBackgroundResource(R.drawable.combine_bg_disable_user_item)
            tvTag.text = context.resources.getString(R.string.combine_user_manage_disable)
            tvTag.textSize = 11f
            tvTag.setTextColor(context.resources.getColor(R.color.base_text_grey_1))
            val tagLayoutParams = FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT
            )
            tagLayoutParams.setMargins(0, DensityUtils.dp2px(context, 4f), DensityUtils.dp2px(context, 6f), 0)
            tvTag.layoutParams = tagLayoutParams
            flexboxLayout.addView(tvTag)
        }

        // If membership data has not loaded, roleIds is empty and no role matches. Example:
        // memberships (p1,u7,r3), (p1,u7,r5) and (p2,u7,r9), with projectId p1 and user u7, give
        // roleIds [r3, r5].
        val roleIds = userInProject.value?.filter {
            it.project_id == projectId && it.user_id == item.user_id
        }?.map {
            it.role_id
        } ?: listOf<Long>()

        // Chips follow the order of userRoles, not roleIds. Each role entry is tested once, so a
        // role id repeated in roleIds adds no extra chip. A null userRoles value gives null here
        // and no chips.
        val roleNames = userRoles.value?.filter {
            roleIds.contains(it.role_id)
        }?.map {
            it.role_name
        }

        roleNames?.forEach { roleName ->
            val tvRole = TextView(context)
            tvRole.setBackgroundResource(R.drawable.combine_bg_role_name_item)
            tvRole.text = roleName
            tvRole.textSize = 11f
            tvRole.setTextColor(context.resources.getColor(R.color.base_blue_1))

            val roleLayoutParams = FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT
            )
            // Role chips use the same 4dp top and 6dp right margins as the disabled tag, so all
            // tags line up.
            roleLayoutParams.setMargins(0, DensityUtils.dp2px(context, 4f), DensityUtils.dp2px(context, 6f), 0)
            tvRole.layoutParams = roleLayoutParams
            flexboxLayout.addView(tvRole)
        }
    }

    /**
     * The library calls convert for each bound row, and it hands all the work to bindItem.
     */
    override fun convert(viewHolder: BaseViewHolder, item: ManageUser) {
        bindItem(viewHolder, item)
    }
}
