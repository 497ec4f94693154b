/*
 * Item for a two-level project list: either a header built from a bare name, or a row wrapping a
 * Project. getItemType tells the adapter whether to use ItemTypeAdapter's primary or secondary
 * view type.
 */
package cn.nordalix.collaboration.entity.vo;

import cn.nordalix.brirevio.db.dataobject.common.Project;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.tabs.ItemTypeAdapter;

public class ProjectSection implements MultiItemEntity {

    private String name;
    private Project project;
    private int itemType;

    public ProjectSection(Project project) {
        this.project = project;
        // The name is copied once, so later renames of the Project are not reflected. A null
        // project throws here.
        this.name = project.getName();
        this.itemType = ItemTypeAdapter.Companion.getSecondaryType();
    }

    public ProjectSection(String name) {
        this.name = name;
        this.itemType = ItemTypeAdapter.Companion.getPrimaryType();
    }

    @Override
    public int getItemType() {
        return itemType;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setProject(Project project) {
        this.project = project;
    }
}
