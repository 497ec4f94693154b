/*
 * Extends Callback2 with goToLogin and goToRegister, each given a Context.
 */
package cn.nordalix.login.ui.presenter;

import android.content.Context;

import app.callback.Callback2;

public interface LoginPresenter2 extends Callback2 {

    void goToLogin(Context context);

    void goToRegister(Context context);

}
