/*
 * Shows the number of house issues in each of seven statuses, each as a localized label with the
 * count in parentheses. setIssueNumber counts the list by status code in a SparseIntArray, and
 * getStatusText formats each code's entry. Every code that setIssueNumber asks for has a case, so
 * none of its labels comes back empty. Compared with InspectionReportColorLayout, it also shows
 * record, cancelled and repaired-waiting-for-confirmation counts.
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

public class IssueColorLayout extends LinearLayout {
    private Context context;
    private TextView waitAppointNum;
    private TextView waitRepairNum;
    private TextView waitAuditNum;
    private TextView passAuditNum;
    private TextView recordNum;
    private TextView repairedWaitConfirmNum;
    private TextView cancelNum;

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

    // Issue status codes: 10 record, 20 wait appoint, 30 wait repair, 50 wait audit,
    // 60 pass audit, 70 cancelled, 90 repaired and waiting for confirmation
    private String getStatusText(SparseIntArray hashMap, int status) {
        // Counts come from get with a default of 0, so a code that no issue has shows label(0). A
        // code outside the switch gives an empty string.
        String text;
        switch (status) {
            case 20:
                text = getContext().getString(R.string.wait_appoint) + "(" + hashMap.get(20, 0) + ")";
                break;
            case 30:
                text = getContext().getString(R.string.wait_repair) + "(" + hashMap.get(30, 0) + ")";
                break;
            case 50:
                text = getContext().getString(R.string.wait_audit) + "(" + hashMap.get(50, 0) + ")";
                break;
            case 60:
                text = getContext().getString(R.string.pass_audit) + "(" + hashMap.get(60, 0) + ")";
                break;
            case 10:
                text = getContext().getString(R.string.record2) + "(" + hashMap.get(10, 0) + ")";
                break;
            case 70:
                text = getContext().getString(R.string.had_cancel) + "(" + hashMap.get(70, 0) + ")";
                break;
            case 90:
                text = getContext().getString(R.string.wait_confirm) + "(" + hashMap.get(90, 0) + ")";
                break;
            default:
                text = "";
        }
        return text;
    }

    private void initViews() {
        // The layout is attached to this view, and all seven text views are looked up here so
        // setIssueNumber can set each one.
        View v = LayoutInflater.from(context).inflate(R.layout.house_issue_color_mark, this);
        waitAppointNum = v.findViewById(R.id.tv_wait_appoint_num);
        waitRepairNum = v.findViewById(R.id.tv_wait_repair_num);
        repairedWaitConfirmNum = v.findViewById(R.id.tv_repaired_wait_confirm_num);
        waitAuditNum = v.findViewById(R.id.tv_wait_audit_num);
        passAuditNum = v.findViewById(R.id.tv_pass_audit_num);
        recordNum = v.findViewById(R.id.tv_record_num);
        cancelNum = v.findViewById(R.id.tv_cancel_num);
    }

    public void setIssueNumber(List<HouseIssue> issueList) {
        // One pass tallies every issue, mapping each status to how many issues carry it. Example:
        // 10, 30, 30, 90 give 10→1, 30→2 and 90→1, so record shows (1), wait repair (2),
        // repaired-wait-confirm (1) and the other four (0).
        SparseIntArray hashMap = new SparseIntArray();
        for (HouseIssue issue : issueList) {
            int status = issue.getStatus();
            int count = hashMap.get(status, 0);
            hashMap.put(status, count + 1);
        }
        // The order of these calls does not matter, because each reads the same finished tally.
        waitAppointNum.setText(getStatusText(hashMap, 20));
        waitRepairNum.setText(getStatusText(hashMap, 30));
        repairedWaitConfirmNum.setText(getStatusText(hashMap, 90));
        waitAuditNum.setText(getStatusText(hashMap, 50));
        passAuditNum.setText(getStatusText(hashMap, 60));
        recordNum.setText(getStatusText(hashMap, 10));
        cancelNum.setText(getStatusText(hashMap, 70));
    }

}
