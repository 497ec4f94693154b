/*
 * Builds a settings screen from three lists: app and system, account, and about. Each list is
 * filled with menu items that carry a title resource, and each has a click listener that picks its
 * action by comparing that title resource id rather than the row position. onCreateView inflates
 * the layout, looks up the three ListViews and only then fills them. Actions go out through router
 * paths, an update check, a download, or a confirmation dialog that clears user data on a
 * background task. When the base class calls onLogout, the user center opens.
 */
package cn.nordalix.measure.ui.fragment;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.name.CombineNameHelper;
import app.name.UserSession;
import app.tabs.MenuSettingAdapter;
import cn.nordalix.brirevio.service.define.UserCenterService;
import cn.nordalix.brirevio.util.AppUpdateHelper;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.MeasureRepairerUserManager;
import cn.nordalix.util.common.AppInfo;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.fragment.BaseSettingFragment;
import lorbero.MeasureSyncManager;
import widget.dialog.LoadingDialogManager;
import com.alibaba.android.arouter.launcher.ARouter;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;

public class SettingListFragment extends BaseSettingFragment {

    /**
     * Also used as the fragment tag when the change-password dialog is shown.
     */
    public static final String TAG = "SettingListFragment";
    /**
     * Set in onCreateView and read by findListViews, so the lookups only work after the layout is
     * inflated.
     */
    private View rootView;
    private ListView appSystemListView;
    private ListView accountListView;
    private ListView aboutUsListView;

    /**
     * The route must resolve to a DialogFragment, or the cast throws ClassCastException. The
     * dialog is shown with the activity's fragment manager, so the fragment must be attached.
     */
    private void showChangePasswordDialog() {
        ((DialogFragment) ARouter.getInstance().build("/publicui/fragment/change_password").navigation())
                .show(getActivity().getSupportFragmentManager(), TAG);
    }

    private void checkVersionUpdate() {
        AppUpdateHelper.checkAppUpdate(getActivity(), false);
    }

    private void findListViews() {
        appSystemListView = rootView.findViewById(R.id.lv_app_system);
        accountListView = rootView.findViewById(R.id.lv_account);
        aboutUsListView = rootView.findViewById(R.id.lv_about_us);
    }

