/*
 * Builds a multi-choice filter over category labels, framed by a leading "no limit" entry with id
 * -1 and a trailing "empty" entry with id 0. refreshItems rebuilds the shared items list. On its
 * first call it also creates the adapter and tap handling, and on every call it restores a
 * selection from ids and the empty flag. getSelectedItems and isEmptyChecked read the adapter's
 * selection back, with -1 turning the id list into null and 0 reported on its own. reset returns
 * to only "no limit" and notifies listeners.
 */
package cn.nordalix.house.widget.filter.property;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.nordalix.brirevio.db.dataobject.common.CategoryLabel;
import cn.nordalix.house.R;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.widget.filter.BaseMultiChoiceFilterView;
import listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

import app.tabs.RadioChoiceAdapter;

public class CategoryLabelFilterView extends BaseMultiChoiceFilterView<CategoryLabel> {

    /**
     * Title applied each time refreshItems runs; it stays null when the one-argument constructor
     * is used.
     */
    private String titleName;

    public CategoryLabelFilterView(Context context) {
        this(context, null, null);
    }

    public CategoryLabelFilterView(Context context, String titleName) {
        this(context, titleName, null);
    }

    public CategoryLabelFilterView(Context context, String titleName, AttributeSet attrs) {
        super(context, attrs);
        this.titleName = titleName;
    }

    /**
     * Items end up as [no limit, labels..., empty], so index 0 is "no limit" and the last index is
     * "empty". A null or empty label list leaves just those two.
     */
    public void refreshItems(List<CategoryLabel> allCategoryLabelList, List<Long> selectedCategoryLabelIds,
                             Boolean flagContainEmptyType) {
        setTitleName(this.titleName);
        items.clear();
        CategoryLabel category = new CategoryLabel();
        category.setId(-1L);
        category.setName(getResources().getString(R.string.no_limit));
        items.add(category);

        if (!ListUtil.isEmpty(allCategoryLabelList)) {
            items.addAll(allCategoryLabelList);
        }

        CategoryLabel categoryEmpty = new CategoryLabel();
        categoryEmpty.setId(0L);
        categoryEmpty.setName(getResources().getString(R.string.house_issue_category_label_empty));
        items.add(categoryEmpty);

        // The adapter and touch listener are created only on the first refresh, so repeated
        // refreshes reuse them and do not stack extra touch listeners.
        if (filterData == null) {
            filterData = new RadioChoiceAdapter(getContext(), items) {
                @Override
                protected String getText(int i) {
                    if (i == 0) {
                        return CategoryLabelFilterView.this.getContext().getString(R.string.no_limit);
                    } else {
                        return ((CategoryLabel) items.get(i)).getName();
                    }
                }
            };
            recyclerView.setAdapter(filterData);
            recyclerView.addOnItemTouchListener(new ItemClickListener(new ItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    toggleItem(position);
                }
            }));

            // After this first-time setup the selection code below still runs, so the passed ids
            // and flag are applied on the first call as well.
            filterData.selectOnly(0);
        }

        // With no ids and no flag, the items are handed over with null selection indexes, and the
        // adapter decides what that selects.
        if (selectedCategoryLabelIds == null && flagContainEmptyType == null) {
            filterData.setItems(items, null);
        } else {
            // Example: items [no limit, A(5), B(7), empty] with ids [7] and flag false give
            // indexes [2, 3], because any non-null flag, true or false, adds the last index.
            List<Integer> selectedIndexs = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                if (selectedCategoryLabelIds != null
                        && selectedCategoryLabelIds.contains(((CategoryLabel) items.get(i)).getId())) {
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
     * Returns true when the id-0 "empty" entry is selected and null otherwise, never false.
     */
    public Boolean isEmptyChecked() {
        List<CategoryLabel> selectedPersons = filterData.getSelectedItems();
        for (CategoryLabel category : selectedPersons) {
            if (category.getId() == 0) {
                return true;
            }
        }
        return null;
    }

    /**
     * Example: a selection of B(7) and "empty" gives [7]. If "no limit" is selected the result is
     * null, meaning no label restriction, even when other entries are also selected. A selection
     * of only "empty" gives an empty list.
     */
    public List<Long> getSelectedItems() {
        List<CategoryLabel> selectedCategoryLabelList = filterData.getSelectedItems();
        List<Long> selectedIds = new ArrayList<>();
        for (CategoryLabel category : selectedCategoryLabelList) {
            if (category.getId() == -1) {
                return null;
            }
            if (category.getId() == 0) {
                continue;
            }
            selectedIds.add(category.getId());
        }

        return selectedIds;
    }

    @Override
    protected int getTitleResId() {
        return R.string.house_issue_category_label;
    }

    public void reset() {
        filterData.selectOnly(0);
        notifyConditionChanged();
    }

}
