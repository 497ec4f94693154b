package cn.nordalix.combine.biz.presenter.module;

import cn.nordalix.combine.entity.ModuleTitleBO;

import java.util.List;

import app.callback.Callback2;

/**
 * View contract pairing a module list with the ModuleTitleBO it belongs to, plus key lookups.
 */
public interface ModuleTitleListView extends Callback2 {
    void showTitleModules(List modules, ModuleTitleBO title);

    void showTitleList(List titles);

    void onTitleResume();

    void onTitleStart();

    void updateTitleModules(List modules, ModuleTitleBO title);

    List findTitles(String key);

    List findTitleModules(String key);
}
