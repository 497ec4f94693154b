/*
 * Read-only view of an issue shown from statistics. onCreate hides the editing controls of the
 * shared issue layout and reads the task id and issue UUID from the intent. When a UUID is
 * present, it fetches the issue and its description log over the network. On success, bindIssue
 * fills the title, id, category path, state, area, description list, repair fields and plan-mark
 * summary. On failure, a dialog offers a retry through loadIssue. The request's Disposable is
 * disposed in onDestroy, and audio players in attached description rows are released in finish.
 */
package cn.nordalix.house.ui.activity.statistic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.sync.TimestampConverter;
import cn.nordalix.house.R;
import cn.nordalix.house.domain.response.PullLogByIssueResponse;
import cn.nordalix.house.domain.statistics.StatisticsDescLog;
import cn.nordalix.house.domain.statistics.StatisticsIssueLog;
import cn.nordalix.house.ui.fragment.PlanLayerDialogFragment;
import cn.nordalix.house.widget.IssueStateView;
import cn.nordalix.util.common.ClickFilter;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.NetworkUtil;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.recyclerview.NoScrollLinearLayoutManager;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;
import com.nordalix.audiorecordsdk.layout.MyMp3LinearLayout;

import widget.dialog.LoadingDialogManager;
import widget.dialog.DialogUtils;

import app.house.helper.HouseIssueHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import house.adapter.IssueDescAdapter;

import app.base3.TitleActivity;

import app.exception.BizExceptions;

import house.api.HouseHttpService;

import callback.DialogCallback;

/** 只读显示统计中的问题详情 */
public class StatisticsViewIssueActivity extends TitleActivity {

    private RecyclerView descList;
    private TextView issueIdView;
    private TextView checkItemView;
    private TextView repairerView;
    private TextView followersView;
    private TextView repairTimeView;
    /**
     * Status from the loaded issue. bindIssue uses it to choose which sections appear, and it is
     * passed to the plan dialog.
     */
    private int issueState;
    /**
     * Plan coordinates; the issue counts as marked only when both are greater than zero.
     */
    private int posX;
    private int posY;
    private String drawingMd5;
    private List<StatisticsDescLog> issueLogList;
    private String issueUuid;
    private StatisticsIssueLog issueLog;
    /**
     * Sent with the request; it is 0 when the TASK_ID extra is absent.
     */
    private Long taskId;
    private Integer categoryCls;
    /**
     * Held so onDestroy can dispose the pending load, which stops its callbacks from binding views
     * of a destroyed activity.
     */
    private Disposable issueDisposable;

    @Override
    public void finish() {
        // The release reads the rows still attached to descList, so it relies on bindViews having
        // set the field.
        super.finish();
        releaseAudioPlayers();
    }

    @Override
    protected void onDestroy() {
        if (issueDisposable != null) {
            issueDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_activity_view_issue_old);
        bindViews();

        taskId = getIntent().getLongExtra("TASK_ID", 0L);
        categoryCls = getIntent().getIntExtra("CATEGORY_CLS", 0);
        issueUuid = getIntent().getStringExtra("ISSUE_UUID");
        // With no UUID nothing is requested, and the screen stays with its hidden controls and
        // empty fields.
        if (TextUtils.isEmpty(issueUuid)) {
            return;
        }
        loadIssue();
    }

    /**
     * Must run after setContentView. It hides the delete button, the standard-info icon, the
     * add-description and audio controls, the divider and the memo, so the shared layout acts as
     * read-only.
     */
    private void bindViews() {
        // 设置哪些控件需要隐藏
        findViewById(R.id.btn_delete_issue).setVisibility(View.GONE);
        findViewById(R.id.iv_show_standard_info).setVisibility(View.GONE);
        findViewById(R.id.layout_add_desc).setVisibility(View.GONE);
        findViewById(R.id.tv_desc_add_audio).setVisibility(View.GONE);
        findViewById(R.id.v_line).setVisibility(View.GONE);
        findViewById(R.id.layout_memo).setVisibility(View.GONE);

        issueIdView = findViewById(R.id.tv_issue_id);
        repairerView = findViewById(R.id.tv_leader_repairer_result);
        followersView = findViewById(R.id.tv_repairer_followers_result);
        repairTimeView = findViewById(R.id.tv_repair_time_result);
        checkItemView = findViewById(R.id.tv_check_item_result);

        descList = findViewById(R.id.rv_desc);
    }

