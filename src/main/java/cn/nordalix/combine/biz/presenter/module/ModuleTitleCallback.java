/*
 * Declares two callbacks, one for updated ModuleTitleBO lists and one for loaded ModuleTitleBO
 * lists.
 */
package cn.nordalix.combine.biz.presenter.module;

import cn.nordalix.combine.entity.ModuleTitleBO;

import java.util.List;

public interface ModuleTitleCallback {
    void onTitlesUpdated(List<ModuleTitleBO> titels);

    void onTitlesLoaded(List<ModuleTitleBO> titels);
}
