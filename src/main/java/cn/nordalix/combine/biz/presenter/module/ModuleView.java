package cn.nordalix.combine.biz.presenter.module;

import cn.nordalix.combine.entity.ModuleItemBO;

import java.util.List;

import app.callback.Callback2;

/**
 * Module view contract. updateModuleItem identifies the entry by title id and module id.
 */
public interface ModuleView extends Callback2 {
    void showEmpty();

    boolean isEditable();

    List findModules(String key);

    void updateModuleItem(long titleId, long moduleId, ModuleItemBO updateModule, int hideCount, boolean refresh);


}
