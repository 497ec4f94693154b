/*
 * Combines five child filters (time, status, stage, area, recipient) into one panel that edits a
 * RecordFilterCondition in place. Each child reports changes through its ConditionChangeListener,
 * and the listener copies that child's current value into the shared condition supplied by
 * initFilters. Because of this, initFilters must run before any child reports a change. Outside
 * code can push selections made elsewhere into the area, stage and recipient children through the
 * setters, and it receives taps on those children through the result listeners. Applying the panel
 * is refused while only one end of the time range is set.
 */
package cn.nordalix.building.widget.filter.figureprogress;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import cn.nordalix.building.R;
import cn.nordalix.building.domain.condition.RecordFilterCondition;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.filter.BaseConditionFilterView3;
import cn.nordalix.widget.filter.ConditionChangeListener;
import cn.nordalix.widget.filter.FilterCallback;

public class FigureRecordFilterView extends BaseConditionFilterView3 {
    private RecordTimeFilterView timeFilterView;
    private RecordStatusFilterView statusFilterView;
    private RecordStageFilterView stageFilterView;
    private RecordAreaFilterView areaFilterView;
    private RecordRecipientFilterView recipientFilterView;

    /**
     * Condition object owned by the caller and written field by field from the listeners below; it
     * stays null until initFilters assigns it.
     */
    private RecordFilterCondition recordFilterCondition;

    public FigureRecordFilterView(Context context) {
        super(context);
        initViews();
    }

    public FigureRecordFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * The children are looked up by id from the content layout, so these casts depend on that
     * layout declaring each id with the matching view class.
     */
    private void initViews() {
        stageFilterView = (RecordStageFilterView) findViewById(R.id.record_stage_filter_view);
        areaFilterView = (RecordAreaFilterView) findViewById(R.id.record_area_filter_view);
        timeFilterView = (RecordTimeFilterView) findViewById(R.id.record_time_filter_view);
        recipientFilterView = (RecordRecipientFilterView) findViewById(R.id.record_recipient_filter_view);
        statusFilterView = (RecordStatusFilterView) findViewById(R.id.record_status_filter_view);

        // Both bounds are copied on every time change, so clearing one chip writes 0 for that
        // bound. The end value already includes the one-day shift applied in getEndTime.
        timeFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                recordFilterCondition.setStart_time(timeFilterView.getStartTime());
                recordFilterCondition.setEnd_time(timeFilterView.getEndTime());
            }
        });

        statusFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                recordFilterCondition.setCheck_status(statusFilterView.getCheckStatus());
            }
        });

        // Both keys are copied together. setStageByCategory and setStageByCheckItem each leave the
        // other key as an empty string, so at most one of them carries a value from those setters.
        stageFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                recordFilterCondition.setCategory_key(stageFilterView.getCategory_key());
                recordFilterCondition.setCheck_item_key(stageFilterView.getCheck_item_key());
            }
        });

        areaFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                recordFilterCondition.setArea_id(areaFilterView.getAreaId());
            }
        });

        recipientFilterView.setOnConditionChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged() {
                recordFilterCondition.setChecker_ids(recipientFilterView.getRecipientsIdStr());
            }
        });
    }

    @Override
    public void dismiss(boolean apply) {
        if (apply) {
            // A start without an end shows a tip and returns before super.dismiss, so the panel
            // stays open and the chosen values are kept. The case below handles the opposite half.
            if (timeFilterView.getStartTime() != 0 && timeFilterView.getEndTime() == 0) {
                ToastUtils.showToast(getContext(), R.string.building_figure_end_time_empty_tip);
                return;
            }
            if (timeFilterView.getStartTime() == 0 && timeFilterView.getEndTime() != 0) {
                ToastUtils.showToast(getContext(), R.string.building_figure_start_time_empty_tip);
                return;
            }
        }
        super.dismiss(apply);
    }

    /**
     * Left empty because the children come from the content layout and are wired in initViews.
     */
    @Override
    protected void initContent() {
    }

    @Override
    protected void onReset() {
        // Each child's reset ends with notifyConditionChanged, so the listeners above also rewrite
        // the condition fields to their default values.
        this.statusFilterView.reset();
        this.timeFilterView.reset();
        this.stageFilterView.reset();
        this.areaFilterView.reset();
        this.recipientFilterView.reset();
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.building_layout_figure_record_filter_view;
    }

    public void reset() {
        onReset();
    }

    /**
     * The condition is stored first so any notifications raised while the children set up land in
     * it. The time child needs the FragmentManager to show its date dialog. The status child is
     * not set up here because it builds its adapter in its own constructor.
     */
    public void initFilters(RecordFilterCondition recordFilterCondition, FragmentManager fragmentManager) {
        this.recordFilterCondition = recordFilterCondition;
        this.timeFilterView.setup(fragmentManager);
        this.stageFilterView.initView();
        this.areaFilterView.initView();
        this.recipientFilterView.initView();
    }

    public void setAreaSelection(long mAreaId, String areaName) {
        areaFilterView.setArea(mAreaId, areaName);
    }

    public void setStageByCategory(String categoryKey, String label) {
        stageFilterView.setStage(categoryKey, "", label);
    }

    public void setStageByCheckItem(String checkItemKey, String label) {
        stageFilterView.setStage("", checkItemKey, label);
    }

    public void setRecipientSelection(String recipientIdStr, String recipientName) {
        recipientFilterView.setRecipients(recipientIdStr, recipientName);
    }

    public void setAreaResultListener(FilterCallback resultListener) {
        areaFilterView.setResultListener(resultListener);
    }

    /**
     * Sizes the panel to the given rectangle's height and offsets it by the rectangle's top. For
     * example, top 200 and bottom 1400 give a height of 1200 with a top margin of 200. A zero or
     * negative height leaves the layout unchanged.
     */
    public void setFilterViewHeight(Rect rect) {
        if (rect.bottom - rect.top > 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    rect.bottom - rect.top);
            params.setMargins(0, rect.top, 0, 0);
            setLayoutParams(params);
        }
    }

    public void setRecipientResultListener(FilterCallback resultListener) {
        recipientFilterView.setResultListener(resultListener);
    }

    public void setStageResultListener(FilterCallback resultListener) {
        stageFilterView.setResultListener(resultListener);
    }
}
