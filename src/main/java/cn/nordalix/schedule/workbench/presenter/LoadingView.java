/*
 * Lets callers toggle a loading state and signal that a load has started.
 */
package cn.nordalix.schedule.workbench.presenter;

public interface LoadingView {
    void setLoading(boolean loading);

    void onLoadStart();
}
