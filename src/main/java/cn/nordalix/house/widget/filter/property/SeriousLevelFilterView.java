/*
 * Filters issues by condition level. The options come from the project's condition settings,
 * fetched through an ARouter-located service, with built-in levels as a fallback. init(context,
 * projectId) must be called before use: it loads options, builds the adapter and wires clicks to
 * the base class's toggleItem. getSelectedItems turns the selected settings into their integer
 * values, with -1 standing for no limit.
 */
package cn.nordalix.house.widget.filter.property;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.tabs.RadioChoiceAdapter;
import cn.nordalix.brirevio.db.dataobject.house.HouseConditionSetting;
import cn.nordalix.house.R;
import cn.nordalix.house.biz.service.issue.IssueConditionSettingService;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.widget.filter.BaseMultiChoiceFilterView;
import listener.ItemClickListener;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class SeriousLevelFilterView extends BaseMultiChoiceFilterView<HouseConditionSetting> {

    private String noLimitLabel;

    public SeriousLevelFilterView(Context context) {
        this(context, null);
    }

    public SeriousLevelFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getTitleResId() {
        return R.string.building_condition_level;
    }

    public void init(Context context, long projectId) {
        noLimitLabel = context.getString(R.string.no_limit);
        // loadOptions replaces items with a new list, so it must run before the adapter below
        // captures items.
        loadOptions(context, projectId);
        RadioChoiceAdapter adapter = new RadioChoiceAdapter(getContext(), items) {
            @Override
            protected String getText(int position) {
                if (position == 0) {
                    // Index 0 shows the no-limit label instead of the name loadOptions gave that
                    // entry.
                    return noLimitLabel;
                } else {
                    return ((HouseConditionSetting) items.get(position)).getName();
                }
            }
        };
        filterData = adapter;
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new ItemClickListener(new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                toggleItem(position);
            }
        }));
        adapter.selectOnly(0);
    }

    private void loadOptions(Context context, long projectId) {
        IssueConditionSettingService service = (IssueConditionSettingService) ARouter.getInstance()
                .navigation(IssueConditionSettingService.class);
        List<HouseConditionSetting> conditionSettings = service.getConditionSettings(projectId);
        // Items become a fresh list, so anything added earlier is dropped.
        items = new ArrayList<>();

        HouseConditionSetting house1 = new HouseConditionSetting();
        // Value -1 at index 0 is the no-limit sentinel that getSelectedItems checks for.
        house1.setValue(-1);
        house1.setName(context.getString(R.string.uncertain));
        items.add(house1);

        // A null or empty settings list falls back to levels 3, 2 and 1 in that order. Otherwise
        // the project's settings are used as returned.
        if (ListUtil.isEmpty(conditionSettings)) {
            HouseConditionSetting house2 = new HouseConditionSetting();
            house2.setValue(3);
            house2.setName(context.getString(R.string.building_issue_condition_3));
            items.add(house2);

            HouseConditionSetting house3 = new HouseConditionSetting();
            house3.setValue(2);
            house3.setName(context.getString(R.string.building_issue_condition_2));
            items.add(house3);

            HouseConditionSetting house4 = new HouseConditionSetting();
            house4.setValue(1);
            house4.setName(context.getString(R.string.building_issue_condition_1));
            items.add(house4);
        } else {
            items.addAll(conditionSettings);
        }

        // Level 0 is appended last in both branches. With the fallback, the values run -1, 3, 2,
        // 1, 0.
        HouseConditionSetting house5 = new HouseConditionSetting();
        house5.setValue(0);
        house5.setName(context.getString(R.string.building_issue_condition_0));
        items.add(house5);
    }

    public List<Integer> getSelectedItems() {
        List<HouseConditionSetting> selectItems = (List<HouseConditionSetting>) filterData.getSelectedItems();
        List<Integer> selectValues = new ArrayList<>();
        for (HouseConditionSetting selectItem : selectItems) {
            selectValues.add(selectItem.getValue());
        }
        // If the -1 entry is among the selection, the result is null, meaning no level
        // restriction.
        if (selectValues.contains(-1)) {
            return null;
        }
        return selectValues;
    }

    public void reset() {
        filterData.selectOnly(0);
        notifyConditionChanged();
    }
}
