/*
 * Presenter contract for settings that adds an alert-dialog request to Callback2.
 */
package cn.nordalix.publicui.presenter.setting;

import android.content.DialogInterface;

import app.callback.Callback2;

public interface SettingPresenter extends Callback2 {
    public void showAlertDialog(String message, String title, String negativeBtnText, DialogInterface dialog);
}
