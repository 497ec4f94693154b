package cn.nordalix.combine.biz.presenter;

/**
 * Callbacks the presenter drives for loading state, lifecycle, refresh and search.
 */
public interface CombinePresenterCallback {
    void setLoadingState(boolean isLoading);

    void onRefresh();

    void onResume3();

    void onCreate2();

    void onDestroy2();

    void onSearch(String keyword);
}
