/*
 * Receives the dialog involved when a settings dialog is clicked.
 */
package cn.nordalix.publicui.presenter.setting;

import android.content.DialogInterface;

public interface SettingView {
    void onDialogClick(DialogInterface dialog);
}
