package app.norvodor.view;

import cn.nordalix.norvodor.domain.biz.ShowDescInfo;

import java.util.List;

public interface NorvoDorView {

    void showDateText(String dateText);

    void showPhotos(List<ShowDescInfo> infoList);

    void showIssues(List<ShowDescInfo> infoList);

    void setUrgent(boolean urgent);

    void showProgress();

    void hideProgress();

    /**
     * resources is a raw List. NorvoDorPresenter passes the local paths of the files downloaded
     * for position pos.
     */
    void refreshList(List resources, int pos);
}
