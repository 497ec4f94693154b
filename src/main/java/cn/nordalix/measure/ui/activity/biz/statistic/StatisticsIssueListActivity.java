/*
 * Pages through statistics issues from MeasureHttpService, filtered by the project, area, repair
 * type and category key read from the extras, and opens the detail screen on tap. Each page that
 * comes back is appended to issues and the whole list is set on the adapter again; an empty page
 * ends load-more. The adapter's TagListener asks for the next page and passes the number of issues
 * already loaded as page. onDestroy disposes the latest request.
 */
package cn.nordalix.measure.ui.activity.biz.statistic;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.measure.R;
import cn.nordalix.measure.domain.statistics.StatisticsIssue;
import cn.nordalix.util.common.ClickFilter;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.NetworkUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import measure.adapter.StatisticsIssueAdapter;

import app.base3.TitleActivity;
import app.measure.binding.MeasureRecyclerBinding;
import app.measure.http.MeasureHttpService;
import app.exception.BizExceptions;
import widget.dialog.DialogUtils;
import widget.dialog.LoadingDialogManager;
import callback.DialogCallback;

public class StatisticsIssueListActivity extends TitleActivity {

    /**
     * Grows with every loaded page and is never cleared, so it holds all results fetched so far.
     */
    private List<StatisticsIssue> issues = new ArrayList<>();
    private StatisticsIssueAdapter adapter;
    private RecyclerView issueListView;
    private MeasureRecyclerBinding binding;
    private Disposable loadDisposable;

    /**
     * Sent as the page argument; 0 on the first request, then the loaded count, for example 20
     * after a first page of 20 items.
     */
    private int page = 0;

    private Long projectId;
    private Long areaId;
    private String repairType;
    private String categoryKey;

    /**
     * Bundle.getLong returns 0 for a missing key, so an absent id becomes 0 rather than null.
     * Without any extras, all four fields stay null.
     */
    private void readExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            projectId = bundle.getLong("PROJECT_ID");
            areaId = bundle.getLong("AREA_ID");
            repairType = bundle.getString("REPAIR_TYPE");
            categoryKey = bundle.getString("CATEGORY_KEY");
        }
    }


    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    private void initList() {
        issueListView = findViewById(R.id.rv_issue_list);
        adapter = new StatisticsIssueAdapter(this.issues);
        issueListView.setLayoutManager(new LinearLayoutManager(this));
        issueListView.setAdapter(adapter);

        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (ClickFilter.isFastClick()) {
                    return;
                }

                // The adapter may yield null for a position, in which case the tap is ignored.
                StatisticsIssue issue = adapter.getIssueAt(baseQuickAdapter, position);

                if (issue == null) {
                    return;
                }
                StatistcsViewIssueActivity.start(StatisticsIssueListActivity.this, issue);
            }
        });

        adapter.setListener(new StatisticsIssueAdapter.TagListener() {
            @Override
            public void onEvent() {
                // When offline, load-more is marked failed so the adapter lets the user retry
                // later.
                if (!NetworkUtil.isNetworkConnected(StatisticsIssueListActivity.this)) {
                    DialogUtils.showNoNetworkDialog(StatisticsIssueListActivity.this);
                    adapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                // The offset must be updated before loadIssues, which reads page when it builds
                // the request.
                page = issues.size();
                StatisticsIssueListActivity.this.loadIssues();
            }
        });

    }


    /**
     * When offline, shows a dialog and returns before the loading dialog, so there is nothing to
     * dismiss. Both the success and error paths dismiss the loading dialog.
     */
    private void loadIssues() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            DialogUtils.showNoNetworkDialog(this);
            return;
        }
        LoadingDialogManager.getInstance().showLoading(this);
        // Each call overwrites this field, so only the latest request is disposed in onDestroy.
        loadDisposable = MeasureHttpService.getInstance()
                .getStatisticsIssueList(projectId, String.valueOf(areaId), repairType, page, null, categoryKey)
                .subscribe(new Consumer<List<StatisticsIssue>>() {
                    @Override
                    public void accept(List<StatisticsIssue> statisticsIssues) {
                        if (!ListUtil.isEmpty(statisticsIssues)) {
                            StatisticsIssueListActivity.this.issues.addAll(statisticsIssues);
                            // The same accumulated list is set again after new items are appended
                            // to it.
                            adapter.setList(StatisticsIssueListActivity.this.issues);
                            adapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        }
                        LoadingDialogManager.getInstance().dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        adapter.getLoadMoreModule().loadMoreFail();
                        // Errors are wrapped with the code "M50". The positive button retries with
                        // the same page value, and the negative button only closes the dialog.
                        BizException bizException = BizExceptions.wrapException(throwable, "M50");
                        BizExceptions.showDialogDefault((Activity) StatisticsIssueListActivity.this.activity, bizException, new DialogCallback() {
                            @Override
                            public void onNegativeClick(DialogInterface dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                                StatisticsIssueListActivity.this.loadIssues();
                                dialog.dismiss();
                            }
                        });
                        LoadingDialogManager.getInstance().dismiss();
                    }
                });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.measure_activity_statistics_issue_list, null, false);
        setContentView(binding.getRoot());
        setTitleText(getString(R.string.measure_break_issue_list));
        // readExtras must run before loadIssues, which uses the filters, and initList before it,
        // because the callbacks use adapter.
        readExtras();
        initList();
        loadIssues();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the callbacks from touching the adapter and dialogs after the activity
        // is gone.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        super.onDestroy();
    }
}
