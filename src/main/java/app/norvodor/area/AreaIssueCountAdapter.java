/*
 * Lists areas, each with a count of issues matching a filter for that area. Every bind narrows one
 * shared filter copy to the row's area id. It then queries the issue manager synchronously and
 * colors and formats the count. setFilterCondition must be called before the first bind.
 */
package app.norvodor.area;

import android.content.Context;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.IssueUpdateManager;
import cn.nordalix.norvodor.domain.biz.DataFilterCondition;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class AreaIssueCountAdapter extends BaseQuickAdapter<Area, BaseViewHolder> {

    private Context context;
    /**
     * This is a private clone, overwritten with each row's area id. It is null until
     * setFilterCondition runs, and binding dereferences it.
     */
    private DataFilterCondition filterCondition;

    public AreaIssueCountAdapter(Context context, List<Area> areas) {
        super(R.layout.norvodor_item_area_with_issue_count_list, areas);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Area item) {
        bindArea(helper, item);
    }

    protected void bindArea(final BaseViewHolder helper, final Area item) {
        helper.setText(R.id.tv_area_name, item.getName());
        filterCondition.setAreaId(item.getId());
        // The query runs on every bind, so scrolling re-queries each visible row.
        int selfTaskCount = IssueUpdateManager.getInstance().queryIssues(filterCondition).size();
        // A count above zero gets the darker text color, and zero gets the secondary color.
        helper.setTextColor(R.id.tv_self_issue_count,
                context.getResources().getColor(selfTaskCount > 0 ?
                        R.color.base_text_black_3 : R.color.theme_secondary_text));
        helper.setText(R.id.tv_self_issue_count,
                context.getString(R.string.norvodor_self_area_issue_count,
                        String.valueOf(selfTaskCount)));
    }

    public void setFilterCondition(DataFilterCondition filterCondition) {
        // setAreaId is only ever called on the clone, so the caller's condition keeps its own area
        // id.
        this.filterCondition = filterCondition.clone();
    }

}
