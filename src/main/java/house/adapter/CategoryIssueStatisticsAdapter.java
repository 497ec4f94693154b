/*
 * Renders issue counts per category as horizontal bars, each with a color swatch looked up by the
 * item's key. setData scans the new list for the largest count before passing the list to the base
 * adapter. bindView divides each item's count by that maximum and splits the row's layout weight
 * between the bar and an empty spacer.
 */
package house.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import cn.nordalix.house.R;
import cn.nordalix.house.domain.statistics.StatisticsTaskIssueByCategory;

import java.util.List;
import java.util.Map;

import adapter.BaseRecyclerAdapter;

public class CategoryIssueStatisticsAdapter extends BaseRecyclerAdapter {
    /**
     * Maps an item key to a color int; it is unboxed when bound, so every key in the list needs an
     * entry.
     */
    private Map colorMap;
    /**
     * Recomputed in setData, so it holds the largest count of the list passed in last.
     */
    private int maxIssueCount = 0;

    public CategoryIssueStatisticsAdapter(Context context, List<StatisticsTaskIssueByCategory> items, Map<String, Integer> colorMap) {
        super(context, (List) items);
        this.colorMap = colorMap;
    }

    @Override
    public int getLayoutId() {
        return R.layout.house_item_check_item_issue_statistics;
    }

    @Override
    public View bindView(int position, View convertView, BaseRecyclerAdapter.ViewHolder holder) {
        TextView nameView = (TextView) holder.getView(R.id.tv_name);
        TextView issueCountView = (TextView) holder.getView(R.id.tv_issue_num);
        TextView colorView = (TextView) holder.getView(R.id.tv_color);
        FrameLayout flNumShow = (FrameLayout) holder.getView(R.id.fl_num_show);
        Space spaceEmpty = (Space) holder.getView(R.id.space_empty);

        StatisticsTaskIssueByCategory item = (StatisticsTaskIssueByCategory) getItem(position);
        nameView.setText(item.getName());
        issueCountView.setText(item.getIssue_count() + "");

        // bar width is the item's share of the largest issue count
        if (maxIssueCount == 0) {
            // With a maximum of 0, whether from an empty list or all-zero counts, the bar gets
            // weight 0 and the spacer's layout params are left as they are.
            flNumShow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0));
        } else {
            // For a count of 3 and a maximum of 12, the weight is 0.25 and the spacer gets 0.75;
            // the item holding the maximum fills the row with weight 1.
            float weight = (float) item.getIssue_count() / (float) maxIssueCount;
            flNumShow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, weight));
            spaceEmpty.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1 - weight));
        }
        colorView.setBackgroundColor((Integer) colorMap.get(item.getKey()));

        return convertView;
    }

    @Override
    public void setData(List items) {
        // The reset keeps a new, smaller list from measuring against the maximum of an earlier
        // list.
        maxIssueCount = 0;
        for (StatisticsTaskIssueByCategory item : (List<StatisticsTaskIssueByCategory>) items) {
            if (item.getIssue_count() > maxIssueCount) {
                maxIssueCount = item.getIssue_count();
            }
        }
        // The maximum is already computed when the base adapter receives the list.
        super.setData(items);
    }
}
