/*
 * Builds the settings screen from three ListViews (app/system, account and about-us), each filled
 * with MenuSettingAdapter rows keyed by their title string resource. Each click handler looks up
 * the tapped row and dispatches on that resource id, so row order and the conditional
 * enterprise-ID row never change which action runs. The Wi-Fi auto-sync and issue-photo switch
 * rows read their state from SettingManager and AutoSyncSettings when built and write it back on
 * tap. They are kept in switchItems so they can be re-read after the clean-data task finishes.
 * Other rows open dialogs, start a download, check for updates or navigate to ARouter routes.
 */
package cn.nordalix.norvodor.ui.fragement.setting;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.autoupdate.AutoUpdateManager;
import app.autoupdate.ProjectSyncTask;
import app.base2.BaseApplication;
import app.name.CombineNameHelper;
import app.name.UserSession;
import app.setting.SettingManager;
import app.setting2.AutoSyncSettings;
import app.tabs.MenuSettingAdapter;
import cn.nordalix.brirevio.service.define.UserCenterService;
import cn.nordalix.brirevio.util.AppUpdateHelper;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.TaskUserManager;
import cn.nordalix.util.common.AppInfo;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.fragment.BaseSettingFragment;
import widget.dialog.LoadingDialogManager;
import com.alibaba.android.arouter.launcher.ARouter;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.List;

public class SettingListFragment extends BaseSettingFragment {

    public static final String TAG = "SettingListFragment";
    protected View rootView;
    protected ListView appSystemListView;
    protected ListView accountListView;
    protected ListView aboutUsListView;
    // Switch items whose checked state is reloaded after all data is removed
    private List switchItems = new ArrayList<>();

