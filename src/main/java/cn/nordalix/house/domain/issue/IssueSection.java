/*
 * Wraps a list row that is either a section header or a single issue, so a multi-type adapter can
 * pick a layout from getItemType. The header constructor sets only the name and the issue
 * constructor sets only the issue, leaving the other field null.
 */
package cn.nordalix.house.domain.issue;

import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.tabs.ItemTypeAdapter;

public class IssueSection implements MultiItemEntity {
    private HouseIssue issue;
    private int itemType;
    private String name;


    public IssueSection(String header) {
        this.name = header;
        itemType = ItemTypeAdapter.Companion.getPrimaryType();
    }

    public HouseIssue getIssue() {
        return issue;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public IssueSection(HouseIssue issue) {
        this.issue = issue;
        itemType = ItemTypeAdapter.Companion.getSecondaryType();
    }

}
