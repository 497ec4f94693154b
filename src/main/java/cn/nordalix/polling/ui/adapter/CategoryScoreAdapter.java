/*
 * Quick adapter that fills one row of the polling_item_category_score layout for each category
 * score item. The row shows the issue count, the condition hint, the issue range, an add or deduct
 * label and the score as text. The Context passed in supplies the localized strings.
 */
package cn.nordalix.polling.ui.adapter;

import android.content.Context;

import cn.nordalix.polling.R;
import cn.nordalix.polling.entity.bo.score.notmeasure.CategoryScoreItemBO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class CategoryScoreAdapter extends BaseQuickAdapter<CategoryScoreItemBO, BaseViewHolder> {

    private Context context;

    public CategoryScoreAdapter(Context context, List<CategoryScoreItemBO> categoryScoreItemBOList) {
        super(R.layout.polling_item_category_score, categoryScoreItemBOList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryScoreItemBO item) {
        // convert is the adapter's per-row hook, and all binding lives in bindScoreItem so a
        // subclass can override it.
        bindScoreItem(helper, item);
    }

    protected void bindScoreItem(BaseViewHolder helper, CategoryScoreItemBO item) {
        helper.setText(R.id.tv_condition_issue_num, String.valueOf(item.getIssueNum()));
        helper.setText(R.id.tv_condition_hint, context.getString(R.string.polling_condition_issue_num, item.getConditionText()));
        // Joins the two bounds with a tilde, e.g. 1 and 3 give "1~3".
        helper.setText(R.id.tv_score_range, item.getMinIssueRange() + "~" + item.getMaxIssueRange());
        // Only a strictly positive score gets the add label, so a score of zero or below is
        // labelled as a deduction.
        if (item.getScore() > 0) {
            helper.setText(R.id.tv_score_hint, context.getString(R.string.polling_add_score));
        } else {
            helper.setText(R.id.tv_score_hint, context.getString(R.string.polling_deduct_score));
        }
        // Always two decimals with at least one integer digit, e.g. 3 gives "3.00" and -1.5 gives
        // "-1.50".
        String score = new DecimalFormat("#0.00").format(item.getScore());
        helper.setText(R.id.tv_deduct_score, score);
    }
}
