/*
 * Wraps one row of a sectioned issue list for a multi-type adapter: either a section header
 * carrying a name or an item carrying a BuildingIssue, with getItemType reporting which.
 */
package cn.nordalix.building.domain.biz;

import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue;
import cn.nordalix.widget.adapter.AdapterDividerHelper;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class IssueSection implements MultiItemEntity {

    private String name;
    private int itemType;
    private BuildingIssue issue;

    /**
     * Header rows leave issue null, so getIssue returns null for them.
     */
    public IssueSection(String name) {
        this.name = name;
        itemType = AdapterDividerHelper.Companion.getSectionHeaderType();
    }

    /**
     * Item rows leave name null, so getName returns null for them.
     */
    public IssueSection(BuildingIssue issue) {
        this.issue = issue;
        itemType = AdapterDividerHelper.Companion.getSectionItemType();
    }

    public String getName() {
        return name;
    }

    public BuildingIssue getIssue() {
        return issue;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
