/*
 * Extends Callback2 with view operations: showing modules for an activity with a force flag and a
 * result callback, opening the module list, showing messages, and hiding loading or dialogs.
 */
package cn.nordalix.combine.biz.presenter;

import android.content.Context;

import app.base3.BaseActivity;
import app.callback.Callback2;
import callback.ResultCallback;

public interface CombineView extends Callback2 {
    void showModules(BaseActivity baseActivity, boolean force, ResultCallback resultCallback);

    void openModuleList(Context context);

    void showMessage(String message);

    void hideLoading();

    void dismissDialog();
}