    private void loadIssue() {
        // When offline, only the no-network dialog appears. The loading dialog is never shown on
        // this path, so nothing needs dismissing.
        if (!NetworkUtil.isNetworkConnected(this)) {
            DialogUtils.showNoNetworkDialog(this);
            return;
        }
        LoadingDialogManager.getInstance().showLoading(StatisticsViewIssueActivity.this);

        // Passes the task id, 0L and the UUID. The response carries the issue plus its description
        // log list.
        issueDisposable = HouseHttpService.getInstance()
                .getIssueLogInfo(taskId, 0L, issueUuid)
                .subscribe(
                        new Consumer<PullLogByIssueResponse>() {
                            @Override
                            public void accept(PullLogByIssueResponse response) {
                                issueLog = response.getIssue();
                                issueLogList = response.getIssue_log_list();

                                TimestampConverter.toMillis(
                                        StatisticsDescLog.class, issueLogList);
                                // Views are bound before the loading dialog is dismissed, so it
                                // stays up until the screen is filled.
                                bindIssue();
                                LoadingDialogManager.getInstance().dismiss();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Wraps the failure with code House64 and shows the default error
                                // dialog. The positive button retries through loadIssue, which
                                // re-checks the network and shows the loading dialog again. The
                                // negative button only closes the dialog.
                                BizException e =
                                        BizExceptions.wrapException(throwable, "House64");
                                BizExceptions.showDialogDefault(
                                        (Activity) StatisticsViewIssueActivity.this.activity,
                                        e,
                                        new DialogCallback() {
                                            @Override
                                            public void onNegativeClick(DialogInterface dialogInterface) {
                                                dialogInterface.dismiss();
                                            }

                                            @Override
                                            public void onPositiveClick(DialogInterface dialogInterface) {
                                                loadIssue();
                                                dialogInterface.dismiss();
                                            }
                                        });
                                // The loading dialog is dismissed on both the error and the
                                // success path.
                                LoadingDialogManager.getInstance().dismiss();
                            }
                        });
    }

