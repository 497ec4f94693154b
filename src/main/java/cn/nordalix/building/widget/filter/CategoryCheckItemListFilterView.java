/*
 * Check-item filter with two radio options, "no limit" and a category/check-item option, plus a
 * deletable list of categories and check items the user adds. Turning the option on shows the add
 * button and calls resultListener.onFilter, so the caller can pick entries and pass them back
 * through addItem. Going back to "no limit" empties that list. Changes to the list notify
 * listeners, but turning the option on by itself does not, and getSelectedItems exposes the list
 * itself.
 */
package cn.nordalix.building.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.building.helper.CategoryCache;
import app.building.helper.CheckItemCache;
import app.tabs.RadioChoiceAdapter;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.building.R;
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode;
import cn.nordalix.util.common.ClickFilter;
import cn.nordalix.widget.filter.BaseListFilterView;
import listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查项筛选，单选，列表。其中“类别”、“检查项”为多选，可添加
 */
public class CategoryCheckItemListFilterView extends BaseListFilterView<CategoryCheckItemNode> {

    private List<String> optionNames;
    private String checkItemOptionLabel;
    /**
     * Position of "no limit" in optionNames; it is 0 because it is added first.
     */
    private int noLimitIndex;

    /**
     * Added categories and check items; the same list backs the DeleteItemAdapter.
     */
    private List<CategoryCheckItemNode> items;

    public CategoryCheckItemListFilterView(Context context) {
        this(context, null);
    }

    public CategoryCheckItemListFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public int getTitleResId() {
        return R.string.building_check_item;
    }

    @Override
    public int getOperateResId() {
        return R.string.building_add_check_item;
    }

    private void initView(Context context) {
        optionNames = new ArrayList<>();
        String noLimitName = context.getString(R.string.no_limit);
        checkItemOptionLabel = context.getString(R.string.building_point_category_check_item);
        optionNames.add(noLimitName);
        optionNames.add(checkItemOptionLabel);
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
                // Tapping "no limit" resets to it and clears the added entries even when it is
                // already selected.
                if (position == noLimitIndex) {
                    filterData.selectOnly(position);
                    clearSelection();
                } else if (checkItemOptionLabel.equals(optionNames.get(position))) {
                    // The option toggles. Tapped while on, it goes back to "no limit" and clears
                    // the list. Tapped while off, it replaces "no limit", shows the add button and
                    // asks the caller for entries through onFilter. Taps on any other position
                    // change nothing.
                    if (filterData.isSelected(position)) {
                        filterData.selectOnly(noLimitIndex);
                        clearSelection();
                    } else {
                        filterData.deselectItem(noLimitIndex);
                        filterData.selectItem(position);
                        setOperateVisibility(View.VISIBLE);
                        resultListener.onFilter();
                    }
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
                CategoryCheckItemNode node = (CategoryCheckItemNode) item;
                return getDisplayName(node);
            }

            @Override
            protected void onItemDeleted() {
                notifyConditionChanged();
            }

            // Categories show their full name from CategoryCache and check items their path from
            // CheckItemCache; a node with neither shows an empty label.
            protected String getDisplayName(CategoryCheckItemNode node) {
                if (node.getCategory() != null) {
                    return CategoryCache.getInstance().getCategoryFullName(node.getCategory().getKey());
                } else if (node.getCheckItem() != null) {
                    return CheckItemCache.getInstance().getCheckItemPath(node.getCheckItem().getKey());
                }
                return "";
            }
        };
        setAdapter(adapter);
    }

    /**
     * Returns the live list behind the adapter, which is empty rather than null when nothing is
     * added; changing it from outside skips the adapter refresh and the listener notification.
     */
    public List<CategoryCheckItemNode> getSelectedItems() {
        return items;
    }

    /**
     * Duplicates are matched on key and kind together, so a category and a check item with the
     * same key can both be added; a repeat of the same pair returns before anything is loaded or
     * notified.
     */
    public void addItem(String key, boolean isCategory) {
        for (CategoryCheckItemNode categoryCheckItemNode : items) {
            boolean isOriginCategory = categoryCheckItemNode.getCategory() != null;
            if (!categoryCheckItemNode.getKey().equals(key) || isOriginCategory != isCategory) {
                continue;
            }
            return;
        }
        if (isCategory) {
            Category category = CategoryCache.getInstance().getCategory(key);
            CategoryCheckItemNode categoryNode = new CategoryCheckItemNode(category);
            items.add(categoryNode);
        } else {
            CheckItem checkItem = CheckItemCache.getInstance().getCheckItem(key);
            CategoryCheckItemNode checkItemNode = new CategoryCheckItemNode(checkItem);
            items.add(checkItemNode);
        }
        adapter.notifyDataSetChanged();
        notifyConditionChanged();
    }

    /**
     * Also resets the radio list to "no limit", and runs whether or not the view is visible.
     */
    public void refresh() {
        clearSelection();
        filterData.selectOnly(noLimitIndex);
    }

    /**
     * Used by the "no limit" tap, the toggle-off tap and refresh: it empties the entries, hides
     * the add button, redraws and notifies.
     */
    private void clearSelection() {
        items.clear();
        setOperateVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        notifyConditionChanged();
    }
}
