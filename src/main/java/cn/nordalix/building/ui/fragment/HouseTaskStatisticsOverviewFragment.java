/*
 * Shows issue statistics for one task within a project: a header with the task's overall overview,
 * then a list of buildings, each with its own overview, added 20 at a time as the user scrolls.
 * Loading is a chain. The overall overview fills the header, then the whole building list is
 * fetched and kept in memory. loadNextPage then takes the next slice, requests each building's
 * overview in parallel on a worker thread and appends the slice once all have answered.
 * loadedCount records how far the pages have reached, and the load-more listener calls
 * loadNextPage again. categoryCls, read from the arguments, picks the header's stage backgrounds
 * and is sent with every overview request.
 */
package cn.nordalix.building.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.nordalix.brirevio.crash.exception.BizException;
import app.exception.BizExceptions;
import cn.nordalix.building.R;
import cn.nordalix.building.databinding.BuildingFragmentHouseTaskStatisticsHeaderBinding;
import cn.nordalix.building.biz.sync.api.BuildingHouseApi;
import cn.nordalix.building.biz.sync.api.BuildingStatisticsApi;
import cn.nordalix.house.domain.statistics.StatisticsTaskHouseBuilding;
import cn.nordalix.house.domain.statistics.StatisticsTaskHouseOverview;
import cn.nordalix.building.ui.adapter.StatisticsHouseTaskBuildingAdapter;
import cn.nordalix.util.common.DrawableUtils;
import cn.nordalix.util.common.NetworkUtil;
import cn.nordalix.util.common.ToastUtils;
import callback.DialogCallback;
import widget.dialog.LoadingDialogManager;
import cn.nordalix.widget.dialog.NoNetworkTips;
import cn.nordalix.widget.fragment.BaseFragment;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HouseTaskStatisticsOverviewFragment extends BaseFragment {

    /**
     * Once set, later onCreateView calls return it without rebuilding or reloading anything.
     */
    private View rootView;
    private RecyclerView recyclerView;
    private Long projectId;
    private Long taskId;

    private BuildingFragmentHouseTaskStatisticsHeaderBinding headerBinding;
    private StatisticsHouseTaskBuildingAdapter buildingAdapter;

    /**
     * Defaults to 28; it decides the header backgrounds and is passed to every overview request.
     */
    private int categoryCls = 28;
    /**
     * Full building list from the server; each page is a slice of it.
     */
    private List<StatisticsTaskHouseBuilding> buildings = new ArrayList<>();

    private final int pageSize = 20;
    /**
     * Number of buildings already taken into pages; it is advanced before that page's requests
     * finish.
     */
    private int loadedCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.building_fragment_house_task_statistics_overview, container, false);
            Bundle args = getArguments();
            // -1, which is also the value when the key is absent, leaves the layout empty and
            // shows only a toast.
            projectId = args.getLong("PROJECT_ID", -1);
            if (projectId.equals(-1L)) {
                ToastUtils.showToast(getActivity(), "获取项目ID失败");
                return rootView;
            }
            taskId = args.getLong("TASK_ID");
            if (taskId == null) {
                ToastUtils.showToast(getActivity(), "获取任务ID失败");
                return rootView;
            }
            categoryCls = args.getInt("CATEGORY_CLS", 28);
            // Inflated without a parent because the adapter attaches it as a header row above the
            // buildings.
            headerBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                    R.layout.building_fragment_house_task_statistics_header, null, false);
            // initViews needs headerBinding, and the chain started by loadOverview needs the
            // adapter that initViews creates.
            initViews();
            loadOverview();
        }
        return rootView;
    }

    private void initViews() {
        updateHeaderBackgrounds();

        recyclerView = rootView.findViewById(R.id.rc_building_general_list);
        buildingAdapter = new StatisticsHouseTaskBuildingAdapter(getActivity(), new ArrayList<StatisticsTaskHouseBuilding>());
        buildingAdapter.addHeaderView(headerBinding.getRoot());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(buildingAdapter);

        // Reaching the end asks for the next slice of the buildings already fetched, not for a new
        // server request for the list.
        buildingAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
    }

    /**
     * Tints three header stages: the first two get the underline-with-arrow image and the last
     * gets the plain underline. With categoryCls 28 these are wait-appoint, wait-repair and
     * wait-audit; any other value moves them to wait-repair, wait-audit and pass-audit.
     */
    private void updateHeaderBackgrounds() {
        if (categoryCls == 28) {
            headerBinding.layoutWaitAppoint.setBackgroundDrawable(
                    DrawableUtils.getTintedDrawable(getActivity(), R.mipmap.building_bg_statistics_progress_underline_with_arrow,
                            R.color.issue_status_wait_appoint));
            headerBinding.layoutWaitRepair.setBackgroundDrawable(
                    DrawableUtils.getTintedDrawable(getActivity(), R.mipmap.building_bg_statistics_progress_underline_with_arrow,
                            R.color.issue_status_wait_repair));
            headerBinding.layoutWaitAudit.setBackgroundDrawable(
                    DrawableUtils.getTintedDrawable(getActivity(), R.mipmap.building_bg_statistics_progress_underline,
                            R.color.issue_status_wait_audit));
        } else {
            headerBinding.layoutWaitRepair.setBackgroundDrawable(
                    DrawableUtils.getTintedDrawable(getActivity(), R.mipmap.building_bg_statistics_progress_underline_with_arrow,
                            R.color.issue_status_wait_repair));
            headerBinding.layoutWaitAudit.setBackgroundDrawable(
                    DrawableUtils.getTintedDrawable(getActivity(), R.mipmap.building_bg_statistics_progress_underline_with_arrow,
                            R.color.issue_status_wait_audit));
            headerBinding.layoutPassAudit.setBackgroundDrawable(
                    DrawableUtils.getTintedDrawable(getActivity(), R.mipmap.building_bg_statistics_progress_underline,
                            R.color.issue_status_pass_audit));
        }
    }

    /**
     * Passing no building (null) asks for the task's overall figures for the header. The loading
     * dialog opened here stays up until loadNextPage finishes its first page or an error handler
     * closes it.
     */
    private void loadOverview() {
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            NoNetworkTips.show(getActivity());
            return;
        }
        LoadingDialogManager.getInstance().showLoading(getActivity());
        BuildingHouseApi.getInstance().getTaskHouseOverview(categoryCls, projectId, taskId, null, 0L)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<StatisticsTaskHouseOverview>() {
                    @Override
                    public void accept(StatisticsTaskHouseOverview statisticsTaskHouseOverview) throws Exception {
                        headerBinding.setCategoryCls(categoryCls);
                        headerBinding.setOverview(statisticsTaskHouseOverview);

                        // Buildings are requested only after the header data has arrived.
                        HouseTaskStatisticsOverviewFragment.this.loadBuildings();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        BizException bizException = BizExceptions.wrapException(e, "B59");
                        BizExceptions.showDialogDefault(mContext, bizException, new DialogCallback() {
                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                                loadOverview();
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

    /**
     * Replaces the whole building list and loads the first page from it. A failure's retry
     * restarts from loadOverview, not from here.
     */
    private void loadBuildings() {
        BuildingStatisticsApi.getInstance()
                .getTaskHouseBuildings(projectId, taskId, 0L)
                .subscribe(new Consumer<List<StatisticsTaskHouseBuilding>>() {
                    @Override
                    public void accept(List<StatisticsTaskHouseBuilding> list) throws Exception {
                        buildings = list;
                        HouseTaskStatisticsOverviewFragment.this.loadNextPage();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        BizException bizException = BizExceptions.wrapException(e, "B58");
                        BizExceptions.showDialogDefault(mContext, bizException, new DialogCallback() {
                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                                loadOverview();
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

    /**
     * Takes the next pageSize buildings starting at loadedCount. With 45 buildings the first call
     * takes indexes 0–19 (loadedCount 20), the second takes 20–39 (40), the third sees 40 + 20 is
     * not below 45 and takes 40–44 (45), and a fourth ends load-more. With 7 buildings pageSize
     * exceeds the count, so all 7 go in one page.
     */
    private void loadNextPage() {
        final int buildingCount = buildings.size();
        // This also covers an empty building list: load-more ends and the dialog opened in
        // loadOverview is closed.
        if (loadedCount >= buildingCount) {
            buildingAdapter.getLoadMoreModule().loadMoreEnd();
            LoadingDialogManager.getInstance().dismiss();
            return;
        }
        final List<StatisticsTaskHouseBuilding> pageBuildings = new ArrayList<>();
        if (pageSize > buildingCount) {
            pageBuildings.addAll(buildings);
            loadedCount = buildingCount;
        } else {
            if ((loadedCount + pageSize) < buildingCount) {
                pageBuildings.addAll(buildings.subList(loadedCount, (loadedCount + pageSize)));
                loadedCount += pageSize;
            } else {
                pageBuildings.addAll(buildings.subList(loadedCount, buildingCount));
                loadedCount = buildingCount;
            }
        }
        // Waiting on the latch here keeps the main thread free while the requests run.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Waits until every building's overview request has finished before showing the page
                final CountDownLatch countDownLatch = new CountDownLatch(pageBuildings.size());
                // At most four overview requests run at once; the rest of a 20-building page waits
                // for a free thread.
                ExecutorService executor = Executors.newFixedThreadPool(4);
                for (final StatisticsTaskHouseBuilding b : pageBuildings) {
                    BuildingHouseApi.getInstance().getTaskHouseOverview(categoryCls, projectId, taskId, b.getId(), 0L)
                            .subscribeOn(Schedulers.from(executor))
                            .subscribe(new Consumer<StatisticsTaskHouseOverview>() {
                                @Override
                                public void accept(StatisticsTaskHouseOverview statisticsTaskHouseOverview) throws Exception {
                                    // Stored on the building object itself; these same objects are
                                    // later handed to the adapter.
                                    b.setTaskCategoryCls(categoryCls);
                                    b.setStatisticsTaskHouseOverview(statisticsTaskHouseOverview);
                                    countDownLatch.countDown();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                    // Also counts down, so one failed building does not hold up
                                    // the page; that building is added with no overview set.
                                    BizException bizException = BizExceptions.wrapException(e, "B59");
                                    BizExceptions.showDialogDefault(mContext, bizException, new DialogCallback() {
                                        @Override
                                        public void onPositiveClick(DialogInterface dialog) {
                                            loadOverview();
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onNegativeClick(DialogInterface dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                                    LoadingDialogManager.getInstance().dismiss();
                                    countDownLatch.countDown();
                                }
                            });
                }
                try {
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Every request has reported by now, so this only releases the pool's threads.
                executor.shutdownNow();
                // If the fragment is no longer attached to an activity, the page is not shown and
                // the dialog is not dismissed.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showBuildings(pageBuildings);
                            LoadingDialogManager.getInstance().dismiss();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Appends after the earlier pages and tells the load-more module it may ask for the next
     * slice.
     */
    private void showBuildings(List<StatisticsTaskHouseBuilding> list) {
        buildingAdapter.addData(list);
        buildingAdapter.getLoadMoreModule().loadMoreComplete();
    }
}