    /**
     * findViews must run before initLists, because each list builder sets an adapter on a ListView
     * field that findViews assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.norvodor_fragment_setting_list, container, false);
        findViews();
        initLists();
        return rootView;
    }

    protected void initLists() {
        initAppSystemList();
        initAccountList();
        initAboutUsList();
    }

    /**
     * Refuses with a toast while ProjectSyncTask reports a sync in progress. Otherwise it asks for
     * confirmation, and only OK starts the background work. Cancel has a null listener, so it just
     * closes the dialog.
     */
    protected void showCleanAllDataDialog() {
        if (ProjectSyncTask.getInstance().isSyncing()) {
            ToastUtils.showToast(getActivity(), hostActivity.getString(R.string.can_not_do_that_when_syncing));
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder
                .setTitle(hostActivity.getString(R.string.dialog_title_clean_up_all_data))
                .setMessage(hostActivity.getString(R.string.dialog_message_clean_up_all_data))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogInjector.dialogOnClick(this, dialog, which);
                        // onPreExecute shows the loading dialog on the main thread, doInBackground
                        // calls TaskUserManager.refreshUsers off it, and onPostExecute dismisses
                        // the dialog and re-reads the switch rows. The re-read is needed because
                        // the stored settings may have changed while the rows kept their old
                        // checked values.
                        new AsyncTask<Void, Void, Boolean>() {

                            @Override
                            protected Boolean doInBackground(Void... params) {
                                TaskUserManager.getInstance().refreshUsers();
                                // The result is not used: onPostExecute receives null and only
                                // passes it to super.
                                return null;
                            }

                            @Override
                            protected void onPreExecute() {
                                LoadingDialogManager.getInstance().showLoadingResource(getActivity(), R.string.removing_data, false);
                                super.onPreExecute();
                            }

                            @Override
                            protected void onPostExecute(Boolean result) {
                                LoadingDialogManager.getInstance().dismiss();
                                refreshSwitchItems();
                                super.onPostExecute(result);
                            }
                        }.execute();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Saves the Wi-Fi auto-sync flag first. It then binds AutoUpdateManager with the application
     * context when the flag is on, and unregisters it when the flag is off.
     */
    protected void setAutoSyncByWifi(boolean flag) {
        SettingManager.getInstance().setAutoSyncByWifi(flag);
        if (flag) {
            AutoUpdateManager.getInstance().bind(BaseApplication.getAppContext());
        } else {
            AutoUpdateManager.getInstance().unregister();
        }
    }

    private void findViews() {
        appSystemListView = (ListView) rootView.findViewById(R.id.lv_app_system);
        accountListView = (ListView) rootView.findViewById(R.id.lv_account);
        aboutUsListView = (ListView) rootView.findViewById(R.id.lv_about_us);
    }

    /**
     * Builds five rows in fixed order. The version-update row gets a summary of the version label
     * followed by the current version name. Both switch rows are recorded in switchItems and
     * seeded from their stores.
     */
    private void initAppSystemList() {
        int[] resArr = new int[]{
                R.string.menu_version_update,
                R.string.menu_app_download,
                R.string.menu_remove_all_data,
                R.string.menu_auto_sync_by_wifi,
                R.string.norvodor_setting_download_photo
        };
        final ArrayList<MenuSettingAdapter.MenuItem2> items = new ArrayList<>();
        for (int res : resArr) {
            MenuSettingAdapter.MenuItem2 item = new MenuSettingAdapter.MenuItem2();
            item.setTitleRes(res);
            if (item.getTitleRes() == R.string.menu_version_update) {
                String string = AppInfo.getVersionName(getContext());
                item.setSummary(getString(R.string.version_code) + string);
            }
            if (item.getTitleRes() == R.string.menu_auto_sync_by_wifi) {
                switchItems.add(item);
                item.setCheckable(true);
                item.setChecked(SettingManager.getInstance().isAutoSyncByWifi());
            }

            if (item.getTitleRes() == R.string.norvodor_setting_download_photo) {
                switchItems.add(item);
                item.setCheckable(true);
                item.setChecked(AutoSyncSettings.instance.isDownloadIssuePhoto());
            }

            items.add(item);
        }
        final MenuSettingAdapter adapter = new MenuSettingAdapter(getActivity(), items);
        appSystemListView.setAdapter(adapter);
        appSystemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewClickInjector.adapterViewOnItemClick(this, parent, view, position, id);
                // toggleItem runs for every row before dispatch, so the switch branches read the
                // state it leaves. For example, if a checked Wi-Fi row is toggled to unchecked,
                // setAutoSyncByWifi(false) unregisters the update manager.
                adapter.toggleItem(position);
                MenuSettingAdapter.MenuItem2 item = adapter.getItem(position);
                if (item.getTitleRes() == R.string.menu_version_update) {
                    checkForUpdate();
                } else if (item.getTitleRes() == R.string.menu_app_download) {
                    // The download address comes from a string resource rather than being built in
                    // code.
                    startDownload(hostActivity.getString(R.string.app_download_url));
                } else if (item.getTitleRes() == R.string.menu_remove_all_data) {
                    showCleanAllDataDialog();
                } else if (item.getTitleRes() == R.string.menu_auto_sync_by_wifi) {
                    setAutoSyncByWifi(item.isChecked());
                } else if (item.getTitleRes() == R.string.norvodor_setting_download_photo) {
                    AutoSyncSettings.instance.setDownloadIssuePhoto(item.isChecked());
                }
            }
        });
    }

    /**
     * The enterprise-ID row appears only when the session uses a server id, giving three rows
     * instead of two. Its summary is the combined name, and the exit row's summary is the
     * signed-in display name.
     */
    private void initAccountList() {
        int[] resArr = null;
        if (UserSession.getInstance().getUseServerId()) {
            resArr = new int[]{
                    R.string.menu_change_password,
                    R.string.enterprise_id, // 企业ID
                    R.string.menu_exit
            };
        } else {
            resArr = new int[]{
                    R.string.menu_change_password,
                    R.string.menu_exit
            };
        }

        final ArrayList<MenuSettingAdapter.MenuItem2> items = new ArrayList<>();
        for (int res : resArr) {
            MenuSettingAdapter.MenuItem2 item = new MenuSettingAdapter.MenuItem2();
            item.setTitleRes(res);
            if (item.getTitleRes() == R.string.enterprise_id) {
                item.setSummary(CombineNameHelper.INSTANCE.getCombinedName());
            }
            if (item.getTitleRes() == R.string.menu_exit) {
                String displayName = UserSession.getInstance().getDisplayName();
                item.setSummary(displayName);
            }
            items.add(item);
        }

        final MenuSettingAdapter adapter = new MenuSettingAdapter(getActivity(), items);
        accountListView.setAdapter(adapter);
        accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewClickInjector.adapterViewOnItemClick(this, parent, view, position, id);
                // Account rows are not toggled because none is a switch. Tapping the enterprise-ID
                // row matches no branch and does nothing.
                MenuSettingAdapter.MenuItem2 item = adapter.getItem(position);
                if (item.getTitleRes() == R.string.menu_change_password) {
                    showChangePasswordDialog();
                } else if (item.getTitleRes() == R.string.menu_exit) {
                    showLogoutDialog();
                }
            }
        });
    }

    private void showChangePasswordDialog() {
        // ARouter's navigation() on this fragment route returns an instance, which is cast to
        // DialogFragment and shown on the activity's fragment manager under TAG.
        DialogFragment changePasswordDialog = (DialogFragment) ARouter.getInstance().build("/publicui/fragment/change_password").navigation();
        changePasswordDialog.show(getActivity().getSupportFragmentManager(), TAG);
    }

    /**
     * These rows have no summary or switch; all their behaviour lives in the click handler.
     */
    private void initAboutUsList() {
        int[] resArr = new int[]{
                R.string.menu_about_us,
                R.string.term_of_service, // 用户协议
                R.string.privacy_policy // 隐私政策
        };
        final ArrayList<MenuSettingAdapter.MenuItem2> items = new ArrayList<>();

        for (int res : resArr) {
            MenuSettingAdapter.MenuItem2 item = new MenuSettingAdapter.MenuItem2();
            item.setTitleRes(res);

            items.add(item);
        }

        final MenuSettingAdapter adapter = new MenuSettingAdapter(getActivity(), items);
        aboutUsListView.setAdapter(adapter);
        aboutUsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewClickInjector.adapterViewOnItemClick(this, parent, view, position, id);
                MenuSettingAdapter.MenuItem2 item = adapter.getItem(position);
                if (item.getTitleRes() == R.string.menu_about_us) {
                    // If the package lookup throws, versionName stays empty and the about page
                    // still opens with a blank description.
                    String versionName = "";
                    try {
                        PackageInfo info = getActivity().getPackageManager()
                                .getPackageInfo(getActivity().getPackageName(), 0);
                        versionName = info.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    // The about-us route is given PATH, NAME and DESC in the bundle, with PATH
                    // sent empty, and the host activity is passed as the navigation context.
                    Bundle bundle = new Bundle();
                    bundle.putString("PATH", "");
                    bundle.putString("NAME", getString(R.string.app_name));
                    bundle.putString("DESC", versionName);
                    ARouter.getInstance().build("/publicui/activity/about_us")
                            .with(bundle)
                            .navigation(hostActivity);
                } else if (item.getTitleRes() == R.string.term_of_service) {
                    // Terms of service receives only the app name; the privacy-policy route below
                    // takes no arguments.
                    Bundle bundle = new Bundle();
                    bundle.putString("NAME", getString(R.string.app_name));
                    ARouter.getInstance().build("/publicui/activity/team_of_service")
                            .with(bundle)
                            .navigation();
                } else if (item.getTitleRes() == R.string.privacy_policy) {
                    ARouter.getInstance().build("/publicui/activity/privacy_policy").navigation();
                }
            }
        });
    }

    /**
     * Reached only from the version-update row.
     */
    private void checkForUpdate() {
        // 手动检查应用升级
        AppUpdateHelper.checkAppUpdate(getActivity(), false);
    }

    /**
     * Re-reads each recorded switch from its store and refreshes the adapter; with the two switch
     * rows this calls notifyDataSetChanged twice. The adapter comes from appSystemListView because
     * both switch rows live in that list. This runs from onPostExecute on the main thread, where
     * adapter updates must happen.
     */
    private void refreshSwitchItems() {
        MenuSettingAdapter adapter = (MenuSettingAdapter) appSystemListView.getAdapter();
        for (Object obj : switchItems) {
            MenuSettingAdapter.MenuItem2 item = (MenuSettingAdapter.MenuItem2) obj;
            int res = item.getTitleRes();
            if (res == R.string.menu_auto_sync_by_wifi) {
                item.setChecked(SettingManager.getInstance().isAutoSyncByWifi());
                adapter.notifyDataSetChanged();
            } else if (res == R.string.norvodor_setting_download_photo) {
                item.setChecked(AutoSyncSettings.instance.isDownloadIssuePhoto());
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * On logout, stops automatic update handling, then looks up UserCenterService through ARouter
     * and opens the user center from the host activity.
     */
    @Override
    public void onLogout() {
        AutoUpdateManager.getInstance().unregister();
        UserCenterService userCenterService = (UserCenterService)
                ARouter.getInstance().navigation(UserCenterService.class);
        userCenterService.openUserCenter(hostActivity);
    }
}
