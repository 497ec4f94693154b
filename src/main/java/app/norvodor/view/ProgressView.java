package app.norvodor.view;

import cn.nordalix.norvodor.domain.biz.ShowDescInfo;

import java.util.List;

/**
 * Progress display and list refresh for ShowDescInfo items at a position.
 */
public interface ProgressView {

    void showProgress();

    void hideProgress();

    void refreshList(List<ShowDescInfo> infoList, int pos);

    void setEditable(boolean editable);
}
