/*
 * Shows a read-only table of score rule details for one category. start passes the category key as
 * the CATEGORY_KEY extra. onCreate inflates the layout and calls loadRule, which looks up
 * CategoryScoreRuleService through ARouter and asks it for the rule. When no rule is found, the
 * method returns before the list gets a layout manager or adapter, so the list stays empty. Each
 * row shows the condition text, an issue-count range and a score.
 */
package cn.nordalix.polling.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base3.TitleActivity
import polling.binding.ActivityCategoryScoreRuleBinding
import cn.nordalix.brirevio.db.dataobject.polling.PollingCategoryScoreRuleDetail
import cn.nordalix.polling.R
import cn.nordalix.polling.biz.service.check.CategoryScoreRuleService
import cn.nordalix.widget.recyclerview.NoScrollLinearLayoutManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter

class CategoryScoreRuleActivity : TitleActivity() {

    private var binding: ActivityCategoryScoreRuleBinding? = null

    companion object {
        fun start(activity: Activity, categoryKey: String) {
            Intent(activity, CategoryScoreRuleActivity::class.java).apply {
                putExtra("CATEGORY_KEY", categoryKey)
            }.also {
                activity.startActivity(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCategoryScoreRuleBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setTitleRes(R.string.polling_score_rule)

        loadRule()
    }

    private fun loadRule() {
        // A missing extra is looked up as an empty key.
        val categoryKey = intent.getStringExtra("CATEGORY_KEY") ?: ""
        val rule = ARouter.getInstance().navigation(CategoryScoreRuleService::class.java)
            .findRule(categoryKey)
            ?: return

        binding?.rvList?.layoutManager = NoScrollLinearLayoutManager(activity).apply {
            setScrollEnabled(false)
        }
        val ruleDetails = rule.details

        val ruleDetailAdapter = RuleDetailAdapter(ruleDetails)
        binding?.rvList?.adapter = ruleDetailAdapter
    }

    override fun isPageStatsDisabled() = false

    /**
     * The secondary constructor fixes the row layout, so callers only pass the detail list.
     */
    private class RuleDetailAdapter(layoutResId: Int, data: MutableList<PollingCategoryScoreRuleDetail>) : BaseQuickAdapter<PollingCategoryScoreRuleDetail, BaseViewHolder>(layoutResId, data) {

        constructor(data: MutableList<PollingCategoryScoreRuleDetail>) : this(R.layout.polling_item_category_score_rule, data)

        override fun convert(baseViewHolder: BaseViewHolder, ruleDetail: PollingCategoryScoreRuleDetail) {
            baseViewHolder.apply {
                setText(R.id.tv_condition, ruleDetail.condition_text)
                // The range joins the bounds with a tilde: min_issue_num 1 and max_issue_num 3
                // show as "1~3".
                setText(R.id.tv_score_range, "${ruleDetail.min_issue_num}~${ruleDetail.max_issue_num}")
                setText(R.id.tv_score, "${ruleDetail.score}")
            }
        }
    }
}
