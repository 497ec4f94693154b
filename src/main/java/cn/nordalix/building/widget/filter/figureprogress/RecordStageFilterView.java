/*
 * Stage filter that shows one chip holding the chosen stage, identified either by a category key
 * or by a check-item key. It starts from the generic "all" label with both keys empty. A tap on
 * the "all" chip goes to the result listener. A tap on a specific stage restores "all" with both
 * keys empty. setStage swaps the single displayed item and reports a change, after which the
 * parent copies both keys.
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

public class RecordStageFilterView extends BaseMultiChoiceFilterView<String> {
    /**
     * Used together with checkItemKey. The parent's setters fill only one of the two and leave the
     * other as an empty string.
     */
    private String categoryKey;
    private String checkItemKey;
    private String stageName;
    private FilterCallback resultListener;

    public RecordStageFilterView(Context context) {
        this(context, null);
    }

    public RecordStageFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getTitleResId() {
        return R.string.building_figure_stage;
    }

    /**
     * Sets up the adapter that setStage and reset later refresh, so it has to run first.
     */
    public void initView() {
        stageName = getContext().getString(R.string.all);
        items.add(stageName);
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
                // The same "all" string is used for the label and for this comparison, so the two
                // stay in step only while both read R.string.all.
                if (getContext().getString(R.string.all).equals(stageName)) {
                    resultListener.onFilter();
                } else {
                    setStage("", "", getContext().getString(R.string.all));
                }
            }
        }));
        recyclerView.setAdapter(filterData);
        filterData.selectItem(0);
    }

    public String getCategory_key() {
        return categoryKey;
    }

    public String getCheck_item_key() {
        return checkItemKey;
    }

    public void reset() {
        setStage("", "", getContext().getString(R.string.all));
        notifyConditionChanged();
    }

    /**
     * Both keys are overwritten on each call, so selecting by category clears any earlier
     * check-item key, and the other way round.
     */
    public void setStage(String categoryKey, String checkItemKey, String stageName) {
        this.stageName = stageName;
        this.categoryKey = categoryKey;
        this.checkItemKey = checkItemKey;
        items.clear();
        items.add(this.stageName);
        filterData.notifyDataSetChanged();
        notifyConditionChanged();
    }

    public void setResultListener(FilterCallback resultListener) {
        this.resultListener = resultListener;
    }
}
