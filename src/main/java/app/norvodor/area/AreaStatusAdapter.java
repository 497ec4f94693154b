/*
 * Shows areas with a status-colored name, a check mark for selection, and an inspection-result
 * icon. Two maps keyed by area id supply the values. In select mode, clicking a row toggles it in
 * a caller-owned id set, but only for areas whose status equals targetStatus. Outside select mode,
 * a click reports the area id instead. selectAll and isAllSelected apply the same target-status
 * filter to the whole data list.
 */
package app.norvodor.area;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.LongSparseArray;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.norvodor.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.HashSet;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class AreaStatusAdapter extends BaseQuickAdapter<Area, BaseViewHolder> {
    /**
     * Only areas whose statusMap value equals this can be selected; areas missing from the map
     * count as status 0.
     */
    private int targetStatus = 0;
    private boolean selectMode = true;
    /**
     * Per-area status integer, used both for the selection filter and as the name background's
     * drawable level.
     */
    private LongSparseArray statusMap;
    private LongSparseArray checkStatusMap;
    /**
     * This is the caller's set, stored by reference, so selections made here are visible to the
     * caller without a copy.
     */
    private HashSet selectedIds;
    private OnAreaClickListener listener;

    public void setListener(OnAreaClickListener listener) {
        this.listener = listener;
    }

    private AreaStatusAdapter(int layoutId, List<Area> areas) {
        super(layoutId, areas);
    }

    public AreaStatusAdapter(Context context, List<Area> areas, LongSparseArray statusMap, HashSet<Long> selectedIds
            , int targetStatus
            , LongSparseArray checkStatusMap) {
        this(R.layout.norvodor_item_area_with_status, areas);
        this.statusMap = statusMap;
        this.selectedIds = selectedIds;
        this.targetStatus = targetStatus;
        this.checkStatusMap = checkStatusMap;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Area area) {
        bindAreaView(helper, area);
    }

    /**
     * Areas of other statuses keep whatever selection they had, and the full refresh redraws every
     * check mark.
     */
    public void selectAll(boolean allSelected) {
        for (Area area : getData()) {
            if (isTargetStatus(area)) {
                if (allSelected) {
                    selectedIds.add(area.getId());
                } else {
                    selectedIds.remove(area.getId());
                }
            }
        }

        notifyDataSetChanged();
    }

    private boolean isTargetStatus(Area area) {
        // The raw map returns Object, and targetStatus is boxed to Integer for equals, so stored
        // values must be Integers to match. For example, an absent id yields default 0, which
        // matches a targetStatus of 0.
        return statusMap.get((long) area.getId(), 0).equals(targetStatus);
    }

    protected void bindAreaView(BaseViewHolder helper, final Area area) {
        final TextView tvAreaName = helper.getView(R.id.tv_area_name);
        tvAreaName.setText(area.getName());
        // The status value picks the background drawable's level, so each status can show a
        // different color.
        tvAreaName.getBackground().setLevel((int) statusMap.get((long) area.getId(), 0));

        final ImageView ivCheckedFlag = helper.getView(R.id.iv_checked_flag);
        // INVISIBLE rather than GONE keeps the flag's space, so names stay aligned whether or not
        // a row is selected.
        if (selectedIds.contains(area.getId())) {
            ivCheckedFlag.setVisibility(View.VISIBLE);
        } else {
            ivCheckedFlag.setVisibility(View.INVISIBLE);
        }

        tvAreaName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectMode is read at click time, so setSelectMode takes effect on existing rows
                // without a rebind.
                if (selectMode) {
                    // 选择模式下，点区域选中/取消选中，仅限目标状态的区域
                    if (isTargetStatus(area)) {
                        if (selectedIds.contains(area.getId())) {
                            selectedIds.remove(area.getId());
                            // The flag is updated directly instead of through a rebind, and the
                            // listener then re-evaluates things such as isAllSelected.
                            ivCheckedFlag.setVisibility(View.INVISIBLE);
                        } else {
                            selectedIds.add(area.getId());
                            ivCheckedFlag.setVisibility(View.VISIBLE);
                        }
                        if (listener != null) {
                            listener.onSelectionChanged();
                        }
                    }
                } else {
                    // 非选择模式下，点区域通知监听器
                    if (listener != null) {
                        listener.onAreaClicked(area.getId());
                    }
                }
            }
        });

        // 显示区域专检核查状态
        ImageView ivStatus = helper.getView(R.id.iv_area_check_status);
        ivStatus.setVisibility(View.VISIBLE);
        // A missing entry yields -1 and hides the icon. Value 2 shows the pass icon, 3 the
        // not-pass icon, and 1 the reject icon.
        switch ((int) checkStatusMap.get((long) area.getId(), -1)) {
            case 2:
                ivStatus.setImageResource(R.drawable.norvodor_ic_area_status_spot_check_pass);
                break;
            case 3:
                ivStatus.setImageResource(R.drawable.norvodor_ic_area_status_spot_check_not_pass);
                break;
            case -1:
                ivStatus.setVisibility(View.INVISIBLE);
                break;
            case 1:
                ivStatus.setImageResource(R.drawable.norvodor_ic_area_status_check_reject);
            default:
        }
    }

    /**
     * This returns true when every target-status area is selected. It is also true when the list
     * is empty or holds no target-status areas.
     */
    public boolean isAllSelected() {
        boolean selectedAll = true;
        for (Area area : getData()) {
            if (isTargetStatus(area) && !selectedIds.contains(area.getId())) {
                selectedAll = false;
            }
        }
        return selectedAll;
    }

    public interface OnAreaClickListener {
        void onAreaClicked(Long areaId);
        void onSelectionChanged();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }
}
