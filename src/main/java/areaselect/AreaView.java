package areaselect;

import cn.nordalix.brirevio.db.dataobject.common.Area;

import java.util.List;

/**
 * Area picker screen, fed by AreaPresenter.
 */
public interface AreaView {
    void showLoading();

    void hideLoading();

    /** The root areas of the loaded tree. */
    void showAreaTree(List<Area> areas);
}
