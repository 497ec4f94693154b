/*
 * Shows a list of condition strings as radio buttons, with at most one checked at a time. The
 * checked row is the one whose data index equals selectedPosition, and setSelectedPosition rebinds
 * every row to move the check.
 */
package cn.nordalix.polling.ui.adapter;

import androidx.appcompat.widget.AppCompatRadioButton;

import cn.nordalix.polling.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class IssueConditionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 matches no row, so nothing is checked until a position is set.
     */
    private int selectedPosition = -1;

    public IssueConditionAdapter(List<String> conditionList) {
        super(R.layout.polling_item_issue_condition, conditionList);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindCondition(helper, item);
    }

    protected void bindCondition(BaseViewHolder helper, String item) {
        // Subtracting the header count turns the adapter position into the index in the data list,
        // so the check lines up with selectedPosition when headers are present.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        AppCompatRadioButton rb = helper.getView(R.id.rb);
        rb.setText(item);
        rb.setChecked(selectedPosition == position);

        // The button does not take clicks itself, so its checked state changes only through
        // setSelectedPosition.
        rb.setClickable(false);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds all rows, so the previously checked row is unchecked as well.
        notifyDataSetChanged();
    }
}
