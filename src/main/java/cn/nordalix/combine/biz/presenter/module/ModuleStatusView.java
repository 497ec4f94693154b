package cn.nordalix.combine.biz.presenter.module;

import app.callback.Callback2;

/**
 * Single-method contract for showing module status.
 */
public interface ModuleStatusView extends Callback2 {
    void showStatus();
}
