/*
 * Reports a module item's check change with its team, project, position and source.
 */
package cn.nordalix.combine.ui.adapter;

import cn.nordalix.combine.entity.ModuleItemBO;

public interface OnModuleCheckListener {
    void onItemChecked(long teamId, long projectId, ModuleItemBO item, int position, boolean isFromUser);
}
