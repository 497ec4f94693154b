/*
 * Shows a list of related-issue sections, each with an icon, a name and a summary line, where the
 * section's item type decides which nullable payload supplies them. Type 0 builds a colored
 * summary of total, soon-expired and expired counts; types 1 and 2 show a total count; type 3
 * shows a prompt to view to-dos. All four types share one layout, and the adapter starts with no
 * data until items are set.
 */
package cn.nordalix.combine.ui.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.combine.R
import cn.nordalix.combine.entity.todo.RelatedIssueModuleVO
import cn.nordalix.combine.entity.todo.RelationIssueSection
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.name.UserSession

class RelatedIssueAdapter : BaseMultiItemQuickAdapter<RelationIssueSection, BaseViewHolder>(null) {

    /**
     * Each type must be registered before binding, since the multi-item adapter looks up the
     * layout by item type; here every type maps to the same layout.
     */
    init {
        addItemType(0, R.layout.combine_item_related_issue)
        addItemType(1, R.layout.combine_item_related_issue)
        addItemType(2, R.layout.combine_item_related_issue)
        addItemType(3, R.layout.combine_item_related_issue)
    }

    override fun convert(helper: BaseViewHolder, item: RelationIssueSection) {
        // A section whose payload for its type is null returns before touching any view.
        when (item.itemType) {
            0 -> {
                val relatedIssueModuleVO = item.relatedIssueModuleVO ?: return
                ImageLoader.loadUrl(helper.getView<ImageView>(R.id.iv_module_icon).context, relatedIssueModuleVO.module.logo, helper.getView(R.id.iv_module_icon), false)
                helper.setText(R.id.tv_module_name, relatedIssueModuleVO.module.name)
                helper.getView<TextView>(R.id.tv_related_issue_info).apply {
                    text = buildSummaryText(context, relatedIssueModuleVO)
                }
            }
            1 -> {
                val app = item.appFlow ?: return
                // Only this type prefixes the session's server host to the icon path; the other
                // types pass their URLs through as given.
                ImageLoader.loadUrl(helper.getView<ImageView>(R.id.iv_module_icon).context, UserSession.getInstance().serverHost + app.icon_url, helper.getView(R.id.iv_module_icon), false)
                helper.setText(R.id.tv_module_name, app.name)
                helper.getView<TextView>(R.id.tv_related_issue_info).text = context.getString(R.string.combine_total_issue_count) + " " + app.count
            }
            2 -> {
                val h5 = item.h5URL ?: return
                ImageLoader.loadUrl(helper.getView<ImageView>(R.id.iv_module_icon).context, h5.icon_url, helper.getView(R.id.iv_module_icon), false)
                helper.setText(R.id.tv_module_name, h5.name)
                helper.getView<TextView>(R.id.tv_related_issue_info).text = context.getString(R.string.combine_total_issue_count) + " " + h5.count
            }
            3 -> {
                val combineModule = item.module ?: return
                ImageLoader.loadUrl(helper.getView<ImageView>(R.id.iv_module_icon).context, combineModule.logo, helper.getView(R.id.iv_module_icon), false)
                helper.setText(R.id.tv_module_name, combineModule.name)
                helper.getView<TextView>(R.id.tv_related_issue_info).text = context.getString(R.string.combine_click_to_view_todo)
            }
        }

    }


    /**
     * Builds the type 0 summary by appending pieces one at a time and coloring each right after it
     * is added: labels in the secondary text color, counts in the primary theme color. The title
     * comes from totalTitleResId when set, else the default total label; the soon-expired and
     * expired parts appear only when their counts are non-null, each led by a full-width comma.
     */
    private fun buildSummaryText(context: Context, relatedIssueModuleVO: RelatedIssueModuleVO): SpannableStringBuilder {
        val stringBuilder = SpannableStringBuilder()

        if (relatedIssueModuleVO.totalTitleResId != null) {
            stringBuilder.append(context.getString(relatedIssueModuleVO.totalTitleResId!!))
        } else {
            stringBuilder.append(context.getString(R.string.combine_total_issue_count))
        }

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps this span from growing over text appended at its end, so
        // the counts that follow keep their own color.
        stringBuilder.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.second_text_color)),
                0, stringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val totalIssueCount = relatedIssueModuleVO.totalIssueCount.toString()
        stringBuilder.append(totalIssueCount)
        // Each span starts at the new length minus the appended length: with a 4-character title
        // and a total of 12, the title span covers 0–4 and this one covers 4–6.
        stringBuilder.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.theme_v2_primary)),
                stringBuilder.length - totalIssueCount.length, stringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        if (relatedIssueModuleVO.soonExpiredIssueCount != null) {
            val soonExpiredIssueCountStr = "，" + context.getString(R.string.combine_soon_expired_issue_count)
            stringBuilder.append(soonExpiredIssueCountStr)
            stringBuilder.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.second_text_color)),
                    stringBuilder.length - soonExpiredIssueCountStr.length, stringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val soonExpiredIssueCount = relatedIssueModuleVO.soonExpiredIssueCount.toString()
            stringBuilder.append(soonExpiredIssueCount)
            stringBuilder.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.theme_v2_primary)),
                    stringBuilder.length - soonExpiredIssueCount.length, stringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Like the block above, this part is added only when expiredIssueCount is non-null.
        if (relatedIssueModuleVO.expiredIssueCount != null) {
            val expiredTitle = "，" + context.getString(R.string.combine_expired_issue_count)
            stringBuilder.append(expiredTitle)
            stringBuilder.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.second_text_color)),
                    stringBuilder.length - expiredTitle.length, stringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val expireIssueCount = relatedIssueModuleVO.expiredIssueCount.toString()
            stringBuilder.append(expireIssueCount)
            stringBuilder.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.theme_v2_primary)),
                    stringBuilder.length - expireIssueCount.length, stringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return stringBuilder
    }
}
