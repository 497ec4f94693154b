/*
 * Builds the settings screen from three ListViews (app/system, account and about), each filled
 * with MenuSettingAdapter items keyed by a string resource id. Each click is dispatched by
 * comparing that id. Clearing all data and forbidding tasks first ask the sync service to stop a
 * running sync, then confirm with an AlertDialog, and do the removal off the main thread behind
 * LoadingDialogManager. The forbid flow queries tasks through buildingTaskService, shows
 * SelectTaskDialogFragment and hands the choice to ClearTaskConfirmListener, which reads this
 * fragment's buildingTaskService field. Most other rows route through ARouter paths to pages
 * outside this package.
 */
package cn.nordalix.building.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.tabs.MenuSettingAdapter;
import app.building.helper.CategoryCache;
import app.building.helper.UserSettingCache;
import app.helper.TaskTypeHelper;
import app.constants2.AppConstants;
import app.name.CombineNameHelper;
import app.name.UserSession;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.service.base.UserService;
import cn.nordalix.brirevio.service.define.UserCenterService;
import cn.nordalix.brirevio.util.AppUpdateHelper;
import cn.nordalix.bizsync.util.SyncConnection;
import cn.nordalix.building.R;
import cn.nordalix.building.biz.service.task.BuildingTaskService;
import cn.nordalix.building.domain.biz.BaseTask;
import cn.nordalix.building.domain.biz.TaskFilterCondition;
import cn.nordalix.building.ui.activity.BuildingSyncAutoConfigActivity;
import cn.nordalix.util.common.AppInfo;
import cn.nordalix.util.common.QrCodeUtils;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.fragment.BaseFragment;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import common.view.StateView;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import widget.dialog.LoadingDialogManager;

import kotlin.jvm.functions.Function1;

import com.alibaba.android.arouter.launcher.ARouter;

import logging.Logger;

import util.DensityUtils;

public class SettingListFragment extends BaseFragment {
    /**
     * Used as the tag when the change-password dialog is shown on the activity's support fragment
     * manager.
     */
    public static final String FRAGMENT_TAG = "SettingListFragment";
    private View rootView;
    private ListView appSystemListView;
    private ListView accountListView;
    private ListView aboutListView;

