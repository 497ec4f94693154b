/*
 * Shows a status label for a record row, choosing text from its data type and a type or role code,
 * and hands issues to the base class's issue-state display.
 */
package cn.nordalix.norvodor.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.domain.biz.ShowData;

public class IssueStateView extends BaseIssueStateView {
    public IssueStateView(Context context) {
        super(context);
    }


    public IssueStateView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    //按数据类型显示状态名称
    public void setStateName(ShowData showData) {
        // The record icon and colour are set first for every type; for ISSUE the base
        // setIssueState then runs after them.
        iconView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_issue_status_record));
        messageView.setTextColor(getResources().getColor(R.color.issue_status_record));
        String dataType = showData.getDataType();
        String name;
        if (dataType.equals("ISSUE")) {
            super.setIssueState(showData.getStatus());
            return;
        } else if (dataType.equals("RECORD")) {
            Integer key = showData.getTyp();
            // A typ of 3 gives the important label; any other value gives the daily one.
            if (key.equals(3)) {
                name = getResources().getString(R.string.norvodor_type_record_important);
            } else {
                name = getResources().getString(R.string.norvodor_type_record_daily);
            }
        } else if (dataType.equals("COMPLETE_RECORD")) {
            Integer key = showData.getRoleType();
            // A roleType of 10 selects the finish label, anything else the pass label.
            if (key.equals(10)) {
                name = getResources().getString(R.string.norvodor_type_complete_record_finish);
            } else {
                name = getResources().getString(R.string.norvodor_type_complete_record_pass);
            }
        } else if (dataType.equals("WORK_TASK") || dataType.equals("CHECK_RECORD")) {
            name = getResources().getString(R.string.norvodor_type_record_node);
        } else {
            // Any unlisted data type falls back to a fixed unknown-record text.
            name = "未知记录";
        }
        messageView.setText(name);
    }
}