    private void initAboutUsList() {
        // Click handling matches on these resource ids, so changing the order here only changes
        // the row order.
        final int[] menuTitles = new int[]{R.string.menu_about_us, R.string.term_of_service, R.string.privacy_policy};
        ArrayList<MenuSettingAdapter.MenuItem2> listItems = new ArrayList<>();
        for (int menuTitle : menuTitles) {
            MenuSettingAdapter.MenuItem2 listItem = new MenuSettingAdapter.MenuItem2();
            listItem.setTitleRes(menuTitle);
            listItems.add(listItem);
        }

        final MenuSettingAdapter adapter = new MenuSettingAdapter(getActivity(), listItems);
        aboutUsListView.setAdapter(adapter);
        aboutUsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewClickInjector.adapterViewOnItemClick(this, parent, view, position, id);
                MenuSettingAdapter.MenuItem2 menuItem = adapter.getItem(position);
                if (menuItem.getTitleRes() == R.string.menu_about_us) {
                    String versionInfo = "";
                    PackageManager packageManager = getActivity().getPackageManager();
                    PackageInfo packageInfo = null;
                    // If the package lookup fails, the stack trace is printed and versionInfo
                    // stays empty, so the about page still opens without a version.
                    try {
                        packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (packageInfo != null) {
                        versionInfo = packageInfo.versionName;
                    }
                    // The about page reads PATH, NAME and DESC. Here PATH is empty, NAME is the
                    // app name and DESC is the version name found above.
                    Bundle bundle = new Bundle();
                    bundle.putString("PATH", "");
                    bundle.putString("NAME", getString(R.string.app_name));
                    bundle.putString("DESC", versionInfo);
                    // This route navigates with hostActivity as its context, while the other two
                    // routes pass none.
                    ARouter.getInstance().build("/publicui/activity/about_us").with(bundle).navigation(hostActivity);
                } else if (menuItem.getTitleRes() == R.string.term_of_service) {
                    Bundle bundle = new Bundle();
                    bundle.putString("NAME", getString(R.string.app_name));
                    ARouter.getInstance().build("/publicui/activity/team_of_service").with(bundle).navigation();
                } else if (menuItem.getTitleRes() == R.string.privacy_policy) {
                    ARouter.getInstance().build("/publicui/activity/privacy_policy").navigation();
                }
            }
        });
    }

    private void initAccountList() {
        int[] menuTitles = null;
        // The enterprise-id row is added only when the session uses a server id. Otherwise the
        // account list has just two rows.
        if (UserSession.getInstance().getUseServerId()) {
            menuTitles = new int[]{R.string.menu_change_password, R.string.enterprise_id, R.string.menu_exit};
        } else {
            menuTitles = new int[]{R.string.menu_change_password, R.string.menu_exit};
        }
        ArrayList<MenuSettingAdapter.MenuItem2> listItems = new ArrayList<>();
        for (int menuTitle : menuTitles) {
            MenuSettingAdapter.MenuItem2 listItem = new MenuSettingAdapter.MenuItem2();
            listItem.setTitleRes(menuTitle);
            // Summaries are read once, when the list is built: the enterprise row shows the
            // combined name and the exit row shows the user's display name. A later change to
            // either is not shown until the list is rebuilt.
            if (listItem.getTitleRes() == R.string.enterprise_id) {
                listItem.setSummary(CombineNameHelper.INSTANCE.getCombinedName());
            }
            if (listItem.getTitleRes() == R.string.menu_exit) {
                listItem.setSummary(UserSession.getInstance().getDisplayName());
            }
            listItems.add(listItem);
        }

        final MenuSettingAdapter adapter = new MenuSettingAdapter(getActivity(), listItems);
        accountListView.setAdapter(adapter);
        accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewClickInjector.adapterViewOnItemClick(this, parent, view, position, id);
                MenuSettingAdapter.MenuItem2 menuItem = adapter.getItem(position);
                if (menuItem.getTitleRes() == R.string.menu_change_password) {
                    showChangePasswordDialog();
                } else if (menuItem.getTitleRes() == R.string.enterprise_id) {
                } else if (menuItem.getTitleRes() == R.string.menu_exit) {
                    showLogoutDialog();
                }
            }
        });
    }

    private void initAppSystemList() {
        final int[] menuTitles = new int[]{R.string.menu_version_update, R.string.menu_app_download, R.string.menu_remove_all_data};
        ArrayList<MenuSettingAdapter.MenuItem2> ListItems = new ArrayList<>();
        for (int menuTitle : menuTitles) {
            MenuSettingAdapter.MenuItem2 listItem = new MenuSettingAdapter.MenuItem2();
            listItem.setTitleRes(menuTitle);
            // Only the version row gets a summary: the version_code label followed by the version
            // name from AppInfo.
            if (listItem.getTitleRes() == R.string.menu_version_update) {
                String versionName = AppInfo.getVersionName(requireContext());
                listItem.setSummary(getString(R.string.version_code)
                        + (TextUtils.isEmpty(versionName) ? AppInfo.getVersionName(requireContext()) : versionName));
            }
            ListItems.add(listItem);
        }

        final MenuSettingAdapter adapter = new MenuSettingAdapter(getActivity(), ListItems);
        appSystemListView.setAdapter(adapter);
        appSystemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewClickInjector.adapterViewOnItemClick(this, parent, view, position, id);
                // Every tap toggles the row's state in the adapter before the action runs,
                // whichever row was tapped.
                adapter.toggleItem(position);

                MenuSettingAdapter.MenuItem2 menuItem = adapter.getItem(position);
                if (menuItem.getTitleRes() == R.string.menu_version_update) {
                    checkVersionUpdate();
                } else if (menuItem.getTitleRes() == R.string.menu_app_download) {
                    // The download address comes from a string resource, read through
                    // hostActivity.
                    startDownload(hostActivity.getString(R.string.app_download_url));
                } else if (menuItem.getTitleRes() == R.string.menu_remove_all_data) {
                    showCleanUpAllDataDialog();
                }

            }
        });
    }

    /**
     * Each init sets an adapter on a ListView field, so findListViews must have run first.
     */
    private void initLists() {
        initAppSystemList();
        initAccountList();
        initAboutUsList();
    }

    private void showCleanUpAllDataDialog() {
        // While a sync is running, a toast is shown and no confirmation dialog appears, so
        // clearing can't start during a sync.
        if (MeasureSyncManager.getInstance().isSyncing()) {
            ToastUtils.showToast(getActivity(), hostActivity.getString(R.string.can_not_do_that_when_syncing));
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(hostActivity.getString(R.string.dialog_title_clean_up_all_data));
        builder.setMessage(hostActivity.getString(R.string.dialog_message_clean_up_all_data))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        DialogInjector.dialogOnClick(this, dialog, id);

                        // Clearing runs as an AsyncTask. onPreExecute shows the loading dialog on
                        // the UI thread, doInBackground calls clearUserData off the main thread,
                        // and onPostExecute dismisses the dialog back on the UI thread. The
                        // Boolean result is not read.
                        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

                            @Override
                            protected void onPreExecute() {
                                LoadingDialogManager.getInstance().showLoadingResource(getActivity(), R.string.removing_data, false);
                                super.onPreExecute();
                            }

                            @Override
                            protected Boolean doInBackground(Void... params) {
                                MeasureRepairerUserManager.getInstance().clearUserData();
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Boolean aBoolean) {
                                LoadingDialogManager.getInstance().dismiss();
                                super.onPostExecute(aBoolean);

                            }
                        };
                        task.execute();
                    }
                })
                .setNegativeButton(R.string.cancel, null);

        builder.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false uses the container only for layout parameters and leaves adding the view
        // to the fragment system.
        rootView = inflater.inflate(R.layout.measure_fragment_setting_list, container, false);
        // Must come before initLists, which uses the three ListView fields set here.
        findListViews();
        initLists();
        return rootView;
    }

    @Override
    public void onLogout() {
        ((UserCenterService) ARouter.getInstance().navigation(UserCenterService.class)).openUserCenter(hostActivity);
    }
}
