/*
 * Binds Area rows for a list: each row shows the area name, coloured and clickable only when the
 * subclass reports it selected, plus a next-level arrow that is hidden for leaf areas. Subclasses
 * decide selection and leaf status through the two abstract checks. For every bound row, the
 * adapter points one shared issue filter at that row's area. It then hands the filter to
 * IssueCountManager, which fills that row's count text view for the adapter position.
 */
package measure.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.keyboard.IssueCountManager;
import app.name.UserSession;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.LorbeRoState;
import cn.nordalix.measure.domain.issue.FilterIssueCondition;
import cn.nordalix.measure.domain.issue.IssueConditionBuilder;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class AreaListAdapter extends BaseQuickAdapter<Area, BaseViewHolder> {
    private Context context;
    private FilterIssueCondition filterCondition;
    /**
     * Keyed by area id and seeded in the constructor with each area's leaf status, so leaf areas
     * start as true.
     */
    private Map<Long, Boolean> expandState = new HashMap<>();

    public interface AreaClickListener {
    }

    public abstract boolean isSelectedArea(Area area);
    public abstract boolean isLeafArea(Area area);

    /**
     * isLeafArea is called here during construction, before subclass fields are assigned, so
     * implementations must not depend on those fields.
     */
    public AreaListAdapter(Context context, List<Area> data) {
        super(R.layout.measure_item_task_area, data);
        this.context = context;

        if (data != null) {
            for (Area area : data) {
                expandState.put(area.getId(), isLeafArea(area));
            }
        }
        // The base condition is built once for the current task and user, and the project id is
        // then set as its task filter id.
        filterCondition = IssueConditionBuilder.buildBaseIssueFilterCondition(
                LorbeRoState.getInstance().getTaskId(),
                UserSession.getInstance().getUserId()
        );
        filterCondition.setTaskFilterId(LorbeRoState.getInstance().getProjectId());
    }

    @Override
    protected void convert(BaseViewHolder helper, Area item) {
        LinearLayout ll_area_name_root = helper.getView(R.id.ll_area_name_root);
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.getName());

        if (isSelectedArea(item)) {
            tv_name.setTextColor(context.getResources().getColor(R.color.theme_primary));
            ll_area_name_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    notifyAreaClick();
                }
            });
        } else {
            tv_name.setTextColor(context.getResources().getColor(R.color.base_text_black_3));
            // Cleared so that a recycled view last bound to a selected area does not keep its
            // click handler.
            ll_area_name_root.setOnClickListener(null);
        }

        TextView tv_next_level = helper.getView(R.id.tv_next_level);
        if (isLeafArea(item)) {
            tv_next_level.setVisibility(View.GONE);
        } else {
            tv_next_level.setVisibility(View.VISIBLE);
            tv_next_level.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    notifyAreaClick();
                }
            });
        }

        // The same filter object is reused for every row, so its area id is overwritten before
        // each count request. The text view is tagged with the adapter position that is also
        // passed to the counter.
        filterCondition.setAreaId(item.getId());
        TextView tv_break_issue_count = helper.getView(R.id.tv_break_issue_count);
        tv_break_issue_count.setTag(helper.getAdapterPosition());
        IssueCountManager.getInstance().startCounting(helper.getAdapterPosition(), tv_break_issue_count, filterCondition, R.string.measure_area_break_issue_count);
    }

    public void setAreaClickListener(AreaClickListener listener) {

    }

    private void notifyAreaClick() {

    }

}
