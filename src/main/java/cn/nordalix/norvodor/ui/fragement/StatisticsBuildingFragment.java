/*
 * Lists a project's areas for statistics after first refreshing local data from the server.
 * onCreateView and refresh read the current project id and, when one exists, call syncData.
 * syncData runs three sync jobs from a worker thread in this order: task statistics, areas, then
 * each team's categories and check items. A CountDownLatch of three, also stored in
 * countDownLatch, holds the worker until every job has counted down once. After that, the UI
 * thread reloads the list from AreaManager sorted by name and closes the loading dialog. A failure
 * in any job shows a dialog whose positive button starts a fresh syncData, and tapping a row opens
 * StatisticsBuildingActivity with the area id.
 */
package cn.nordalix.norvodor.ui.fragement;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.common.Team;
import cn.nordalix.brirevio.entity.dto.CategoryAndCheckItemDTO;
import cn.nordalix.brirevio.service.base.CheckItemService;
import cn.nordalix.brirevio.service.base.TeamService;
import cn.nordalix.brirevio.service.base.area.AreaBaseService;
import cn.nordalix.brirevio.service.base.category.CategoryBaseService;
import cn.nordalix.brirevio.service.common.HttpPortService;
import cn.nordalix.brirevio.sync.api.CommonBizApi;
import cn.nordalix.brirevio.sync.api.SyncApi;
import cn.nordalix.brirevio.crash.exception.BizException;
import app.exception.BizExceptions;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.AreaManager;
import cn.nordalix.norvodor.biz.manager.ProjectManager;
import cn.nordalix.norvodor.biz.manager.TaskManager;
import cn.nordalix.norvodor.biz.sync.task.AreaStatisticsTask;
import cn.nordalix.norvodor.databinding.NorvodorFragmentStatisticsBuildingBinding;
import cn.nordalix.norvodor.domain.biz.AreaFilterCondition;
import cn.nordalix.norvodor.ui.activity.biz.StatisticsBuildingActivity;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.NetworkUtil;
import callback.DialogCallback;
import widget.dialog.LoadingDialogManager;
import cn.nordalix.widget.dialog.NoNetworkTips;
import cn.nordalix.widget.fragment.BaseFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class StatisticsBuildingFragment extends BaseFragment implements BaseFragment.Refreshable {

    private NorvodorFragmentStatisticsBuildingBinding binding;
    private AreaSelectAdapter adapter;

    private Long projectId;
    /**
     * Latch of the newest syncData attempt. A worker whose own latch no longer matches this field
     * has been replaced by a retry and leaves the list and dialog alone.
     */
    private CountDownLatch countDownLatch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent and attachToRoot false, so the root is only returned here,
        // and the container's layout params are not applied during inflation.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.norvodor_fragment_statistics_building, null, false);
        View view = binding.getRoot();

        // Without a current project, no sync runs and the list stays empty.
        projectId = ProjectManager.getInstance().getCurrentProjectId();

        initRecyclerView();

        if (projectId != null) {
            syncData();
        }

        return view;
    }

    private void initRecyclerView() {
        // Starts empty; refreshAreaList replaces the data once every sync job has counted down.
        adapter = new AreaSelectAdapter(getActivity(), new ArrayList<Area>());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
                // Rows are Area objects, so the cast matches the adapter's type. The area id is
                // passed to StatisticsBuildingActivity under the AREA_ID extra.
                Area m = (Area) quickAdapter.getItem(i);
                Intent intent = new Intent(getActivity(), StatisticsBuildingActivity.class);
                intent.putExtra("AREA_ID", m.getId());
                startActivity(intent);
            }
        });
    }

    private void syncData() {
        // When offline, it shows a notice and returns before the loading dialog is shown, so there
        // is nothing to dismiss.
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            NoNetworkTips.show(getActivity());
            return;
        }
        LoadingDialogManager.getInstance().showLoading(getActivity());
        // The jobs' callbacks that release the latches are delivered on the main thread, so all
        // blocking must happen on this worker. Awaiting on the main thread would keep those
        // callbacks from ever running.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // one count for each of the three sync jobs
                final CountDownLatch outerLatch = new CountDownLatch(3);
                countDownLatch = outerLatch;
                // The calls run one after another on this thread. syncTasks returns only after
                // every task has finished, syncAreas returns at once, and syncCategories blocks
                // per team, so the area request runs while the categories are fetched.
                syncTasks(outerLatch);
                syncAreas(outerLatch);
                syncCategories(outerLatch);
                try {
                    // Each of the three jobs must count down exactly once for the list to reload.
                    // On failure, the job's error handler also shows the retry dialog.
                    outerLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A newer attempt owns the list and the loading dialog.
                if (outerLatch != countDownLatch) {
                    return;
                }
                // The list and the loading dialog are views, so the reload is posted back to the
                // UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshAreaList();
                        LoadingDialogManager.getInstance().dismiss();
                    }
                });
            }
        }).start();
    }

    /**
     * Starts one statistics task per task id of the project and blocks until every task finishes.
     * onComplete or onError counts the per-task latch down. With no ids the latch starts at 0 and
     * await returns at once.
     */
    private void syncTasks(final CountDownLatch outerLatch) {
        List<Long> ids = TaskManager.getInstance().getTaskIds(projectId);
        final CountDownLatch latch = new CountDownLatch(ids.size());
        for (Long id : ids) {
            // Every task is subscribed before the await below, and each runs on the io scheduler,
            // so the tasks run concurrently rather than one by one.
            Observable.create(new AreaStatisticsTask(null, projectId, id))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {
                            // Each emitted value is cast to Boolean, and handleResult does nothing
                            // with it. Only completion or an error moves the latch.
                            handleResult((Boolean) o);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Wraps the failure under code K03 and shows the standard dialog for
                            // it.
                            BizException exception = BizExceptions.wrapException(e, "K03");
                            BizExceptions.showDialogDefault(getActivity(), exception, new DialogCallback() {
                                @Override
                                public void onPositiveClick(DialogInterface dialog) {
                                    // Calling syncData replaces countDownLatch with a new latch,
                                    // so this older attempt's worker skips its reload when it
                                    // wakes.
                                    syncData();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegativeClick(DialogInterface dialog) {
                                    dialog.dismiss();
                                }
                            });
                            // The loading dialog closes as soon as a task fails. Counting down
                            // afterwards still lets the worker finish, and its later dismiss runs
                            // only if this attempt is still the newest.
                            LoadingDialogManager.getInstance().dismiss();
                            latch.countDown();
                        }

                        @Override
                        public void onComplete() {
                            // In RxJava, onComplete and onError are mutually exclusive, so each
                            // task counts the latch down exactly once.
                            latch.countDown();
                        }

                        public void handleResult(Boolean result) {

                        }
                    });
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Counts the outer latch down once, after every task has finished.
        outerLatch.countDown();
    }

    /**
     * Unlike the other two jobs, this one does not block. The outer latch is counted down from the
     * success or error callback.
     */
    private void syncAreas(final CountDownLatch outerLatch) {
        // The request runs on the io scheduler passed to getAreas, and both callbacks are moved to
        // the main thread.
        SyncApi.Companion.getInstance()
                .getAreas(projectId, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Area>>() {
                    @Override
                    public void accept(@NonNull List<Area> areaList) throws Exception {
                        AreaBaseService areaService = ARouter.getInstance().navigation(AreaBaseService.class);
                        // The areas are saved and the cache updated before the count-down, so the
                        // reload that follows the outer await sees the new areas.
                        areaService.save(areaList);
                        areaService.updateCache(areaList);
                        outerLatch.countDown();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        CommonBizApi.Companion commonBizApi = CommonBizApi.Companion;
                        BizException exception = BizExceptions.wrapException(throwable, "C13");
                        BizExceptions.showDialogDefault(getActivity(), exception, new DialogCallback() {
                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                                syncData();
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegativeClick(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        });
                        LoadingDialogManager.getInstance().dismiss();
                        // Counting down on failure as well keeps the worker from waiting forever
                        // on this job.
                        outerLatch.countDown();
                    }
                });
    }

    /**
     * Fetches categories and check items for every team and blocks until each team's request has
     * finished. With no teams it counts the outer latch down at once and returns.
     */
    private void syncCategories(final CountDownLatch outerLatch) {
        // Teams come from TeamService; an empty or missing list skips every category request.
        List<Team> teamList = ARouter.getInstance().navigation(TeamService.class).getTeamList();
        if (ListUtil.isEmpty(teamList)) {
            outerLatch.countDown();
            return;
        }
        CommonBizApi.Companion procedureBizApiImp = CommonBizApi.Companion;
        final HttpPortService httpPortService = ARouter.getInstance().navigation(HttpPortService.class);
        final CountDownLatch latch = new CountDownLatch(teamList.size());
        for (Team team : teamList) {
            // The team's last update time is looked up under C12 with the team id and 1, and sent
            // as the request id along with the same 1.
            final long requestId = httpPortService.getLastUpdateTime("C12", String.valueOf(team.getId()), String.valueOf(1));
            SyncApi.Companion.getInstance()
                    .getCategoryAndCheckItems(team.getId(), 1, requestId, Schedulers.io())
                    .subscribe(new Consumer<CategoryAndCheckItemDTO>() {
                        @Override
                        public void accept(@NonNull CategoryAndCheckItemDTO dto)
                                throws Exception {
                            // Categories are saved before check items, and the count-down comes
                            // only after both saves.
                            ARouter.getInstance().navigation(CategoryBaseService.class).save(dto.getCategories());
                            ARouter.getInstance().navigation(CheckItemService.class).save(dto.getCheckItems());
                            latch.countDown();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable)
                                throws Exception {
                            BizException exception = BizExceptions.wrapException(throwable, "C12");
                            BizExceptions.showDialogDefault(getActivity(), exception, new DialogCallback() {
                                @Override
                                public void onPositiveClick(DialogInterface dialog) {
                                    syncData();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegativeClick(DialogInterface dialog) {
                                    dialog.dismiss();
                                }
                            });
                            // Failures count down too, so one failing team cannot block the wait;
                            // a separate dialog appears for each team that fails.
                            latch.countDown();
                        }
                    });
        }

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Counts the outer latch down once, after every team's request has finished.
        outerLatch.countDown();
    }

    /**
     * Single-layout adapter whose rows show only the area name in tv_name.
     */
    private class AreaSelectAdapter extends BaseQuickAdapter<Area, BaseViewHolder> {
        private Context context;

        public AreaSelectAdapter(int layoutResId, List<Area> data) {
            super(layoutResId, data);
        }

        /**
         * Delegates to the layout constructor with the fixed building row layout, then keeps the
         * context.
         */
        public AreaSelectAdapter(Context context, List<Area> data) {
            this(R.layout.norvodor_item_statistics_select_building, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, Area area) {
            helper.setText(R.id.tv_name, area.getName());
        }
    }

    /**
     * Runs on the UI thread once every sync job has counted down, reading areas from AreaManager
     * rather than from the sync results.
     */
    private void refreshAreaList() {
        AreaFilterCondition filter = new AreaFilterCondition();
        filter.setProjectId(projectId);
        // Only areas of the current project whose father id is 0 are queried.
        filter.setFatherId(0L);
        List<Area> areaList = AreaManager.getInstance().queryAreas(filter);
        // Sorts with String.compareTo on the names, which compares character codes. For example,
        // '10#' comes before '2#' because '1' precedes '2'. Names must be non-null, or the
        // comparison throws a NullPointerException.
        Collections.sort(areaList, new Comparator<Area>() {
            @Override
            public int compare(Area o1, Area o2) {
                return compareAreas(o1, o2);
            }

            public int compareAreas(Area area1, Area area2) {
                return area1.getName().compareTo(area2.getName());
            }
        });

        // setNewData replaces the adapter's whole list with the sorted areas.
        adapter.setNewData(areaList);
    }

    @Override
    public void refresh() {
        // Clears the old rows first, so a refresh with no current project leaves the list empty
        // instead of showing the previous project's areas.
        adapter.setNewData(Collections.<Area>emptyList());
        projectId = ProjectManager.getInstance().getCurrentProjectId();
        if (projectId != null) {
            syncData();
        }
    }
}
