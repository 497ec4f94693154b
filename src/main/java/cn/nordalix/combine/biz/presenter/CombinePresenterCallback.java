/*
 * Declares hooks for module-list loading, refresh, menu refresh, the create and destroy lifecycle,
 * and keyword search.
 */
package cn.nordalix.combine.biz.presenter;

public interface CombinePresenterCallback {
    void getAppModuleList(boolean isLoading);

    void onRefresh();

    void refreshMenu();

    void onCreate2();

    void onDestroy2();

    void onSearch(String keyword);
}
