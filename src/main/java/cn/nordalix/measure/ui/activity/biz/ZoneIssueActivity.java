/*
 * Shows the issues of one zone and offers bottom actions to assign a corrective person, set
 * deadlines, audit and repair them. onCreate resolves the zone and fills the shared LorbeRoState
 * with the task, the role types and the squad id when it holds no task id yet. It then builds the
 * list and calls loadIssues. loadIssues re-reads the issues, sets the buttons and the binding
 * flags, and every action dialog calls loadIssues again when it completes. Activity results go to
 * a dialog fragment when fragmentTag names one that exists; otherwise a request code 103 result
 * carries the user id for assignUser.
 */
package cn.nordalix.measure.ui.activity.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssue;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZone;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.AreaManager;
import cn.nordalix.measure.biz.manager.IssueHelper;
import cn.nordalix.measure.biz.manager.IssueUpdateManager;
import cn.nordalix.measure.biz.manager.LorbeRoState;
import cn.nordalix.measure.biz.manager.MeasureZoneManager;
import cn.nordalix.measure.biz.manager.RegionManager;
import cn.nordalix.measure.biz.manager.SquadManager;
import cn.nordalix.measure.biz.manager.ZoneIssueManager;
import cn.nordalix.measure.ui.fragment.AuditIssueDialogFragment;

import app.constant.CommonConstant;
import app.name.UserSession;
import app.measure.binding.MeasureIssueBottomBinding;
import house.sync.MeasureSelectRouter;
import lorbero.MeasureUploader;
import measure.issue.ui.MeasureIssueActions;
import measure.adapter.IssueCardAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.base3.TitleActivity;

import java.util.List;

/**
 * Lists the issues of one measure zone, found by the "ZONE_UUID" extra. The bottom actions shown
 * depend on the current user's role types kept in LorbeRoState.
 */
public class ZoneIssueActivity extends TitleActivity {

    /**
     * When fragmentTag equals this value, onActivityResult skips the fragment lookup and handles
     * the result itself.
     */
    public static final String TAG = "ZoneIssueActivity";


    private MeasureIssueBottomBinding binding;
    private IssueCardAdapter adapter;
    private Context context;

    /**
     * Raw list of MeasureIssue. It is null until the first loadIssues and is replaced on each
     * reload; click handling and the action filters always read the latest list.
     */
    private List issues;
    private MeasureZone zone;

    /**
     * Tag of the dialog fragment that should receive activity results. It is empty until an audit
     * or repair dialog sets it, and nothing here resets it.
     */
    private String fragmentTag = "";