    private void bindIssue() {
        // 头部区域所在位置
        setTitleText(ListUtil.join("-", issueLog.getArea_path_name()));

        // 显示问题编号
        if (issueLog.getId() != null) {
            issueIdView.setText(
                    String.format(
                            getResources().getString(R.string.house_issue_id),
                            issueLog.getId().toString()));
        }

        // 设置专业-检查项
        checkItemView.setText(buildCategoryPath(issueLog));

        // 问题状态
        issueState = issueLog.getStatus();
        IssueStateView issueStateView = findViewById(R.id.tv_issue_state);
        issueStateView.setIssueState(issueState);

        // 位置信息
        ((TextView) findViewById(R.id.tv_area_result))
                .setText(ListUtil.join("-", issueLog.getArea_path_name()));

        // 显示问题的描述记录
        if (issueLogList != null) {
            IssueDescAdapter issueDescAdapter = new IssueDescAdapter(this, issueLogList);
            NoScrollLinearLayoutManager noScrollLinearLayoutManager =
                    new NoScrollLinearLayoutManager(this);
            noScrollLinearLayoutManager.setScrollEnabled(false);
            descList.setLayoutManager(noScrollLinearLayoutManager);
            descList.setAdapter(issueDescAdapter);
        }
        // Status 10 hides the whole corrective card. Every other status fills the repairer,
        // followers and deadline.
        if (issueState != 10) {
            // 显示负责人
            repairerView.setText(issueLog.getRepairer_name());

            // 设置整改人
            String followers =
                    ListUtil.join(";", issueLog.getRepairer_follower_names());
            // An empty join means there are no followers, so the no-select text is shown instead
            // of a blank.
            if (followers.equals("")) {
                followers = getString(R.string.no_select);
            }
            followersView.setText(followers);

            // 设置整改期限
            if (issueState == 20) {
                repairTimeView.setTextColor(getResources().getColor(R.color.high_line_color));
            }
            // A null or zero plan end counts as no deadline. Otherwise the value is multiplied by
            // 1000 before formatting, so 90 becomes 90000.
            if (issueLog.getPlan_end_on() != null && !issueLog.getPlan_end_on().equals(0L)) {
                String text =
                        HouseIssueHelper.getInstance()
                                .getDeadlineText(
                                        issueState,
                                        issueLog.getPlan_end_on() != null
                                                ? issueLog.getPlan_end_on() * 1000L
                                                : 0L);
                repairTimeView.setText(text);
            } else {
                repairTimeView.setText(getString(R.string.no_select));
            }

        } else {
            findViewById(R.id.cv_view_issue_corrective).setVisibility(View.GONE);
        }

        // Kept in fields because showPlanLayerDialog reads them when the tile row is tapped.
        posX = issueLog.getPos_x();
        posY = issueLog.getPos_y();
        drawingMd5 = issueLog.getDrawing_md5();
        String drawingUrl = issueLog.getDrawing_url();
        // 平面位置
        if (posX > 0 && posY > 0) {
            ((TextView) findViewById(R.id.tv_tile_result)).setText(R.string.building_had_mark);
        } else {
            ((TextView) findViewById(R.id.tv_tile_result)).setText(R.string.building_no_mark);
        }
        // 启用查看平面图
        if (!TextUtils.isEmpty(drawingUrl)) {
            // The tile row becomes clickable only when a drawing URL exists; otherwise no listener
            // is attached.
            findViewById(R.id.layout_tile)
                    .setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ViewClickInjector.viewOnClick(this, view);
                                    showPlanLayerDialog();
                                }
                            });
        }
    }

    /**
     * Joins the category path and check-item path with "-", adding the separator only when both
     * parts are non-empty. For example, "Civil-Wall" and "Crack" give "Civil-Wall-Crack", and an
     * empty category gives just "Crack".
     */
    private String buildCategoryPath(StatisticsIssueLog issue) {
        StringBuilder sb = new StringBuilder();
        String categoryName = ListUtil.join("-", issue.getCategory_path_name());
        String checkItemName = ListUtil.join("-", issue.getCheck_item_path_name());
        sb.append(categoryName);
        if (!"".equals(sb.toString()) && !"".equals(checkItemName)) sb.append("-");
        sb.append(checkItemName);
        return sb.toString();
    }

    // 显示平面大图Dialog
    private void showPlanLayerDialog() {
        // Drops rapid repeat taps so the dialog is not opened twice.
        if (ClickFilter.isFastClick()) {
            return;
        }

        // The dialog needs the drawing MD5; without it, a toast is shown and no dialog opens.
        if (TextUtils.isEmpty(issueLog.getDrawing_md5())) {
            ToastUtils.showToast(this, R.string.building_can_not_find_plan_file);
            return;
        }

        // The Area handed to the dialog is assembled from the loaded issue rather than looked up,
        // and it carries only the fields set here.
        Area area = new Area();
        area.setProject_id(issueLog.getProject_id());
        area.setId(issueLog.getArea_id());
        area.setPath(issueLog.getArea_path_and_id());
        area.setDrawing_md5(issueLog.getDrawing_md5());

        // Opens the read-only dialog with the status, marked position and drawing MD5 it should
        // display.
        PlanLayerDialogFragment planLayerDialogFragment =
                PlanLayerDialogFragment.newReadOnlyInstance(
                        area, issueState, posX, posY, drawingMd5);
        planLayerDialogFragment.show(
                this.getSupportFragmentManager(), PlanLayerDialogFragment.TAG);
    }

    /**
     * Launched with startActivity, so no result returns to the caller.
     */
    public static void start(
            Activity activity, long taskId, Integer categoryCls, String issueUuid) {
        Intent intent = new Intent(activity, StatisticsViewIssueActivity.class);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("CATEGORY_CLS", categoryCls);
        intent.putExtra("ISSUE_UUID", issueUuid);
        activity.startActivity(intent);
    }

    /** 释放列表中可见的语音控件 */
    private void releaseAudioPlayers() {
        // Visits only the rows currently attached to the list. Rows with no audio layout, or a
        // hidden one, are skipped.
        int childCount = descList.getChildCount();
        for (int i = 0; i < childCount; i++) {
            MyMp3LinearLayout linearLayout =
                    descList.getChildAt(i).findViewById(R.id.linl_desc_mp3s);
            if (linearLayout != null && linearLayout.getVisibility() == View.VISIBLE) {
                linearLayout.release();
            }
        }
    }
}
