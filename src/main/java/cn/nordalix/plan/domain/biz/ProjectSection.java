/*
 * Wraps either a project or a bare placeholder name as a multi-item entity. One adapter can then
 * draw projects as secondary rows and placeholders as primary rows.
 */
package cn.nordalix.plan.domain.biz;

import cn.nordalix.brirevio.db.dataobject.common.Project;

import app.tabs.ItemTypeAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ProjectSection implements MultiItemEntity {
    private Project project;
    private String name;
    private int itemType;

    public ProjectSection(Project project) {
        this.project = project;
        // The name is copied once here, so a later setProject does not update it and setName does
        // not touch the project.
        this.name = project.getName();
        this.itemType = ItemTypeAdapter.Companion.getSecondaryType();
    }

    /**
     * A placeholder row has no project, so getProject returns null unless setProject is called
     * later.
     */
    public ProjectSection(String placeholder) {
        this.name = placeholder;
        this.itemType = ItemTypeAdapter.Companion.getPrimaryType();
    }

    public String getName() {
        return name;
    }

    public Project getProject() {
        return project;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProject(Project project) {
        this.project = project;
    }
}