    /**
     * Only taps on the card view (cv_issue) open the issue detail; taps on any other child view
     * are ignored.
     */
    private void initList() {
        adapter = new IssueCardAdapter(this, issues);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Reads the field rather than the adapter, so position matches the list last
                // passed to setList.
                MeasureIssue issue = (MeasureIssue) issues.get(position);
                if (view.getId() == R.id.cv_issue) {
                    IssueDetailActivity.Companion.start((Activity) context, issue.getUuid());
                }
            }
        });
    }


    public static void start(Context context, String uuid) {
        Intent intent = new Intent(context, ZoneIssueActivity.class);
        intent.putExtra("ZONE_UUID", uuid);
        context.startActivity(intent);
    }

    /**
     * Reloads the zone's issues and decides which actions apply. A flag turns true if at least one
     * issue matches its state, and the user's role then forces some flags off. For example, one
     * issue that needs dealing plus one under repair, for a type-one user, gives showDelete true,
     * showBatch true and showSync false.
     */
    private void loadIssues() {
        issues = IssueUpdateManager.getInstance().queryIssuesByZone(zone);
        adapter.setList(issues);

        boolean showDelete = false;
        boolean showBatch = false;
        boolean showSync = false;

        for (Object object : issues) {
            MeasureIssue issue = (MeasureIssue) object;
            if (IssueHelper.getInstance().isNeedDeal(issue)) {
                showDelete = true;
            }
            if (IssueHelper.getInstance().isRepairing(issue)) {
                showBatch = true;
            }
            if (IssueHelper.getInstance().isComplete(issue)) {
                showSync = true;
            }
        }

        // Which bottom actions are offered depends on the user's role in the task
        if (LorbeRoState.getInstance().isTypeTwo()) {
            binding.btnFirst.setVisibility(View.VISIBLE);
            binding.btnSecond.setVisibility(View.VISIBLE);
            binding.btnThird.setVisibility(View.VISIBLE);
            binding.llBottom.setVisibility(View.VISIBLE);
            // Type two is checked before type one, so a user holding both gets the type-two
            // buttons. Buttons are only ever made visible here, never hidden again.
            showBatch = false;
        } else if (LorbeRoState.getInstance().isTypeOne()) {
            binding.btnFirst.setVisibility(View.VISIBLE);
            binding.btnSecond.setVisibility(View.VISIBLE);
            binding.btnFourth.setVisibility(View.VISIBLE);
            binding.llBottom.setVisibility(View.VISIBLE);
            showSync = false;
        } else {
            showDelete = false;
            showSync = false;
            showBatch = false;
        }

        // Listeners are set again on every reload; setOnClickListener replaces the previous one,
        // so they do not pile up.
        binding.btnThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAuditClick();
            }
        });
        binding.btnFourth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRepairClick();
            }
        });
        binding.btnFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeasureSelectRouter.INSTANCE.openPersonSelect(ZoneIssueActivity.this, false,
                        getResources().getString(R.string.measure_select_corrective_person), null);
            }
        });
        binding.btnSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });

        // The three flags reach the layout only through data binding, after the role rules above
        // have cleared some of them.
        binding.setShowDelete(showDelete);
        binding.setShowSync(showSync);
        binding.setShowBatch(showBatch);
    }

    /**
     * Offers only the uuids that ZoneIssueManager marks appointable. After the deadline is set,
     * the list reloads and the zone's task data is uploaded.
     */
    public void onConfirmClick() {
        MeasureIssueActions.showAppointTimeDialog(
                this, ZoneIssueManager.getInstance().filterAppointableUuids(issues), new Runnable() {
                    @Override
                    public void run() {
                        loadIssues();
                        MeasureUploader.INSTANCE.uploadLorbeRo(ZoneIssueActivity.this.zone.getTask_id());
                    }
                }
        );
    }

    /**
     * The second callback records the audit dialog's tag, so activity results the dialog triggers
     * are forwarded to it.
     */
    public void onAuditClick() {
        List uuids = ZoneIssueManager.getInstance().filterAuditableIssues(issues);

        MeasureIssueActions.showAuditDialog(this, zone.getProject_id(), uuids,
                new Runnable() {
                    @Override
                    public void run() {
                        loadIssues();
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        setFragmentTag(AuditIssueDialogFragment.TAG);
                    }
                });
    }

    /**
     * Called from onActivityResult with the picked user id, or CommonConstant.noneId when the
     * result has no USER_ID extra. On completion it reloads and uploads like onConfirmClick.
     */
    public void assignUser(Long userId) {
        MeasureIssueActions.showAppointDialog(
                this, userId, ZoneIssueManager.getInstance().filterAppointableUuids(issues), new Runnable() {
                    @Override
                    public void run() {
                        loadIssues();
                        MeasureUploader.INSTANCE.uploadLorbeRo(ZoneIssueActivity.this.zone.getTask_id());
                    }
                }
        );
    }

    /**
     * The repair dialog reports its own fragment tag through ResultCallback, and that tag becomes
     * the target for later activity results.
     */
    public void onRepairClick() {
        List uuids = ZoneIssueManager.getInstance().filterRepairableIssues(issues);

        MeasureIssueActions.showRepairDialog(this, zone.getProject_id(), uuids,
                new Runnable() {
                    @Override
                    public void run() {
                        loadIssues();
                    }
                },
                new MeasureIssueActions.ResultCallback() {
                    @Override
                    public void onResult(String tag) {
                        setFragmentTag(tag);
                    }
                });
    }

    public void setFragmentTag(String tag) {
        this.fragmentTag = tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the item click listener can start the detail screen with an Activity reference.
        context = this;

        binding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.measure_activity_zone_issue, null, false);

        setContentView(binding.getRoot());
        String zoneUuid = getIntent().getStringExtra("ZONE_UUID");
        // The title is "<area full name>-<region display name>", so zone must be found for the
        // given uuid.
        zone = MeasureZoneManager.getInstance().getZoneByUuid(zoneUuid);
        setTitleText(AreaManager.getInstance().getFullNameById(zone.getArea_id()) + "-" + RegionManager.getInstance()
                .getRegionDisplayName(this, zone.getRegion()));

        // The shared state is filled only once. If it already holds a task id, even another
        // task's, the roles and squad id are left unchanged.
        if (LorbeRoState.getInstance().getTaskId() == null) {
            LorbeRoState.getInstance().setTaskId(zone.getTask_id());
            LorbeRoState.getInstance().setTypes(SquadManager.getInstance()
                    .getRoleTypesJoined(zone.getTask_id(), UserSession.getInstance().getUserId()));
            LorbeRoState.getInstance().setCategoryId(SquadManager.getInstance()
                    .getSquadId(zone.getTask_id(), UserSession.getInstance().getUserId()));
        }

        // initList must run first because loadIssues calls adapter.setList.
        initList();
        loadIssues();
    }

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results requested by a dialog fragment are handed to that fragment
        if (!fragmentTag.equals(TAG)) {
            // An empty or unknown tag finds no fragment, so handling falls through to the
            // request-code switch below.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
                return;
            }
        }

        switch (requestCode) {
            case 103:
                // A cancelled person picker leaves the issues unchanged.
                if (resultCode != RESULT_OK) {
                    return;
                }
                Long userId = data.getLongExtra("USER_ID", CommonConstant
                        .noneId);
                assignUser(userId);
                break;
            default:
                break;
        }
    }

}
