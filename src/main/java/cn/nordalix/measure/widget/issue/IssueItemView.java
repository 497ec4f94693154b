/*
 * Builds one row of an issue list from a MeasureIssue: an optional checkbox, a state badge, a
 * title, a description, an overdue label, a sync flag and a photo grid. All content is set once in
 * the constructor through initViews, so a new issue needs a new view. The checked field tracks the
 * checkbox, and setIssueCheckState changes it without notifying the external listener, so
 * program-driven changes do not echo back to the caller.
 */
package cn.nordalix.measure.widget.issue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssue;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.IssueHelper;
import cn.nordalix.measure.widget.IssueStateView;
import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.widget.gridview.NoScrollNoTouchGridView;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.Date;

public class IssueItemView extends LinearLayout {
    private boolean selectable;
    private MeasureIssue issue;
    private boolean checked;
    private Context context;
    private CheckBox checkBox;
    private boolean isSettingCheckState;
    private IssueCheckedChangeListener checkedChangeListener;

    /**
     * The context, selectable flag, issue and checked flag must be stored before initViews, which
     * reads all four.
     */
    public IssueItemView(Context context, boolean selectable, MeasureIssue issue, boolean checked) {
        super(context);

        this.context = context;
        this.selectable = selectable;
        this.issue = issue;
        this.checked = checked;

        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.measure_item_issue, this);
        initViews();
    }

    private void initViews() {
        checkBox = findViewById(R.id.cb_issue);
        IssueStateView ivState = findViewById(R.id.tv_state);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvDesc = findViewById(R.id.tv_desc);
        TextView tvOverTime = findViewById(R.id.tv_over_time);
        View issue_upload_flag = findViewById(R.id.tv_sync);
        NoScrollNoTouchGridView gvPhoto = findViewById(R.id.gv_photo);

        // checkbox
        if (selectable && (issue.getStatus().equals(1)
                || issue.getStatus().equals(2))) {
            // The checkbox shows only in selectable mode and only for status 1 or 2; otherwise it
            // is hidden, though the listener below is still attached.
            checkBox.setVisibility(VISIBLE);
            if (checked) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } else {
            checkBox.setVisibility(GONE);
        }
        // Keeps the checked field in step with the box and forwards user changes to the external
        // listener, skipping changes made inside setIssueCheckState.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Analytics hook that reports the check change before the view's own handling.
                ViewClickInjector.compoundButtonOnChecked(this, buttonView, isChecked);
                checked = isChecked;

                if (checkedChangeListener != null && !isSettingCheckState) {
                    checkedChangeListener.onIssueCheckedChanged(isChecked);
                }
            }
        });

        // 问题状态
        ivState.setIssueState(issue.getStatus());

        // 问题描述
        String description = IssueHelper.getInstance().getIssueDescription(issue);
        tvTitle.setText(description);

        // 问题内容
        tvDesc.setText(issue.getDesc());

        // 超期天数
        tvOverTime.setVisibility(GONE);
        // The overdue label starts hidden and is shown only when the issue has a planned end date.
        boolean hasPlanEndOn = IssueHelper.getInstance().hasPlanEndOn(issue);
        if (hasPlanEndOn) {
            Date planEndOn = new Date(issue.getPlan_end_on());
            Date date = new Date(ServerTimeHelper.getCalibratedTimeMillis());
            // Day count between the calibrated server time and the planned end date.
            long daysBetween = TimeUtils.daysBetween(date, planEndOn);
            // Only a negative count with status 2 shows the label, using the absolute value, e.g.
            // -3 is shown as 3 days.
            if (daysBetween < 0 && issue.getStatus().equals(2)) {
                String dayStr = context.getString(R.string.exceed)+context.
                        getString(R.string.day2, String.valueOf(Math.abs(daysBetween)));
                tvOverTime.setText(dayStr);
                tvOverTime.setVisibility(VISIBLE);
            }
        }
        // Any non-zero upload flag shows the sync marker.
        if (issue.getUpload_flag() == 0) {
            issue_upload_flag.setVisibility(GONE);
        } else {
            issue_upload_flag.setVisibility(VISIBLE);
        }
    }

    /**
     * CompoundButton calls its listener inside setChecked when the state changes, so the flag must
     * be raised before the call and lowered after it for the suppression to work.
     */
    public void setIssueCheckState(boolean isChecked) {
        isSettingCheckState = true;
        checkBox.setChecked(isChecked);
        isSettingCheckState = false;
    }

    public void setIssueCheckedChangeListener(IssueCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public interface IssueCheckedChangeListener {
        void onIssueCheckedChanged(boolean checked);
    }
}
