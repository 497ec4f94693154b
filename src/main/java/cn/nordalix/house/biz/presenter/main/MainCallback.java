package cn.nordalix.house.biz.presenter.main;

public interface MainCallback {
    /**
     * Meant to be paired with onTaskListLoaded around one task list load.
     */
    void onTaskListLoading();

    void onTaskListLoaded();

}
