/*
 * Shows how many issues sit in each of five statuses as label-and-count texts. setIssueNumber
 * tallies the list by status code, then asks buildStatusText for each shown status. Issues whose
 * status is not one of 10, 20, 30, 50 or 60 are counted but never displayed.
 */
package cn.nordalix.building.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue;
import cn.nordalix.building.R;

import java.util.List;

public class IssueColorLayout extends LinearLayout {

    private TextView waitAppointNumText;
    private TextView waitRepairNumText;
    private TextView waitAuditNumText;
    private TextView passAuditNumText;
    private TextView recordNumText;

    private Context context;

    public IssueColorLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public IssueColorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public IssueColorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {

        View colorView = LayoutInflater.from(context).inflate(R.layout.building_issue_color_mark, this);
        waitAppointNumText = colorView.findViewById(R.id.tv_wait_appoint_num);
        waitRepairNumText = colorView.findViewById(R.id.tv_wait_repair_num);
        waitAuditNumText = colorView.findViewById(R.id.tv_wait_audit_num);
        passAuditNumText = colorView.findViewById(R.id.tv_pass_audit_num);
        recordNumText = colorView.findViewById(R.id.tv_record_num);
    }

    public void setIssueNumber(List<BuildingIssue> issues) {
        // Maps each status code to how many issues carry it; get(status, 0) starts an unseen code
        // at zero. For statuses [20, 20, 30], the map holds 20→2 and 30→1.
        SparseIntArray issueArray = new SparseIntArray();
        for (BuildingIssue issue : issues) {
            int status = issue.getStatus();
            issueArray.put(status, issueArray.get(status, 0) + 1);
        }
        // Each line reads the localized label followed by the count in parentheses. With the tally
        // above, the wait-appoint line shows a count of 2, wait-repair shows 1, and the other
        // three show 0.
        waitAppointNumText.setText(buildStatusText(issueArray, 20));
        waitRepairNumText.setText(buildStatusText(issueArray, 30));
        waitAuditNumText.setText(buildStatusText(issueArray, 50));
        passAuditNumText.setText(buildStatusText(issueArray, 60));
        recordNumText.setText(buildStatusText(issueArray, 10));
    }

    /**
     * Looks the count up again with a default of 0, so a status absent from the list still renders
     * as "(0)". A code outside the five cases returns an empty string.
     */
    private String buildStatusText(SparseIntArray issueArray, int status) {
        String statusMessage = "";
        switch (status) {
            case 20:
                statusMessage = getContext().getString(R.string.wait_appoint) + "(" + issueArray.get(20, 0) + ")";
                break;
            case 30:
                statusMessage = getContext().getString(R.string.wait_repair) + "(" + issueArray.get(30, 0) + ")";
                break;
            case 50:
                statusMessage = getContext().getString(R.string.wait_audit) + "(" + issueArray.get(50, 0) + ")";
                break;
            case 60:
                statusMessage = getContext().getString(R.string.pass_audit) + "(" + issueArray.get(60, 0) + ")";
                break;
            case 10:
                statusMessage = getContext().getString(R.string.record2) + "(" + issueArray.get(10, 0) + ")";
                break;
            default:
        }

        return statusMessage;
    }
}
