/*
 * Renders one group per title area, each with a chip-style nested list of sub-areas driven by a
 * new AreaStatusAdapter and an optional "select all" row. Every nested adapter gets this adapter's
 * status map, sub-area map, plan id and selected-id set, so selections from all groups land in the
 * one set returned by getSelectedAreaIds. setData must supply the maps before rows bind. Area
 * clicks and selection changes are relayed to the AreaSelectListener, and the group's check icon
 * is recomputed after each change.
 */
package app.norvodor.area;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.domain.biz.CheckAreaItem;
import cn.nordalix.widget.recyclerview.AddListenerOnceRecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.HashSet;
import java.util.List;

public class CheckAreaAdapter extends com.chad.library.adapter.base.BaseQuickAdapter {
    private AreaSelectListener listener;
    /**
     * Handed by reference to every nested AreaStatusAdapter, so clearing it affects all groups at
     * once.
     */
    private HashSet<Long> selectedAreaIds = new HashSet<>();
    /**
     * Maps an area id to an Integer status; an area counts as checked only when its status equals
     * planId. It stays null until setData is called.
     */
    private androidx.collection.LongSparseArray areaStatusMap;
    private androidx.collection.LongSparseArray subAreaMap;
    private Context context;
    private int planId = 0;
    private boolean showSelectAll = true;

    private CheckAreaAdapter(int layoutResId, List<CheckAreaItem> data) {
        super(layoutResId, data);
    }

    public CheckAreaAdapter(Context context, List<CheckAreaItem> data, int planId, AreaSelectListener listener) {
        this(R.layout.norvodor_item_request_check_area, data);
        this.context = context;
        this.planId = planId;
        this.listener = listener;
    }

    /**
     * Returns true at the first area whose status equals planId; areas missing from the map are
     * skipped. Example: planId 3 and statuses {10→1, 11→3} give true because of area 11.
     */
    private boolean isAreaChecked(CheckAreaItem checkAreaItem) {
        boolean isChecked = false;
        List<Area> areaItems = checkAreaItem.getAreaList();
        for (Area area : areaItems) {
            Integer status = (Integer) areaStatusMap.get(area.getId());
            if (status != null && status.equals(planId)) {
                isChecked = true;
                break;
            }
        }
        return isChecked;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object checkAreaItem) {
        bindAreaItem(baseViewHolder, (CheckAreaItem) checkAreaItem);
    }

    protected void bindAreaItem(BaseViewHolder baseViewHolder, CheckAreaItem checkAreaItem) {
        baseViewHolder.setText(R.id.tv_title_area_name, checkAreaItem.getTitleArea().getName());
        AddListenerOnceRecyclerView rvAreaStatus = (AddListenerOnceRecyclerView) baseViewHolder.getView(R.id.rv_area_with_status);
        // A new layout manager and nested adapter are built on every bind, so nothing from a
        // previous bind's nested adapter is reused.
        rvAreaStatus.setLayoutManager(ChipsLayoutManager.newBuilder(context).setScrollingEnabled(false).build());
        final AreaStatusAdapter areaStatusAdapter = new AreaStatusAdapter(context, checkAreaItem.getAreaList(), areaStatusMap, selectedAreaIds, planId, subAreaMap);
        areaStatusAdapter.setSelectMode(showSelectAll);
        rvAreaStatus.setAdapter(areaStatusAdapter);

        if (showSelectAll) {
            baseViewHolder.getView(R.id.include_select_all).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.include_select_all).setVisibility(View.GONE);
        }
        final ImageView checkIcon = (ImageView) baseViewHolder.getView(R.id.iv_checked_flag);
        TextView areaName = (TextView) baseViewHolder.getView(R.id.tv_area_name);
        areaName.setText(R.string.all_select);
        // The view may be recycled from another group, so its old listener is removed; a new one
        // is attached only when the group has a checked area.
        areaName.setOnClickListener(null);
        if (isAreaChecked(checkAreaItem)) {
            areaName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewClickInjector.viewOnClick(this, v);
                    // Toggles: if every area is already selected it deselects all and hides the
                    // icon, otherwise it selects all and shows it.
                    if (areaStatusAdapter.isAllSelected()) {
                        checkIcon.setVisibility(View.INVISIBLE);
                        areaStatusAdapter.selectAll(false);
                    } else {
                        checkIcon.setVisibility(View.VISIBLE);
                        areaStatusAdapter.selectAll(true);
                    }

                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                }
            });
        }
        // Reset first so a recycled icon starts hidden; updateAreaFlag then shows it only when the
        // group has a checked area and all its areas are selected.
        checkIcon.setVisibility(View.INVISIBLE);
        updateAreaFlag(checkAreaItem, areaStatusAdapter, checkIcon);
        areaStatusAdapter.setListener(new AreaStatusAdapter.OnAreaClickListener() {
            @Override
            public void onAreaClicked(Long areaId) {
                if (listener != null) {
                    // Areas absent from the map are reported with status 0.
                    listener.onAreaSelected(areaId, (Integer) areaStatusMap.get(areaId, 0));
                }
            }

            @Override
            public void onSelectionChanged() {
                updateAreaFlag(checkAreaItem, areaStatusAdapter, checkIcon);

                if (listener != null) {
                    listener.onSelectionChanged();
                }
            }
        });

        // The plan hint shows only when the title area has a non-empty drawing md5 and the group
        // has at least one sub-area id with a task.
        boolean showByPlan = false;
        if (!TextUtils.isEmpty(checkAreaItem.getTitleArea().getDrawing_md5())
                && !checkAreaItem.getHasTaskSubAreaIdList().isEmpty()) {
            showByPlan = true;
        }
        baseViewHolder.setGone(R.id.tv_show_by_plan, !showByPlan);
    }

    public interface AreaSelectListener {
        void onAreaSelected(Long areaId, int isChecked);

        void onSelectionChanged();
    }

    private void updateAreaFlag(CheckAreaItem checkAreaItem,
                                AreaStatusAdapter areaStatusAdapter, ImageView checkIcon) {
        if (isAreaChecked(checkAreaItem) && areaStatusAdapter.isAllSelected()) {
            checkIcon.setVisibility(View.VISIBLE);
        } else {
            checkIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void clearSelection() {
        selectedAreaIds.clear();
        notifyDataSetChanged();
    }

    public HashSet<Long> getSelectedAreaIds() {
        return selectedAreaIds;
    }

    /**
     * Swaps the set reference without rebinding, so nested adapters already built keep the old set
     * until their rows bind again.
     */
    public void setSelectedAreaIds(HashSet<Long> ids) {
        this.selectedAreaIds = ids;
    }

    /**
     * The selection is cleared in place, which also empties any set already handed out by
     * getSelectedAreaIds. The maps are assigned before setList because binding reads them.
     */
    public void setData(List<CheckAreaItem> areaItems, androidx.collection.LongSparseArray areaStatusMap, androidx.collection.LongSparseArray subAreaMap) {
        this.areaStatusMap = areaStatusMap;
        this.selectedAreaIds.clear();
        this.subAreaMap = subAreaMap;
        setList(areaItems);
    }

    /**
     * Rebinds all rows because the nested select mode and the select-all row visibility are only
     * read at bind time.
     */
    public void setShowSelectAll(boolean showSelectAll) {
        this.showSelectAll = showSelectAll;
        notifyDataSetChanged();
    }
}
