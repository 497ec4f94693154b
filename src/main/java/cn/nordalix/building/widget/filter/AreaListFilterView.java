/*
 * Area filter with a two-option radio list, "no limit" and an area option, plus a deletable list
 * of areas the user adds. Tapping the area option shows the add button and calls
 * resultListener.onFilter, so the caller can pick an area and pass it back through addArea. Every
 * change to the selection or to the added list ends in notifyConditionChanged, and
 * getSelectedItems turns the added areas into IDs. initView runs from the constructor, so the
 * options and the adapter exist before any public method is called.
 */
package cn.nordalix.building.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.base2.DefaultValues;
import app.building.helper.AreaCache;
import app.tabs.RadioChoiceAdapter;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.building.R;
import cn.nordalix.util.common.ClickFilter;
import cn.nordalix.widget.filter.BaseListFilterView;
import listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域筛选，单选，列表。其中“区域”为多选。
 */
public class AreaListFilterView extends BaseListFilterView<Area> {

    private List<String> optionNames;
    private String areaOptionLabel;
    /**
     * Position of "no limit" in optionNames; it is 0 because it is added first.
     */
    private int noLimitIndex;

    /**
     * Areas the user added; the same list backs the DeleteItemAdapter, so changing it and calling
     * notifyDataSetChanged updates the shown rows.
     */
    private List<Area> items;

    public AreaListFilterView(Context context) {
        this(context, null);
    }

    public AreaListFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public int getTitleResId() {
        return R.string.area;
    }

    @Override
    public int getOperateResId() {
        return R.string.building_add_area;
    }

    private void initView(Context context) {
        optionNames = new ArrayList<>();
        String noLimitName = context.getString(R.string.no_limit);
        areaOptionLabel = context.getString(R.string.building_point_area);
        optionNames.add(noLimitName);
        optionNames.add(areaOptionLabel);
        noLimitIndex = optionNames.indexOf(noLimitName);

        filterData = new RadioChoiceAdapter(context, optionNames) {
            @Override
            protected String getText(int position) {
                return optionNames.get(position);
            }
        };
        recyclerView.setAdapter(filterData);
        recyclerView.addOnItemTouchListener(new ItemClickListener(new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (ClickFilter.isFastClick()) {
                    return;
                }
                // Tapping a selected option other than "no limit" turns it off and falls back to
                // "no limit" when nothing is left; any other tap makes that option the only one
                // selected. Example: with the area option on, tapping it again selects "no limit",
                // which then clears the added areas below.
                if (filterData.isSelected(position) && position != noLimitIndex) {
                    // 处于选中状态，则取消选择
                    filterData.deselectItem(position);
                    // 如果没有选中项了，就选"没限制"
                    if (!filterData.hasSelection()) {
                        filterData.selectItem(noLimitIndex);
                    }
                } else {
                    filterData.selectOnly(position);
                }

                notifyConditionChanged();

                // Ending on "no limit" discards the added areas and hides the add button;
                // clearAreaSelection notifies listeners a second time.
                if (filterData.isSelected(noLimitIndex)) {
                    clearAreaSelection();
                }
                // The area option is selected here only after a tap on it while it was off, so
                // each such tap shows the add button and starts an area pick through onFilter.
                if (filterData.isSelected(optionNames.indexOf(areaOptionLabel))) {
                    setOperateVisibility(View.VISIBLE);
                    resultListener.onFilter();
                } else {
                    setOperateVisibility(View.GONE);
                }
            }
        }));
        // Starts with "no limit" selected.
        filterData.selectOnly(noLimitIndex);

        // 初始化adapter
        items = new ArrayList<>();
        adapter = new DeleteItemAdapter(context, items) {
            @Override
            protected String getItemName(Object item) {
                Area node = (Area) item;
                // Rows show the area's full name from AreaCache rather than its own name.
                return getAreaName(node);
            }

            @Override
            protected void onItemDeleted() {
                // Deleting a row changes the filter, so listeners are told.
                notifyConditionChanged();
            }

            protected String getAreaName(Area area) {
                return AreaCache.getInstance().getAreaFullName(area);
            }
        };
        setAdapter(adapter);
    }

    /**
     * Returns null rather than an empty list when no area has been added; otherwise the IDs in the
     * order they were added.
     */
    public List<Long> getSelectedItems() {
        if (items.isEmpty()) {
            return null;
        }
        List<Long> areaIds = new ArrayList<>();
        for (Area item : items) {
            areaIds.add(item.getId());
        }
        return areaIds;
    }

    /**
     * Ignores the invalid-ID marker and any ID already in the list, so each area appears once; the
     * area is loaded before the duplicate check.
     */
    public void addArea(Long areaId) {
        if (DefaultValues.invalidLong.equals(areaId)) {
            return;
        }
        Area area = AreaCache.getInstance().loadArea(areaId);
        for (Area item : items) {
            if (item.getId().equals(areaId)) {
                return;
            }
        }
        items.add(area);
        adapter.notifyDataSetChanged();
        notifyConditionChanged();
    }

    /**
     * Does nothing while the view is not visible; otherwise drops the added areas and goes back to
     * "no limit".
     */
    public void refresh() {
        if (getVisibility() != VISIBLE) {
            return;
        }
        clearAreaSelection();
        filterData.selectOnly(noLimitIndex);
    }

    /**
     * Hides the add button together with emptying the list and notifies listeners even when the
     * list was already empty.
     */
    private void clearAreaSelection() {
        items.clear();
        adapter.notifyDataSetChanged();
        setOperateVisibility(View.GONE);
        notifyConditionChanged();
    }
}
