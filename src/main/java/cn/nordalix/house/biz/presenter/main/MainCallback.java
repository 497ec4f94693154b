package cn.nordalix.house.biz.presenter.main;

public interface MainCallback {
    /**
     * showLoading hides the statistics tab, showEmpty shows it again.
     */
    void showLoading();

    void showEmpty();

}
