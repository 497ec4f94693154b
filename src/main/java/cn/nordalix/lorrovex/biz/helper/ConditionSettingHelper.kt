/*
 * Marks issue conditions as serious or not for display, using the condition settings for a check
 * type. A setting counts as serious when its name equals the localized serious string, and a
 * condition is serious when its value equals that setting's value. The other methods build on this
 * rule: a colour resource lookup, coloured or plain option lists, and a text span that prefixes a
 * serious item with a styled label. Each call queries the settings service again.
 */
package cn.nordalix.lorrovex.biz.helper

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import cn.nordalix.brirevio.entity.biz.BasicItemColorEntity
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeConditionSetting
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.biz.service.IssueConditionSettingService
import text.span.RoundBackgroundSpan
import util.DensityUtils
import com.alibaba.android.arouter.launcher.ARouter

object ConditionSettingHelper {

    private val issueConditionSettingService: IssueConditionSettingService =
        ARouter.getInstance().navigation(IssueConditionSettingService::class.java)

    /**
     * 判断对应的条件选项是否为严重条件，返回对应的颜色id
     */
    fun getSeriousColorRes(
        context: Context?,
        checkType: Long,
        condition: Int?
    ): Int {
        // With a null context, or no setting carrying the serious name, the black colour is
        // returned.
        return if (isSerious(context, checkType, condition))
            R.color.base_red_1
        else
            R.color.base_text_black_3
    }

    /**
     * 构造条件选项的颜色集合。serious->红色，其它->黑色
     */
    fun buildColorItems(context: Context?, checkType: Long): List<BasicItemColorEntity> {
        return mutableListOf<BasicItemColorEntity>().apply {
            // Each setting gives one entry, in the order the service returns them. Only a setting
            // named like the serious string is coloured red.
            queryConditionSettings(checkType).forEach {
                add(
                    if (it.name == context?.resources?.getString(R.string.node_issue_condition_serious))
                        BasicItemColorEntity(it.value, R.color.base_red_1)
                    else
                        BasicItemColorEntity(it.value, R.color.base_text_black_3)
                )
            }
        }
    }

    /**
     * 构造条件选项
     */
    fun buildItems(checkType: Long): List<BasicItemEntity> {
        return mutableListOf<BasicItemEntity>().apply {
            // Each option pairs the setting's value with its display name, unfiltered.
            queryConditionSettings(checkType).forEach { add(BasicItemEntity(it.value, it.name)) }
        }
    }

    fun queryConditionSettings(checkType: Long): MutableList<NodeConditionSetting> {
        return issueConditionSettingService.getConditionSettings(checkType)
    }

    fun isSerious(
        context: Context?,
        checkType: Long,
        condition: Int?
    ): Boolean {
        if (context == null) {
            return false
        }

        // The first setting whose name matches the localized serious string is used; any later
        // match is ignored.
        val conditionSetting = queryConditionSettings(checkType).firstOrNull {
            it.name == context.resources.getString(R.string.node_issue_condition_serious)
        }
        val conditionSettingValue = conditionSetting?.value
        // A null condition is never serious. When no setting matches, the value is null and the
        // comparison fails.
        return condition != null && condition == conditionSettingValue
    }


    /**
     * 构造问题条件检查项：
     * 1、严重条件在检查项前加红色标注
     * 2、其它条件不加标注
     */
    fun buildSeriousSpannable(
        context: Context?,
        checkType: Long,
        condition: Int?,
        checkItemStr: String
    ): Spannable {
        // A null context returns the plain item text without checking seriousness.
        if (context == null) {
            return SpannableString(checkItemStr)
        }

        if (isSerious(context, checkType, condition)) {
            val conditionStr = context.resources.getString(R.string.node_issue_condition_serious)
            // The label and item are joined with one space. Both spans cover only index 0 up to
            // the label length, which leaves the space and the item text unstyled.
            val conditionSpannable = SpannableString("$conditionStr $checkItemStr")
            val textColor = context.resources.getColor(R.color.base_red_1)

            // The second argument is true, so the size 12 is read in dip units.
            conditionSpannable.setSpan(
                AbsoluteSizeSpan(12, true),
                0,
                conditionStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The background span gets red for both colour arguments, plus two dp values converted
            // to pixels for the current density.
            conditionSpannable.setSpan(
                RoundBackgroundSpan(
                    DensityUtils.dp2px(context, 8f).toFloat(),
                    textColor,
                    textColor,
                    0,
                    DensityUtils.dp2px(context, 0.5f).toFloat()
                ),
                0,
                conditionStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            return conditionSpannable
        } else {
            return SpannableString(checkItemStr)
        }
    }
}
