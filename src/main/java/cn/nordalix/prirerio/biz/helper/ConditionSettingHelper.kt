/*
 * Decides whether a project's issue condition value is "serious" by matching setting names against
 * the localized owner_issue_condition_serious string. It then turns that result into colors,
 * selectable items and a text span with a styled prefix. Every public method reloads the settings
 * through getConditionSettings, so nothing is cached between calls.
 */
package cn.nordalix.prirerio.biz.helper

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerConditionSetting
import cn.nordalix.brirevio.entity.biz.BasicItemColorEntity
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.biz.service.IssueConditionSettingService
import util.DensityUtils
import text.span.RoundBackgroundSpan
import com.alibaba.android.arouter.launcher.ARouter

object ConditionSettingHelper {

    private val issueConditionSettingService: IssueConditionSettingService = ARouter.getInstance().navigation(IssueConditionSettingService::class.java)

    /**
     * Returns a color resource id, not a resolved color: red for serious values and black_3 for
     * all others, including a null context or a null value.
     */
    fun getConditionColor(context: Context?, projectId: Long, value: Int?): Int {
        return if (isSerious(context, projectId, value)) R.color.base_red_1 else R.color.base_text_black_3
    }

    /**
     * With a null context the label is null, so only settings whose name is null would be colored
     * red.
     */
    fun getColorItems(context: Context?, projectId: Long): List<BasicItemColorEntity> {
        val conditionColorItems = mutableListOf<BasicItemColorEntity>()
        val conditions = getConditionSettings(projectId)
        conditions.forEach {
            if (it.name == context?.resources?.getString(R.string.owner_issue_condition_serious)) {
                conditionColorItems.add(BasicItemColorEntity(it.value, R.color.base_red_1))
            } else {
                conditionColorItems.add(BasicItemColorEntity(it.value, R.color.base_text_black_3))
            }
        }
        return conditionColorItems
    }

    fun getBasicItems(projectId: Long): List<BasicItemEntity> {
        val conditionItems = mutableListOf<BasicItemEntity>()
        val conditions = getConditionSettings(projectId)
        conditions.forEach {
            conditionItems.add(BasicItemEntity(it.value, it.name))
        }
        return conditionItems
    }


    fun getConditionSettings(projectId: Long): List<OwnerConditionSetting> {
        return issueConditionSettingService.getConditionSettings(projectId)
    }


    /**
     * The serious value comes from the first setting whose name equals the label. If no setting
     * has that name, seriousValue is null and any non-null value compares unequal. For example,
     * with the serious setting at value 2, a value of 2 gives true and a value of 3 gives false.
     */
    fun isSerious(context: Context?, projectId: Long, value: Int?): Boolean {
        if (context == null) {
            return false
        }
        val conditions = getConditionSettings(projectId)
        val seriousValue = conditions.firstOrNull { it.name == context.resources.getString(R.string.owner_issue_condition_serious) }?.value
        return if (value == null) {
            false
        } else {
            value == seriousValue
        }
    }


    /**
     * Without a context the plain text is returned unstyled. Otherwise serious items become "label
     * text", and only the label is styled.
     */
    fun buildCheckItemSpannable(context: Context?, projectId: Long, checkItemConditionValue: Int?, checkItemStr: String): Spannable {
        var resultSpanString: Spannable

        if (context == null) {
            return SpannableString(checkItemStr)
        }

        if (isSerious(context, projectId, checkItemConditionValue)) {
            val prefix = context.resources.getString(R.string.owner_issue_condition_serious)
            val spanStr = "$prefix $checkItemStr"
            resultSpanString = SpannableString(spanStr)
            val color = context.resources.getColor(R.color.base_red_1)
            // The true flag makes the size 12 dip. Both spans cover [0, prefix.length), so the
            // separating space and the item text keep the default style.
            resultSpanString.setSpan(AbsoluteSizeSpan(12, true), 0, prefix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            resultSpanString.setSpan(
                RoundBackgroundSpan(
                    DensityUtils.dp2px(context, 8F).toFloat(),
                    color, color, 0, DensityUtils.dp2px(context, 0.5F).toFloat()
                ),
                0, prefix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            // Non-serious items get no prefix and no spans.
            resultSpanString = SpannableString(checkItemStr)
        }

        return resultSpanString
    }

}
