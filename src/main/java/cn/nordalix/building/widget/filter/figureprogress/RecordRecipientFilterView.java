/*
 * Recipient filter that shows one chip holding the current recipient name, starting from the "all
 * recipients" label. While that label is shown, a tap is passed to the result listener. While a
 * specific recipient is shown, a tap reverts the chip to all recipients with an empty id string.
 * setRecipients swaps the single displayed item and reports a change so the parent copies the id
 * string into its condition.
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

public class RecordRecipientFilterView extends BaseMultiChoiceFilterView<String> {
    /**
     * Passed on unchanged to the condition. An empty string marks "all recipients" after reset or
     * a tap.
     */
    private String recipientsIdStr;
    private String recipientName;
    private FilterCallback resultListener;

    public RecordRecipientFilterView(Context context) {
        this(context, null);
    }

    public RecordRecipientFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getTitleResId() {
        return R.string.building_figure_recipient;
    }

    /**
     * Builds the adapter and tap handler, so it has to run before setRecipients or reset use
     * filterData.
     */
    public void initView() {
        recipientName = getContext().getString(R.string.building_figure_all_recipients);
        items.add(recipientName);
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
                // Decides by the shown name, so a recipient whose name equals the "all recipients"
                // text would also lead to the result listener.
                if (getContext().getString(R.string.building_figure_all_recipients).equals(recipientName)) {
                    resultListener.onFilter();
                } else {
                    setRecipients("", getContext().getString(R.string.building_figure_all_recipients));
                }
            }
        }));
        recyclerView.setAdapter(filterData);
        filterData.selectItem(0);
    }

    public String getRecipientsIdStr() {
        return recipientsIdStr;
    }

    public void reset() {
        setRecipients("", getContext().getString(R.string.building_figure_all_recipients));
        notifyConditionChanged();
    }

    /**
     * Replaces the only list entry with the new name, redraws, and notifies the parent. The id
     * string and the name are stored as given, without checks.
     */
    public void setRecipients(String recipientsIdStr, String recipientName) {
        this.recipientsIdStr = recipientsIdStr;
        this.recipientName = recipientName;
        items.clear();
        items.add(this.recipientName);
        filterData.notifyDataSetChanged();
        notifyConditionChanged();
    }

    public void setResultListener(FilterCallback resultListener) {
        this.resultListener = resultListener;
    }
}
