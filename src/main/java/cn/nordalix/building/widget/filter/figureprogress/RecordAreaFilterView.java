/*
 * Area filter that shows one chip holding the current area name, starting from the "all areas"
 * label. Tapping the chip while it shows that label calls the result listener. Tapping it while a
 * specific area is shown resets it to all areas. setArea replaces the single item and reports a
 * change, which lets the parent copy areaId into its condition.
 */
package cn.nordalix.building.widget.filter.figureprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.nordalix.building.R;
import cn.nordalix.widget.filter.BaseMultiChoiceFilterView;
import cn.nordalix.widget.filter.FilterCallback;

import app.tabs.RadioChoiceAdapter;
import listener.ItemClickListener;

public class RecordAreaFilterView extends BaseMultiChoiceFilterView<String> {
    /**
     * 0 stands for "all areas", as written by reset and by the chip tap.
     */
    private long areaId;
    private String areaName;
    private FilterCallback resultListener;

    public RecordAreaFilterView(Context context) {
        this(context, null);
    }

    public RecordAreaFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getTitleResId() {
        return R.string.part;
    }

    /**
     * Creates filterData, so initView must run before setArea or reset touch the adapter.
     */
    public void initView() {
        areaName = getContext().getString(R.string.building_all_area);
        items.add(areaName);
        filterData = new RadioChoiceAdapter(getContext(), items) {
            @Override
            public int getItemLayout() {
                return R.layout.item_multic_choice_flow4;
            }

            @Override
            protected String getText(int position) {
                return (String) items.get(position);
            }
        };
        recyclerView.addOnItemTouchListener(new ItemClickListener(new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The choice is made by comparing the displayed name with the "all areas" text,
                // not by checking areaId.
                if (getContext().getString(R.string.building_all_area).equals(areaName)) {
                    resultListener.onFilter();
                } else {
                    setArea(0, getContext().getString(R.string.building_all_area));
                }
            }
        }));
        recyclerView.setAdapter(filterData);
        filterData.selectItem(0);
    }

    public long getAreaId() {
        return areaId;
    }

    public void reset() {
        setArea(0, getContext().getString(R.string.building_all_area));
        notifyConditionChanged();
    }

    /**
     * The list always holds just the one displayed name. Clearing it before adding the name keeps
     * repeated calls from stacking chips.
     */
    public void setArea(long areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
        items.clear();
        items.add(this.areaName);
        filterData.notifyDataSetChanged();
        notifyConditionChanged();
    }

    public void setResultListener(FilterCallback resultListener) {
        this.resultListener = resultListener;
    }
}
