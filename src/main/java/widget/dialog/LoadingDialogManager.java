/*
 * Keeps at most one tracked loading ProgressDialog in a shared lazily created instance. The show
 * methods do nothing while a dialog is tracked. dismiss, or a user cancel, clears the tracked
 * dialog so the next show call can create a new one. Messages come from string resources, the
 * title is left empty, and each shown dialog is reported to the DialogInjector hook.
 */
package widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.nordalix.widget.R;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;

public class LoadingDialogManager {
    /**
     * Set when a dialog is shown and cleared by dismiss or on cancel; while it is set, both show
     * methods return without doing anything.
     */
    private ProgressDialog progressDialog = null;
    private static LoadingDialogManager instance = null;

    public static LoadingDialogManager getInstance() {
        if (instance == null) {
            instance = new LoadingDialogManager();
        }

        return instance;
    }

    private LoadingDialogManager() {
    }

    private void showLoadingFromResource(final Context context, int resourceId, boolean cancelable) {
        String strMsg = context.getResources().getString(resourceId);
        showLoadingMessage(context, strMsg, cancelable);
    }

    private void showLoadingMessage(Context context, String message, boolean cancelable) {
        showProgressDialog(context, "", message, cancelable);
    }

    public void dismiss() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception ex) {
        } finally {
            // Clears the reference even when dismiss throws or the dialog was no longer showing,
            // so a stale dialog cannot block later show calls.
            progressDialog = null;
        }
    }

    public void showLoading(Context context) {
        if (progressDialog == null && context != null) {
            // Not cancelable, so this dialog stays open until dismiss is called.
            showLoadingFromResource(context, R.string.loading, false);
        }
    }

    public void showLoadingResource(Context context, int resourceId, boolean cancelable) {
        if (progressDialog == null && context != null) {
            showLoadingFromResource(context, resourceId, cancelable);
        }
    }

    private void showProgressDialog(Context context, String title, String message, boolean cancelable) {
        progressDialog = new ProgressDialog(context, R.style.Base_LoadingDialog);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Only cancelable dialogs reach this; clearing the field lets a later show call
                // create a new dialog after the user backs out.
                progressDialog = null;
            }
        });
        progressDialog.show();
        DialogInjector.alertDialogShow(progressDialog);
    }
}
