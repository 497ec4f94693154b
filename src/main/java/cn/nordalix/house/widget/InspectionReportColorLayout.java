/*
 * Shows how many house issues are in each of four statuses, each as label:count text.
 * setIssueNumber tallies the given issues by status code into a SparseIntArray. getStatusText then
 * turns each of the four shown codes into its localized label followed by that code's count.
 * Issues with any other status are counted but not displayed.
 */
package cn.nordalix.house.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;
import cn.nordalix.house.R;

import java.util.List;

public class InspectionReportColorLayout extends LinearLayout {
    private Context context;
    private TextView waitAppointNum;
    private TextView waitRepairNum;
    private TextView waitAuditNum;
    private TextView passAuditNum;

    public InspectionReportColorLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public InspectionReportColorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public InspectionReportColorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    // Issue status codes: 20 wait appoint, 30 wait repair, 50 wait audit, 60 pass audit
    private String getStatusText(SparseIntArray hashMap, int status) {
        // An absent code reads as 0 through the default argument of get, so a status no issue has
        // shows label:0. A code outside the switch gives an empty string.
        String text;
        switch (status) {
            case 20:
                text = getContext().getString(R.string.wait_appoint) + ":" + hashMap.get(20, 0);
                break;
            case 30:
                text = getContext().getString(R.string.wait_repair) + ":" + hashMap.get(30, 0);
                break;
            case 50:
                text = getContext().getString(R.string.wait_audit) + ":" + hashMap.get(50, 0);
                break;
            case 60:
                text = getContext().getString(R.string.pass_audit) + ":" + hashMap.get(60, 0);
                break;
            default:
                text = "";
        }
        return text;
    }

    private void initViews() {
        // Inflated with this as root, so the four count views become children of this layout and
        // are found before setIssueNumber can write to them.
        View v = LayoutInflater.from(context).inflate(R.layout.house_inspection_report_color_mark, this);
        waitAppointNum = v.findViewById(R.id.tv_wait_appoint_num);
        waitRepairNum = v.findViewById(R.id.tv_wait_repair_num);
        waitAuditNum = v.findViewById(R.id.tv_wait_audit_num);
        passAuditNum = v.findViewById(R.id.tv_pass_audit_num);
    }

    public void setIssueNumber(List<HouseIssue> issueList) {
        // Example: statuses 20, 20, 60 tally to 20→2 and 60→1, so the views read the wait-appoint
        // label :2, wait repair :0, wait audit :0 and pass audit :1. An empty list shows 0 for all
        // four.
        SparseIntArray hashMap = new SparseIntArray();
        for (HouseIssue issue : issueList) {
            int status = issue.getStatus();
            int count = hashMap.get(status, 0);
            hashMap.put(status, count + 1);
        }
        waitAppointNum.setText(getStatusText(hashMap, 20));
        waitRepairNum.setText(getStatusText(hashMap, 30));
        waitAuditNum.setText(getStatusText(hashMap, 50));
        passAuditNum.setText(getStatusText(hashMap, 60));
    }

}