    /**
     * Resolved through ARouter once, when the fragment instance is constructed. It is
     * package-private so ClearTaskDataSubscriber can reach it through the listener's fragment
     * reference.
     */
    BuildingTaskService buildingTaskService = (BuildingTaskService) ARouter.getInstance().navigation(BuildingTaskService.class);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment machinery adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.building_fragment_setting_list, container, false);
        setupLists();
        return rootView;
    }

    /**
     * Order matters: the three ListView fields must be bound before any setup method calls
     * setAdapter or setOnItemClickListener on them.
     */
    private void setupLists() {
        bindListViews();
        setupAppSystemList();
        setupAccountList();
        setupAboutList();
    }

    private void bindListViews() {
        appSystemListView = rootView.findViewById(R.id.lv_app_system);
        accountListView = rootView.findViewById(R.id.lv_account);
        aboutListView = rootView.findViewById(R.id.lv_about_us);
    }

    /**
     * The order of titleResList is the display order. Clicks are matched by title resource, not by
     * position, so inserting or reordering rows needs no change in the click handler below.
     */
    private void setupAppSystemList() {
        List<Integer> titleResList = new ArrayList<>();
        titleResList.add(R.string.menu_version_update);
        titleResList.add(R.string.menu_app_download);
        titleResList.add(R.string.menu_remove_all_data);
        titleResList.add(R.string.menu_forbidden_task);
        titleResList.add(R.string.building_sync_strategy);
        titleResList.add(R.string.update_desc);

        List<MenuSettingAdapter.MenuItem2> items = new ArrayList<>();
        for (int titleRes : titleResList) {
            MenuSettingAdapter.MenuItem2 item = new MenuSettingAdapter.MenuItem2();
            item.setTitleRes(titleRes);

            // The summary is the version_code label followed directly by the version name. When
            // the first lookup is empty, the name is read from AppInfo a second time.
            if (item.getTitleRes() == R.string.menu_version_update) {
                String versionName = AppInfo.getVersionName(getContext());
                item.setSummary(getString(R.string.version_code) + (TextUtils.isEmpty(versionName) ? AppInfo.getVersionName(getContext()) : versionName));
            }
            if (item.getTitleRes() == R.string.building_sync_strategy) {
                item.setShowArrow(true);
            }
            items.add(item);
        }
        // The adapter receives its own copy of the item list, so later changes to items do not
        // reach it.
        final MenuSettingAdapter adapter = new MenuSettingAdapter(getActivity(), new ArrayList<>(items));
        appSystemListView.setAdapter(adapter);
        appSystemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reports the click to the GrowingIO autotrack SDK before the row is handled.
                ViewClickInjector.adapterViewOnItemClick(this, parent, view, position, id);
                adapter.toggleItem(position);
                MenuSettingAdapter.MenuItem2 item = adapter.getItem(position);
                if (item.getTitleRes() == R.string.menu_version_update) {
                    checkVersionUpdate();
                } else if (item.getTitleRes() == R.string.menu_app_download) {
                    // House mode selects the house download URL for the QR code; every other mode
                    // uses the building URL.
                    if (!TaskTypeHelper.isHouseMode()) {
                        showAppDownloadDialog(hostActivity.getString(R.string.building_building_download_url));
                    } else {
                        showAppDownloadDialog(hostActivity.getString(R.string.building_house_download_url));
                    }
                } else if (item.getTitleRes() == R.string.menu_remove_all_data) {
                    showCleanAllDataDialog();
                } else if (item.getTitleRes() == R.string.menu_forbidden_task) {
                    showTaskSelectDialog();
                } else if (item.getTitleRes() == R.string.building_sync_strategy) {
                    startActivity(new Intent(getActivity(), BuildingSyncAutoConfigActivity.class));
                } else if (item.getTitleRes() == R.string.update_desc) {
                    // The update description page is the shared web view, given a TITLE and a
                    // COMMON_URL extra. Like the download link, the URL constant depends on house
                    // mode.
                    String updateDecCommonUrl;
                    if (!TaskTypeHelper.isHouseMode()) {
                        updateDecCommonUrl = AppConstants.folderUrl;
                    } else {
                        updateDecCommonUrl = AppConstants.docUrl;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE", getString(R.string.update_desc));
                    bundle.putString("COMMON_URL", updateDecCommonUrl);
                    ARouter.getInstance()
                            .build("/publicui/activity/common_webview")
                            .with(bundle)
                            .navigation(hostActivity);
                }
            }
        });
    }

    /**
     * The enterprise id row appears only when the session uses a server id. Exit is always last,
     * so this list has two or three rows.
     */
    private void setupAccountList() {
        List<Integer> titleResList = new ArrayList<>();
        titleResList.add(R.string.menu_change_password);
        if (UserSession.getInstance().getUseServerId()) {
            titleResList.add(R.string.enterprise_id);
            titleResList.add(R.string.menu_exit);
        } else {
            titleResList.add(R.string.menu_exit);
        }

        List<MenuSettingAdapter.MenuItem2> items = new ArrayList<>();
        for (int titleRes : titleResList) {
            MenuSettingAdapter.MenuItem2 item = new MenuSettingAdapter.MenuItem2();
            item.setTitleRes(titleRes);

            if (item.getTitleRes() == R.string.enterprise_id) {
                // The enterprise id row shows the combined name as its summary.
                item.setSummary(CombineNameHelper.INSTANCE.getCombinedName());
            }

            if (item.getTitleRes() == R.string.menu_exit) {
                // The exit row shows the logged-in user's display name as its summary.
                item.setSummary(UserSession.getInstance().getDisplayName());
            }
            items.add(item);
        }
        final MenuSettingAdapter adapter = new MenuSettingAdapter(getActivity(), new ArrayList<>(items));
        accountListView.setAdapter(adapter);
        accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the app/system list, this handler does not call toggleItem on the
                // adapter.
                ViewClickInjector.adapterViewOnItemClick(this, parent, view, position, id);
                MenuSettingAdapter.MenuItem2 item = adapter.getItem(position);
                if (item.getTitleRes() == R.string.menu_change_password) {
                    showChangePasswordDialog();
                } else if (item.getTitleRes() == R.string.enterprise_id) {
                    // the enterprise id item only shows its value
                } else if (item.getTitleRes() == R.string.menu_exit) {
                    showLogoutDialog();
                }
            }
        });
    }

    /**
     * Three fixed rows; unlike the other lists, no summaries or arrows are set.
     */
    private void setupAboutList() {
        final int[] menuText = new int[]{R.string.menu_about_us, R.string.term_of_service, R.string.privacy_policy};

        List<MenuSettingAdapter.MenuItem2> items = new ArrayList<>();
        for (int i = 0; i < menuText.length; i++) {
            MenuSettingAdapter.MenuItem2 item = new MenuSettingAdapter.MenuItem2();
            item.setTitleRes(menuText[i]);
            items.add(item);
        }

        final MenuSettingAdapter adapter = new MenuSettingAdapter(getActivity(), new ArrayList<>(items));
        aboutListView.setAdapter(adapter);
        aboutListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewClickInjector.adapterViewOnItemClick(this, parent, view, position, id);
                MenuSettingAdapter.MenuItem2 item = adapter.getItem(position);
                if (item.getTitleRes() == R.string.menu_about_us) {
                    // versionName stays empty if the package lookup fails, so the about page then
                    // gets an empty DESC instead of the handler throwing.
                    String versionName = "";
                    try {
                        versionName = getActivity().getPackageManager().getPackageInfo(
                                getActivity().getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    Bundle bundle = new Bundle();
                    // The about page receives the launcher icon asset path, the app name and the
                    // version name as extras.
                    bundle.putString("PATH", "file:///android_asset/ic_launcher.png");
                    bundle.putString("NAME", getString(R.string.app_name));
                    bundle.putString("DESC", versionName);

                    ARouter.getInstance()
                            .build("/publicui/activity/about_us")
                            .with(bundle)
                            .navigation(hostActivity);
                } else if (item.getTitleRes() == R.string.term_of_service) {
                    Bundle bundle = new Bundle();
                    bundle.putString("NAME", getString(R.string.app_name));

                    // This route and the privacy policy call navigation() without a context, while
                    // the about page passes hostActivity.
                    ARouter.getInstance()
                            .build("/publicui/activity/team_of_service")
                            .with(bundle)
                            .navigation();
                } else if (item.getTitleRes() == R.string.privacy_policy) {
                    ARouter.getInstance()
                            .build("/publicui/activity/privacy_policy")
                            .navigation();
                }
            }
        });
    }

    /**
     * An unfiltered query first checks whether any task exists at all. With none, a toast tells
     * the user to sync first and the method returns before sync is touched or a dialog is shown.
     */
    private void showTaskSelectDialog() {
        List<BuildingTask> buildingTasks = buildingTaskService.queryTasks(new TaskFilterCondition());
        if (buildingTasks.size() <= 0) {
            ToastUtils.showToast(getActivity(), hostActivity.getString(R.string.building_no_task_please_sync_first));
            return;
        }

        // A running sync is asked to stop before the task lists are read and the selection dialog
        // opens.
        stopSyncIfRunning();

        // The list shown is narrowed to the saved project and the current task types. taskIds
        // holds every id of this visible list and travels on as the scope the selection applies
        // to.
        TaskFilterCondition taskFilterCondition = new TaskFilterCondition();
        taskFilterCondition.setProjectId(UserSettingCache.getInstance().getSavedProjectId());
        taskFilterCondition.setCategoryClsList(TaskTypeHelper.getCurrentTypes());
        buildingTasks = buildingTaskService.queryTasks(taskFilterCondition);

        final List<Long> taskIds = new ArrayList<>();
        for (BuildingTask buildingTask : buildingTasks) {
            taskIds.add(buildingTask.getTask_id());
        }

        // Ids the user has already forbidden in the saved project. They are passed to the dialog
        // together with the task list.
        TaskFilterCondition taskFilterCondition1 = new TaskFilterCondition();
        taskFilterCondition1.setProjectId(UserSettingCache.getInstance().getSavedProjectId());
        taskFilterCondition1.setForbiddenByUser(true);
        List<Long> forbiddenTaskList = buildingTaskService.queryTaskIds(taskFilterCondition1);
        List<BaseTask> taskList = new ArrayList<>();
        for (BuildingTask buildingTask : buildingTasks) {
            BaseTask baseTask = new BaseTask();
            baseTask.setTaskId(buildingTask.getTask_id());
            baseTask.setTaskName(buildingTask.getName());
            // The class name comes from the cached root category. If the category is not cached,
            // clsName stays unset and the task is still listed.
            Category category = CategoryCache.getInstance().getCategory(buildingTask.getRoot_category_key());
            if (category != null) {
                baseTask.setClsName(category.getName());
            }
            taskList.add(baseTask);
        }

        SelectTaskDialogFragment selectTaskDialogFragment = new SelectTaskDialogFragment(taskList, forbiddenTaskList, new SelectTaskDialogFragment.TaskSelectListener() {
            @Override
            public void onTasksSelected(List<Long> selectedTasks) {
                // nothing selected to forbid: apply directly without confirmation
                if (selectedTasks.isEmpty()) {
                    // This path calls clearTaskData directly on the calling thread with no loading
                    // dialog, unlike the confirmed path through ClearTaskConfirmListener.
                    Long userId = UserSession.getInstance().getUserId();
                    buildingTaskService.clearTaskData(taskIds, selectedTasks, userId);
                } else {
                    showForbiddenTaskDialog(taskIds, selectedTasks);
                }
            }
        });
        // Shown on the fragment manager returned by getFragmentManager, tagged with the dialog's
        // simple class name.
        selectTaskDialogFragment.show(getFragmentManager(), SelectTaskDialogFragment.class.getSimpleName());
    }

    /**
     * Runs a callback against the sync service through SyncConnection. Boolean.TRUE.equals treats
     * a null isSyncing result the same as false. Returning null satisfies the Kotlin Function1
     * returning Unit when it is implemented from Java.
     */
    private void stopSyncIfRunning() {
        SyncConnection.Companion.runInSyncService(hostActivity,
                new Function1<SyncConnection, Unit>() {
                    @Override
                    public Unit invoke(SyncConnection syncConnection) {
                        if (Boolean.TRUE.equals(syncConnection.isSyncing(1))) {
                            Logger.log("\u64cd\u4f5c\u524d\u505c\u6b62\u540c\u6b65");
                            syncConnection.resumePlan(1);
                        }
                        return null;
                    }
                });
    }

    private void showChangePasswordDialog() {
        // The dialog comes from an ARouter route and is cast to DialogFragment, so that route must
        // produce a DialogFragment.
        DialogFragment changePasswordDialogFragment = (DialogFragment) ARouter.getInstance().build("/publicui/fragment/change_password").navigation();
        changePasswordDialogFragment.show(getActivity().getSupportFragmentManager(), FRAGMENT_TAG);
    }

    private void checkVersionUpdate() {
        AppUpdateHelper.checkAppUpdate(getActivity(), false);
    }

    private void clearAllData() {
        // Work order: show the loading dialog, run UserService.clearAllData on an io thread, then
        // on the main thread refresh the host, close the loading dialog and toast success.
        LoadingDialogManager.getInstance().showLoadingResource(getActivity(), R.string.removing_data, false);
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                UserService userService = ((UserService) ARouter.getInstance()
                        .navigation(UserService.class));
                userService.clearAllData();

                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        ((StateView) getActivity()).refreshUi();

                        LoadingDialogManager.getInstance().dismiss();

                        ToastUtils.showToast(SettingListFragment.this.getContext(), R.string.removing_data_success);
                    }
                });
    }

    private void showAppDownloadDialog(String downLoadUrl) {
        // The QR bitmap is 250 dp square, converted to pixels for the current screen density.
        final int width = DensityUtils.dp2px(getContext(), 250.0f);
        final int height = DensityUtils.dp2px(getContext(), 250.0f);
        final String url = downLoadUrl;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(R.string.menu_app_download);
        builder.setPositiveButton(R.string.back, null);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_app_download, null);
        // The ImageView is held through a WeakReference so the pending encoding does not keep it
        // reachable. If it has been collected by the time the bitmap arrives, the bitmap is
        // dropped.
        final WeakReference<ImageView> imageViewRef = new WeakReference<>(
                (ImageView) dialogView.findViewById(R.id.iv_app_download_qr_code));
        builder.setView(dialogView);
        // The dialog is shown first; the QR image fills in once encoding on the io thread
        // finishes.
        builder.show();

        Single.create(new SingleOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(SingleEmitter<Bitmap> emitter) throws Exception {
                Bitmap bitmap = QrCodeUtils.encodeQrBitmap(url, width, height);

                emitter.onSuccess(bitmap);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap qrBitmap) throws Exception {
                        ImageView imageView = imageViewRef.get();
                        // Both a null bitmap and a collected view skip the update instead of
                        // failing.
                        if (qrBitmap != null && imageView != null) {
                            imageView.setImageBitmap(qrBitmap);
                        }
                    }
                });
    }

    private void showCleanAllDataDialog() {

        // The stop request is made before the confirmation appears, so it has already been sent
        // even if the user then cancels.
        stopSyncIfRunning();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(hostActivity.getString(R.string.dialog_title_clean_up_all_data));
        builder.setMessage(hostActivity.getString(R.string.dialog_message_clean_up_all_data));
        // Only OK starts clearAllData. Cancel just closes the dialog.
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogInjector.dialogOnClick(this, dialog, which);
                clearAllData();
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * visualTaskIds is the visible task scope from showTaskSelectDialog, and selectedTasks is the
     * user's non-empty choice. Both go to ClearTaskConfirmListener, which removes the data only
     * after OK.
     */
    private void showForbiddenTaskDialog(final List<Long> visualTaskIds, final List<Long> selectedTasks) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(hostActivity.getString(R.string.building_dialog_title_forbidden_task));
        builder.setMessage(hostActivity.getString(R.string.building_dialog_message_confirm_remove_task_data));
        builder.setPositiveButton(R.string.ok, new ClearTaskConfirmListener(this, visualTaskIds, selectedTasks));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Logging out always goes through this confirmation; only OK calls logout.
     */
    protected void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(R.string.hint);
        builder.setMessage(R.string.dialog_logout_hint_message);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogInjector.dialogOnClick(this, dialog, which);
                logout();
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Logout is handed to the user center service found through ARouter. This fragment clears no
     * session state itself.
     */
    public void logout() {
        UserCenterService userCenterService = (UserCenterService) ARouter.getInstance().navigation(UserCenterService.class);
        userCenterService.openUserCenter(hostActivity);
    }
}
