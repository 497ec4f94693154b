/*
 * Read-only detail view of a statistics issue passed as a Serializable extra under
 * "STATISTIC_SISSUE". onCreate sets the layout, bindViews hides controls this view does not use
 * and looks up the fields, then bindIssue fills them. Missing text values show the "no_select"
 * string. Logs with a description or attachments are shown through a PhotoDescAdapter whose photo
 * taps come back to onPhotoClick. A marked position opens the plan through tryOpenPlan.
 */
package cn.nordalix.measure.ui.activity.biz.statistic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.IssueHelper;
import cn.nordalix.measure.domain.statistics.StatisticsIssue;
import cn.nordalix.measure.domain.statistics.StatisticsIssueLog;
import cn.nordalix.measure.ui.activity.biz.PlanLayerActivity;
import cn.nordalix.measure.widget.IssueStateView;
import cn.nordalix.util.common.ClickFilter;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.TakePhotoUtils;
import cn.nordalix.widget.listview.NoScrollExpandableListView;
import cn.nordalix.widget.photo.PhotoAdapter;

import java.util.ArrayList;
import java.util.List;

import measure.adapter.PhotoDescAdapter;

import app.base3.TitleActivity;

public class StatistcsViewIssueActivity extends TitleActivity implements PhotoAdapter.OnPhotoClickListener {

    private StatisticsIssue issue;

    private TextView checkItemView;
    private TextView repairerView;
    private TextView repairTimeView;
    private TextView areaView;
    private TextView tileResultView;
    private NoScrollExpandableListView logList;
    private IssueStateView stateView;
    private TextView issueTypeView;


    public static void start(Activity context, StatisticsIssue issue) {
        Intent intent = new Intent(context, StatistcsViewIssueActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("STATISTIC_SISSUE", issue);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Status 0 hides the whole corrective card, while any other status fills the repairer and
     * deadline rows. Status 1 also colours the deadline text with the highlight colour.
     */
    private void bindIssue(StatisticsIssue issue) {
        int state = issue.getStatus();

        stateView.setIssueState(state);
        if (state != 0) {
            if (issue.getRepairerName() != null) {
                repairerView.setText(issue.getRepairerName());
            } else {
                repairerView.setText(getString(R.string.no_select));
            }

            if (state == 1) {
                repairTimeView.setTextColor(getResources().getColor(R.color.high_line_color));
            }

            // A null or zero planEndOn counts as no deadline. Otherwise the value is multiplied by
            // 1000 before getDeadlineText, so it is taken as seconds; for example 86400 becomes
            // 86400000 ms.
            if (issue.getPlanEndOn() != null && !issue.getPlanEndOn().equals(0L)) {
                String deadlineText = IssueHelper.getInstance()
                        .getDeadlineText(state, issue.getPlanEndOn() != null ? issue.getPlanEndOn() * 1000 : 0);
                repairTimeView.setText(deadlineText);
            } else {
                repairTimeView.setText(getString(R.string.no_select));
            }
        } else {
            findViewById(R.id.cv_view_issue_corrective).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(issue.getCategoryName())) {
            checkItemView.setText(issue.getCategoryName());
        } else {
            checkItemView.setText(getString(R.string.no_select));
        }

        if (!TextUtils.isEmpty(issue.getAreaPathName())) {
            areaView.setText(issue.getAreaPathName());
        } else {
            areaView.setText(getString(R.string.no_select));
        }

        // A position counts as marked only if both coordinates are nonzero, so x=0 with y=50 shows
        // as unmarked and gets no click handler.
        int posx = issue.getPolygonX();
        int posy = issue.getPolygonY();

        if (posx != 0 && posy != 0) {
            tileResultView.setText(getString(R.string.measure_had_mark));
            // Captured by the click listener along with posx and posy, which are effectively
            // final.
            final String drawingMd5 = issue.getDrawingMd5();

            findViewById(R.id.linl_tile_result).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatistcsViewIssueActivity.this.tryOpenPlan(posx, posy, drawingMd5);
                }
            });
        } else {
            tileResultView.setText(getString(R.string.measure_no_mark));
        }

        List<StatisticsIssueLog> logs = issue.getLogs();

        // With null or empty logs the list keeps its default visibility and gets no adapter. It is
        // hidden only when logs exist but all are filtered out.
        if (!ListUtil.isEmpty(logs)) {
            // Only logs with a description or attachments are shown
            List<StatisticsIssueLog> filterLogs = new ArrayList<>();
            for (StatisticsIssueLog log : logs) {
                if (TextUtils.isEmpty(log.getDesc()) && TextUtils.isEmpty(log.getAttachmentMd5ListUrl())) {
                    continue;
                }
                filterLogs.add(log);
            }

            if (!ListUtil.isEmpty(filterLogs)) {
                PhotoDescAdapter logAdapter = new PhotoDescAdapter(this, filterLogs, this);
                logList.setAdapter(logAdapter);
            } else {
                logList.setVisibility(View.GONE);
            }
        }
        // Type 0 is shown as no selection instead of being looked up by IssueHelper.
        if (issue.getTyp() != 0) {
            issueTypeView.setText(IssueHelper.getInstance().getTypeName(issue.getTyp()));
        } else {
            issueTypeView.setText(getString(R.string.no_select));
        }
    }


    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    /**
     * Hides these controls from the layout and looks up the views bindIssue writes to, so it must
     * run before bindIssue.
     */
    private void bindViews() {

        findViewById(R.id.layout_add_desc).setVisibility(View.GONE);
        findViewById(R.id.v_line).setVisibility(View.GONE);
        findViewById(R.id.iv_show_check_item_desc).setVisibility(View.GONE);
        findViewById(R.id.btn_close).setVisibility(View.GONE);

        repairerView = findViewById(R.id.tv_repair_person_result);
        repairTimeView = findViewById(R.id.tv_repair_time_result);
        checkItemView = findViewById(R.id.tv_check_item_result);
        logList = findViewById(R.id.lv_issue_log);
        stateView = findViewById(R.id.tv_state);
        areaView = findViewById(R.id.tv_area_result);
        tileResultView = findViewById(R.id.tv_tile_result);
        issueTypeView = findViewById(R.id.tv_issue_type_result);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.measure_activity_view_issue);
        bindViews();

        // With no extras or no issue, the views stay unfilled and the screen stays open.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            issue = (StatisticsIssue) bundle.getSerializable("STATISTIC_SISSUE");
            if (issue != null) {
                bindIssue(issue);
            }
        }
    }

    @Override
    public void onPhotoClick(PhotoAdapter adapter, int position) {
        // Returns early when the adapter has no selected photos. Otherwise the gallery opens at
        // the tapped position over the adapter's full path list.
        if (ListUtil.isEmpty(adapter.getSelectedPhotos())) {
            return;
        }
        TakePhotoUtils.openPhotoGallery(StatistcsViewIssueActivity.this, true, position, adapter.getPathList());
    }


    /**
     * Repeated fast taps are dropped. An issue with no drawing md5 shows a toast, because the plan
     * file cannot be located without it.
     */
    private void tryOpenPlan(int posX, int posY, String drawingMd5) {
        if (ClickFilter.isFastClick()) {
            return;
        }

        if (TextUtils.isEmpty(drawingMd5)) {
            ToastUtils.showToast(this, R.string.measure_can_not_find_plan_file);
            return;
        }

        PlanLayerActivity.startByPosition(this, posX, posY, drawingMd5);
    }
}
