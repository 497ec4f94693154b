package cn.nordalix.house.domain.issue

import android.view.View

/***
 * 问题操作选项
 */
data class IssueOperateItem(val name: String, val clickListener: View.OnClickListener)
