/*
 * Shows a batch of tasks and the check items they need to complete, then submits the batch for
 * check. The tasks arrive as ids in the intent. initData loads the tasks and the category's root
 * check items before initView builds the list, because the view reads them. The submit button
 * first asks TaskFilterManager whether every task is finished. requestCheck then does the work on
 * an io thread: it reworks each task whose work_status is 1, then assigns every task using one
 * calibrated time. On success it closes with RESULT_OK for the caller, which started it with
 * request code 16.
 */
package cn.nordalix.norvodor.ui.activity.biz;

import app.norvodor.area.CheckItemRecordAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.name.UserSession;
import app.norvodor.binding.CheckItemBindingBase;
import app.autoupdate.AutoUpdateManager;
import widget.dialog.LoadingDialogManager;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CheckItemManager2;
import cn.nordalix.norvodor.biz.manager.KeyProTaskManager;
import cn.nordalix.norvodor.biz.manager.TaskFilterManager;
import cn.nordalix.norvodor.biz.manager.TaskStatusManager;
import cn.nordalix.norvodor.widget.TaskInfoView;
import cn.nordalix.util.common.ToastUtils;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import app.base3.TitleActivity;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 请求检查页面
 */
public class DoRequestCheckActivity extends TitleActivity {

    private CheckItemBindingBase binding;

    private CheckItemRecordAdapter adapter;

    /**
     * Empty immutable defaults keep both lists non-null until initData replaces them.
     */
    private List checkItemList = Collections.emptyList();
    private List<KeyProTask> taskList = Collections.emptyList();

    private String categoryKey;
    private ArrayList areaIdList;

    /**
     * The task manager calls run on Schedulers.io, and the results are observed on the main
     * thread, where the dialog, toast and finish run.
     */
    private void requestCheck() {
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) {
                // Rework is a separate pass that finishes for the whole batch before any
                // assignment begins.
                for (KeyProTask task : taskList) {
                    if (task.getWork_status().intValue() == 1) {
                        TaskStatusManager.getInstance().reworkTask(task.getId());
                    }
                }

                // The time is read once, so every task in the batch gets the same assignment time.
                Long currentTime = ServerTimeHelper.getCalibratedTimeMillis();
                for (KeyProTask task : taskList) {
                    TaskStatusManager.getInstance().assignTask(task.getId(), currentTime);
                }

                // Completion is signalled only after both loops. An exception thrown by a manager
                // call goes to onError instead.
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onComplete() {
                        // Auto update is tried after the save, and only then is the dialog
                        // dismissed and the screen finished.
                        AutoUpdateManager.getInstance().tryAutoUpdateAfterSave();
                        LoadingDialogManager.getInstance().dismiss();
                        ToastUtils.showToast(DoRequestCheckActivity.this, R.string.norvodor_request_check_done);
                        finishWithResult();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error only the dialog is dismissed and finish is not called, so the
                        // screen stays open and the button can be pressed again.
                        e.printStackTrace();
                        LoadingDialogManager.getInstance().dismiss();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading dialog appears on subscription, before the io work starts.
                        LoadingDialogManager.getInstance().showLoading(DoRequestCheckActivity.this);
                    }
                });
    }

    private void initData() {
        // The extra keys must match the ones written by start().
        categoryKey = getIntent().getStringExtra("CATEGORY_KEY");
        areaIdList = (ArrayList) getIntent().getSerializableExtra("AREA_ID_ARRAY_LIST");
        ArrayList taskIdList = (ArrayList) getIntent().getSerializableExtra("BATCH_TASK_ID_ARRAY_LIST");

        // The tasks are loaded from the ids in BATCH_TASK_ID_ARRAY_LIST.
        taskList = KeyProTaskManager.getInstance().queryTasksByIds(taskIdList);

        checkItemList = CheckItemManager2.getInstance().getRootCheckItems(categoryKey);
    }

    private void initView() {
        setTitleRes(R.string.norvodor_do_request_check);

        // The header shows the task info for the category and the areas, using the current session
        // user id.
        View headerView = LayoutInflater.from(this).inflate(R.layout.norvodor_layout_check_item_list_header, null);
        ((TaskInfoView) headerView.findViewById(R.id.view_task_info))
                .setTaskInfo(categoryKey, areaIdList, UserSession.getInstance().getUserId());
        ((TextView) headerView.findViewById(R.id.tv_check_item_list_title))
                .setText(R.string.norvodor_please_confirm_finish_these_check_item);

        binding.rvCheckItem.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CheckItemRecordAdapter(this, taskList, checkItemList, false, 10);
        adapter.addHeaderView(headerView);
        binding.rvCheckItem.setAdapter(adapter);
        // Loading happens after the header is added and the adapter is attached to the list.
        adapter.loadData();

        binding.btnDoRequestCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                // Tasks are submitted only when every one of them is reported finished; otherwise
                // a toast is shown and nothing is changed.
                if (!TaskFilterManager.getInstance().allTasksFinished(taskList)) {
                    ToastUtils.showToast(DoRequestCheckActivity.this, R.string.norvodor_must_finish_all_require_must_check_item);
                } else {
                    requestCheck();
                }
            }
        });
    }

    /**
     * RESULT_OK reaches the caller's onActivityResult under request code 16.
     */
    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    public static void start(Activity activity, String categoryKey, ArrayList areaIdList,
                             ArrayList taskIdList) {
        Intent intent = new Intent(activity, DoRequestCheckActivity.class);
        intent.putExtra("CATEGORY_KEY", categoryKey);
        intent.putExtra("AREA_ID_ARRAY_LIST", areaIdList);
        intent.putExtra("BATCH_TASK_ID_ARRAY_LIST", taskIdList);
        activity.startActivityForResult(intent, 16);
    }

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After super, every result is forwarded to each attached fragment so that they receive it
        // as well.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated before setContentView. initData must run before initView,
        // because the view reads categoryKey, areaIdList, taskList and checkItemList.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.norvodor_activity_do_request_check, null, false);
        setContentView(binding.getRoot());
        initData();
        initView();
    }
}
