/*
 * Declares view operations for titled modules: showing or updating the modules under a given
 * title, showing the title list, resume and start hooks, and key-based lookups of titles or title
 * modules.
 */
package cn.nordalix.combine.biz.presenter.module;

import cn.nordalix.combine.entity.ModuleTitleBO;

import java.util.List;

public interface ModuleTitleListView {
    void showTitleModules(List<ModuleTitleBO> modules, ModuleTitleBO title);

    void showTitleList(List<ModuleTitleBO> titles);

    void onTitleResume();

    void onTitleStart();

    void updateTitleModules(List<ModuleTitleBO> modules, ModuleTitleBO title);

    List<ModuleTitleBO> findTitles(String key);

    List<ModuleTitleBO> findTitleModules(String key);
}
