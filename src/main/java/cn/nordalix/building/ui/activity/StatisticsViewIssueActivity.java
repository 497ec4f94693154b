/*
 * Shows one logged issue read-only. onCreate reads the task id, category and issue UUID from the
 * intent. loadIssue fetches the issue and its description logs from the house or building HTTP
 * service, and showIssue fills the views from the stored issueLog and descLogList. showIssue also
 * saves the issue status and marker position, which showPlanLayer later passes to a read-only
 * drawing dialog. Finishing the screen releases audio players in the description rows, and
 * onDestroy cancels a pending load.
 */
package cn.nordalix.building.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.building.R;
import app.building.helper.IssueStatusHelper;
import app.figure.BuildingHttpService;
import app.helper.TaskTypeHelper;
import cn.nordalix.brirevio.sync.TimestampConverter;
import house.api.HouseHttpService;
import cn.nordalix.house.domain.response.PullLogByIssueResponse;
import cn.nordalix.house.domain.statistics.StatisticsDescLog;
import cn.nordalix.house.domain.statistics.StatisticsIssueLog;
import house.adapter.IssueDescAdapter;
import cn.nordalix.building.ui.fragment.dialog.PlanLayerDialogFragment;
import cn.nordalix.building.widget.IssueStateView;
import cn.nordalix.util.common.ClickFilter;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.NetworkUtil;
import cn.nordalix.util.common.ToastUtils;
import app.base3.TitleActivity;
import widget.dialog.DialogUtils;
import widget.dialog.LoadingDialogManager;
import cn.nordalix.widget.recyclerview.NoScrollLinearLayoutManager;

import com.nordalix.audiorecordsdk.layout.MyMp3LinearLayout;

