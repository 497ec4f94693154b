/*
 * Reports a click on a module item with its team and app ids.
 */
package cn.nordalix.combine.ui.adapter;

import cn.nordalix.combine.entity.ModuleItemBO;

public interface OnModuleClickListener {
    void onModuleClick(long teamId, long appId, ModuleItemBO moduleItemBO);
}
