/*
 * Base for settings fragments, adding a logout confirmation dialog and a helper that shows
 * download info for a given version. Subclasses implement onLogout, which runs only after the user
 * confirms.
 */
package cn.nordalix.widget.fragment;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import cn.nordalix.widget.R;
import cn.nordalix.widget.util.AppDownloadInfoHelper;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;

/**
 * 设置相关 fragment 基类
 */
@Deprecated
public abstract class BaseSettingFragment extends BaseFragment {

    public abstract void onLogout();

    protected void startDownload(String newBundleVersion) {
        // Delegates to AppDownloadInfoHelper with the host activity and the version string
        // unchanged.
        AppDownloadInfoHelper.INSTANCE.showApplicationDownloadInfo(getActivity(), newBundleVersion);
    }

    protected void showLogoutDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.hint);
        builder.setMessage(R.string.dialog_logout_hint_message);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogInjector.dialogOnClick(this, dialog, which);
                // The dialog is dismissed before onLogout runs. Cancel has no listener, so it only
                // closes the dialog.
                dialog.dismiss();
                onLogout();
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

}