import io.reactivex.functions.Consumer;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class StatisticsViewIssueActivity extends TitleActivity {
    private TextView tvLeaderRepairer;
    private TextView tvRepairerFollowers;
    private TextView tvRepairTime;
    private TextView tvCheckItem;
    private RecyclerView rvDesc;
    /**
     * Task the issue belongs to; read from the "TASK_ID" extra with 0 as default and passed to
     * both issue-log services.
     */
    private Long taskId;
    /**
     * Category passed only to the building service; the "CATEGORY_CLS" extra defaults to 0.
     */
    private Integer categoryCls;
    private String issueUuid;
    private StatisticsIssueLog issueLog;
    private List<StatisticsDescLog> descLogList;
    /**
     * Marker coordinates copied from issueLog in showIssue; both must be above zero to count as
     * marked, and showPlanLayer passes them to the dialog.
     */
    private int posX;
    private int posY;
    /**
     * Status copied from issueLog in showIssue; it picks which views are shown there and is passed
     * to the plan dialog.
     */
    private int issueStatus;
    /**
     * Kept so onDestroy can cancel a request that is still running.
     */
    private Disposable loadDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.building_activity_view_issue);
        this.initViews();
        // The extra keys must match the ones written by start.
        this.taskId = this.getIntent().getLongExtra("TASK_ID", 0L);
        this.categoryCls = this.getIntent().getIntExtra("CATEGORY_CLS", 0);
        this.issueUuid = this.getIntent().getStringExtra("ISSUE_UUID");
        // With no issue UUID nothing is requested, so the screen keeps only the state set by
        // initViews.
        if(TextUtils.isEmpty(this.issueUuid)) {
        } else {
            this.loadIssue();
        }

    }

    /**
     * Hides the delete, standard-info, add-description and audio-memo controls, because this
     * screen only displays a logged issue.
     */
    private void initViews() {
        this.findViewById(R.id.btn_delete_issue).setVisibility(View.GONE);
        this.findViewById(R.id.iv_show_standard_info).setVisibility(View.GONE);
        this.findViewById(R.id.layout_add_desc).setVisibility(View.GONE);
        this.findViewById(R.id.tv_desc_add_audio).setVisibility(View.GONE);
        this.findViewById(R.id.v_line).setVisibility(View.GONE);
        this.findViewById(R.id.layout_issue_add_audio_memo).setVisibility(View.GONE);
        this.tvLeaderRepairer = (TextView)this.findViewById(R.id.tv_leader_repairer_result);
        this.tvRepairerFollowers = (TextView)this.findViewById(R.id.tv_repairer_followers_result);
        this.tvRepairTime = (TextView)this.findViewById(R.id.tv_repair_time_result);
        this.tvCheckItem = (TextView)this.findViewById(R.id.tv_check_item_result);
        this.rvDesc = (RecyclerView)this.findViewById(R.id.rv_desc);
    }

    private void showIssue() {
        // Area path names joined with "-", e.g. ["Tower 1","Unit 2","301"] gives "Tower 1-Unit
        // 2-301"; the same text fills the area field below.
        this.setTitleText(ListUtil.join("-", this.issueLog.getArea_path_name()));
        this.tvCheckItem.setText(this.buildCheckItemPath(this.issueLog));
        this.issueStatus = this.issueLog.getStatus();
        IssueStateView issueStateView = (IssueStateView)this.findViewById(R.id.tv_issue_state);
        issueStateView.setIssueState(this.issueStatus);
        ((TextView)this.findViewById(R.id.tv_area_result)).setText(ListUtil.join("-", this.issueLog.getArea_path_name()));
        // A null log list leaves the RecyclerView without an adapter, so no description rows
        // appear.
        if(this.descLogList != null) {
            IssueDescAdapter descAdapter = new IssueDescAdapter(this, this.descLogList);
            NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(this);
            // Scrolling is turned off so the description rows move with the page and are not
            // scrolled on their own.
            layoutManager.setScrollEnabled(false);
            this.rvDesc.setLayoutManager(layoutManager);
            this.rvDesc.setAdapter(descAdapter);
        }

        // The corrective card is filled for every status except 10; status 10 hides the whole card
        // instead.
        if(this.issueStatus != 10) {
            this.tvLeaderRepairer.setText(this.issueLog.getRepairer_name());
            String planEndText = ListUtil.join(";", this.issueLog.getRepairer_follower_names());
            // Follower names are joined with ";"; an empty join shows the "no selection" text.
            String repairFollowerNames = planEndText.equals("")?this.getString(R.string.no_select):planEndText;
            this.tvRepairerFollowers.setText(repairFollowerNames);
            // Status 20 draws the repair time in the highlight color.
            if(this.issueStatus == 20) {
                this.tvRepairTime.setTextColor(this.getResources().getColor(R.color.high_line_color));
            }

            // plan_end_on is in seconds and is multiplied by 1000 for the deadline helper, e.g.
            // 1700 becomes 1700000 ms; null or 0 shows "no selection".
            if(this.issueLog.getPlan_end_on() != null && !this.issueLog.getPlan_end_on().equals(Long.valueOf(0L))) {
                String planEndText1 = IssueStatusHelper.getInstance().getDeadlineText(Integer.valueOf(this.issueStatus), Long.valueOf((this.issueLog.getPlan_end_on() == null?0L:this.issueLog.getPlan_end_on().longValue()) * 1000L));
                this.tvRepairTime.setText(planEndText1);
            } else {
                this.tvRepairTime.setText(this.getString(R.string.no_select));
            }
        } else {
            this.findViewById(R.id.cv_view_issue_corrective).setVisibility(View.GONE);
        }

        this.posX = this.issueLog.getPos_x();
        this.posY = this.issueLog.getPos_y();
        String tileMD5 = this.issueLog.getDrawing_url();
        // A marker counts as placed only when both coordinates are positive; a point on either
        // axis at 0 reads as unmarked.
        if(this.posX > 0 && this.posY > 0) {
            ((TextView)this.findViewById(R.id.tv_tile_result)).setText(R.string.building_had_mark);
        } else {
            ((TextView)this.findViewById(R.id.tv_tile_result)).setText(R.string.building_no_mark);
        }

        // The tile row is made clickable only when a drawing URL exists; showPlanLayer then
        // separately needs the drawing MD5.
        if(!TextUtils.isEmpty(tileMD5)) {
            this.findViewById(R.id.layout_select_tile).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticsViewIssueActivity.this.showPlanLayer();
                }
            });
        }

    }

    /**
     * Joins the category path and the check-item path with "-", adding the separator only when
     * both parts are non-empty. For example, "Civil-Walls" and "" give "Civil-Walls" with no
     * trailing dash.
     */
    private String buildCheckItemPath(StatisticsIssueLog issuDetail) {
        StringBuilder checkPath = new StringBuilder();
        String baseCheck = ListUtil.join("-", issuDetail.getCategory_path_name());
        String itemCheck = ListUtil.join("-", issuDetail.getCheck_item_path_name());
        checkPath.append(baseCheck);
        if(!"".equals(checkPath.toString()) && !"".equals(itemCheck)) {
            checkPath.append("-");
        }

        checkPath.append(itemCheck);
        return checkPath.toString();
    }

    private void showPlanLayer() {
        // Repeated fast taps are dropped so only one dialog opens.
        if(ClickFilter.isFastClick()) {
        } else {
            if(TextUtils.isEmpty(this.issueLog.getDrawing_md5())) {
                ToastUtils.showToast(this, R.string.building_can_not_find_plan_file);
            } else {
                // The dialog gets an Area built from the issue's project, area id, path and
                // drawing MD5, not one loaded from storage.
                Area area = new Area();
                area.setProject_id(this.issueLog.getProject_id());
                area.setId(this.issueLog.getArea_id());
                area.setPath(this.issueLog.getArea_path_and_id());
                area.setDrawing_md5(this.issueLog.getDrawing_md5());
                PlanLayerDialogFragment planLayerDialogFragment = PlanLayerDialogFragment.newInstanceReadOnly(area, this.issueStatus, this.posX, this.posY);
                planLayerDialogFragment.show(this.getSupportFragmentManager(), PlanLayerDialogFragment.TAG);
            }
        }
    }

    private void loadIssue() {
        // With no network a dialog is shown and no request or loading indicator is started.
        if(!NetworkUtil.isNetworkConnected(this)) {
            DialogUtils.showNoNetworkDialog(this);
        } else {
            LoadingDialogManager.getInstance().showLoading(this);
            // The house API serves the house mode; the building mode uses the building API and the
            // "B17" error source.
            boolean useV7API = TaskTypeHelper.isHouseMode();
            String errorSource = useV7API ? "House11" : "B17";

            Single<PullLogByIssueResponse> httpObservable1;

            if(useV7API) {
                // The second argument is fixed at 0; only the building call also takes the
                // category.
                httpObservable1 = HouseHttpService.getInstance().getIssueLogInfo(this.taskId, Long.valueOf(0L), this.issueUuid);
            } else {
                httpObservable1 = BuildingHttpService.getInstance().getIssueLogInfo(this.taskId, Long.valueOf(0L), this.issueUuid, this.categoryCls.intValue());
            }

            // The error source is captured here for use in the error callback.
            String finalErrorSource = errorSource;
            this.loadDisposable = httpObservable1.subscribe(new Consumer<PullLogByIssueResponse>() {
                @Override
                public void accept(PullLogByIssueResponse response) {
                    StatisticsViewIssueActivity.this.issueLog = response.getIssue();
                    StatisticsViewIssueActivity.this.descLogList = response.getIssue_log_list();
                    // Description-log timestamps are converted to milliseconds before showIssue
                    // builds the adapter, so the rows show converted values.
                    TimestampConverter.toMillis(StatisticsDescLog.class, StatisticsViewIssueActivity.this.descLogList);
                    StatisticsViewIssueActivity.this.showIssue();
                    // The loading indicator is closed on success and on error alike.
                    LoadingDialogManager.getInstance().dismiss();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // The error is wrapped with the source chosen above, and the dialog's positive
                    // button calls loadIssue again. That retry runs the network check and shows
                    // loading again.
                    BizException bizException = app.exception.BizExceptions.wrapException(throwable, finalErrorSource);
                    app.exception.BizExceptions.showDialogDefault((Activity) StatisticsViewIssueActivity.this.activity, bizException, new callback.DialogCallback() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            StatisticsViewIssueActivity.this.loadIssue();
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
                    LoadingDialogManager.getInstance().dismiss();
                }
            });
        }
    }

    /**
     * Writes the same three extras onCreate reads; taskCategory arrives as categoryCls.
     */
    public static void start(Activity activity, long taskId, int taskCategory, String issueUuid) {
        Intent intent = new Intent(activity, StatisticsViewIssueActivity.class);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("CATEGORY_CLS", taskCategory);
        intent.putExtra("ISSUE_UUID", issueUuid);
        activity.startActivity(intent);
    }

    /**
     * Goes only through the rows the RecyclerView has as children and releases each visible audio
     * layout, so playback started in a description stops.
     */
    private void stopAudioPlay() {
        int childCount = this.rvDesc.getChildCount();

        for(int i = 0; i < childCount; ++i) {
            View view = this.rvDesc.getChildAt(i);
            MyMp3LinearLayout myMp3Layout = (MyMp3LinearLayout)view.findViewById(R.id.linl_desc_mp3s);
            if(myMp3Layout != null && myMp3Layout.getVisibility() == View.VISIBLE) {
                myMp3Layout.release();
            }
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Audio is released every time the screen finishes, not only on destroy.
        this.stopAudioPlay();
    }

    @Override
    protected void onDestroy() {
        // Once disposed, neither callback runs and so neither closes the indicator, so it is
        // dismissed here.
        if(this.loadDisposable != null && !this.loadDisposable.isDisposed()) {
            this.loadDisposable.dispose();
            LoadingDialogManager.getInstance().dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }
}
