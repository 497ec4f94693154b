/*
 * Callback contract for a paged view: reset, range and page changes, refresh, activity check.
 */
package common.view;

public interface StateView {
    void onReset();

    void onRangeChanged(int viewEndPosition, int viewStartPosition);

    void refreshUi();

    void onPageSelected(int mCurrentPosition);

    boolean isActive();

    void onRefresh();
}
