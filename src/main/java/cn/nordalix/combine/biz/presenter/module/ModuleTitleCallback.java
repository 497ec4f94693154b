package cn.nordalix.combine.biz.presenter.module;

import java.util.List;

/**
 * Reports titles as either updated or loaded, each as an untyped list.
 */
public interface ModuleTitleCallback {
    void onTitlesUpdated(List titels);

    void onTitlesLoaded(List titels);
}
