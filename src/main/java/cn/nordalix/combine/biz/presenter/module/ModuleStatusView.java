/*
 * Declares a single method that shows a status with no arguments.
 */
package cn.nordalix.combine.biz.presenter.module;

public interface ModuleStatusView {
    void showStatus();
}
