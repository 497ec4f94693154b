/*
 * Draws one horizontal bar per issue category, with the name, the issue count and a colour swatch
 * taken from the key-to-colour map. setData first finds the largest issue count and then hands the
 * list to the base adapter. bindView sizes each bar against that maximum through LinearLayout
 * weights, so rows are only scaled correctly after setData has run on the current data.
 */
package app.building.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import cn.nordalix.building.R;
import cn.nordalix.house.domain.statistics.StatisticsTaskIssueByCategory;

import java.util.List;
import java.util.Map;

import adapter.BaseRecyclerAdapter;

public class IssueCategoryAdapter extends BaseRecyclerAdapter<StatisticsTaskIssueByCategory> {
    /**
     * Largest issue count in the data last given to setData, which bars are scaled against. It is
     * recomputed on every call.
     */
    private int maxIssueCount = 0;
    /**
     * Maps each category key to a colour int; bindView unboxes the value looked up for every row's
     * key.
     */
    private Map<String, Integer> colorMap;

    public IssueCategoryAdapter(Context context, List<StatisticsTaskIssueByCategory> categories, Map<String, Integer> colorMap) {
        super(context, categories);
        this.colorMap = colorMap;
    }


    @Override
    public int getLayoutId() {
        return R.layout.building_item_check_item_issue_statistics;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder vh) {
        TextView tvName = (TextView) vh.getView(R.id.tv_name);
        TextView tvIssueNum = (TextView) vh.getView(R.id.tv_issue_num);
        TextView tvColor = (TextView) vh.getView(R.id.tv_color);
        FrameLayout flNumShow = (FrameLayout) vh.getView(R.id.fl_num_show);
        Space spaceEmpty = (Space) vh.getView(R.id.space_empty);
        StatisticsTaskIssueByCategory category = (StatisticsTaskIssueByCategory) getItem(position);
        tvName.setText(category.getName());
        tvIssueNum.setText("" + category.getIssue_count());
        // A zero maximum means every count is zero or the data is empty, so the bar takes zero
        // weight and no ratio is computed, which avoids dividing by zero.
        if (maxIssueCount == 0) {
            flNumShow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 0));
        } else {
            // Both operands are cast to float so the ratio is not truncated by integer division:
            // with a maximum of 8 and a count of 2, the bar gets weight 0.25 and the spacer 0.75,
            // and the row with the maximum fills the whole width.
            float weightProgress = (float) category.getIssue_count() / (float) maxIssueCount;
            flNumShow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, weightProgress));
            spaceEmpty.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1 - weightProgress));
        }
        tvColor.setBackgroundColor(colorMap.get(category.getKey()));
        return convertView;
    }

    @Override
    public void setData(List data) {
        // The maximum is reset before the scan so a smaller new data set is not scaled against a
        // larger count from earlier data.
        maxIssueCount = 0;
        for (StatisticsTaskIssueByCategory category : (List<StatisticsTaskIssueByCategory>) data) {
            if (category.getIssue_count() > maxIssueCount) {
                maxIssueCount = category.getIssue_count();
            }
        }
        super.setData(data);
    }
}
