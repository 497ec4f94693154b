/*
 * Offers category types as a multi-choice filter framed by a leading "no limit" entry with id -1
 * and a trailing "empty" entry with id 0. refreshItems rebuilds the shared items list. On its
 * first call it creates the adapter and tap handling, and on later calls it restores a selection
 * from ids and the empty flag. getSelectedItems and isEmptyChecked turn the adapter's selection
 * back into ids and an empty flag, and reset returns to "no limit" and notifies listeners.
 */
package cn.nordalix.house.widget.filter.property;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.nordalix.brirevio.db.dataobject.common.CategoryType;
import cn.nordalix.house.R;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.widget.filter.BaseMultiChoiceFilterView;
import listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

import app.tabs.RadioChoiceAdapter;

public class CategoryTypeFilterView extends BaseMultiChoiceFilterView<CategoryType> {

    public CategoryTypeFilterView(Context context) {
        this(context, null);
    }

    public CategoryTypeFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list is always [no limit, types..., empty]; a null or empty type list leaves just those
     * two entries.
     */
    public void refreshItems(List<CategoryType> allCategoryTypeList, List<Long> selectedCategoryTypeIds,
                             Boolean flagContainEmptyType) {
        items.clear();
        CategoryType category = new CategoryType();
        category.setId(-1L);
        category.setName(getResources().getString(R.string.no_limit));
        items.add(category);
        if (!ListUtil.isEmpty(allCategoryTypeList)) {
            items.addAll(allCategoryTypeList);
        }

        CategoryType categoryTypeEmpty = new CategoryType();
        categoryTypeEmpty.setId(0L);
        categoryTypeEmpty.setName(getResources().getString(R.string.house_issue_category_type_empty));
        items.add(categoryTypeEmpty);

        // On the first call only index 0 is selected and the passed ids and flag are not applied,
        // because the selection branches below are alternatives to this one.
        if (filterData == null) {
            filterData = new RadioChoiceAdapter(getContext(), items) {
                @Override
                protected String getText(int i) {
                    return i == 0 ? CategoryTypeFilterView.this.getContext().getString(R.string.no_limit)
                            : ((CategoryType) items.get(i)).getName();
                }
            };
            recyclerView.setAdapter(filterData);
            recyclerView.addOnItemTouchListener(new ItemClickListener(new ItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    toggleItem(position);
                }
            }));

            filterData.selectOnly(0);
        } else if (selectedCategoryTypeIds == null && flagContainEmptyType == null) {
            filterData.setItems(items, null);
        } else {
            // Example: items [no limit, T(3), empty] with ids [3] and flag true give indexes [1,
            // 2]. A non-null flag of either value adds the last index.
            List<Integer> selectedIndexs = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                if (selectedCategoryTypeIds != null
                        && selectedCategoryTypeIds.contains(((CategoryType) items.get(i)).getId())) {
                    selectedIndexs.add(i);
                }
            }
            if (flagContainEmptyType != null) {
                selectedIndexs.add(items.size() - 1);
            }

            filterData.setItems(items, selectedIndexs);
        }
    }

    /**
     * True when the id-0 "empty" entry is selected, otherwise null rather than false.
     */
    public Boolean isEmptyChecked() {
        List<CategoryType> selectedPersons = filterData.getSelectedItems();
        for (CategoryType categoryType : selectedPersons) {
            if (categoryType.getId() == 0) {
                return true;
            }
        }
        return null;
    }

    /**
     * Null when "no limit" is among the selected entries, meaning no type restriction. Id 0 is
     * skipped, so selecting only "empty" yields an empty list.
     */
    public List<Long> getSelectedItems() {
        List<CategoryType> selectedCategoryTypeList = filterData.getSelectedItems();
        List<Long> selectedIds = new ArrayList<>();
        for (CategoryType categoryType : selectedCategoryTypeList) {
            if (categoryType.getId() == -1) {
                return null;
            }
            if (categoryType.getId() == 0) {
                continue;
            }
            selectedIds.add(categoryType.getId());
        }

        return selectedIds;
    }

    @Override
    protected int getTitleResId() {
        return R.string.house_issue_category_type;
    }

    public void reset() {
        filterData.selectOnly(0);
        notifyConditionChanged();
    }
}
