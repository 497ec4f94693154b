/*
 * Wraps either a section title or one issue-repair statistic as a row for a multi-type list, with
 * getItemType telling the adapter which layout to use.
 */
package cn.nordalix.building.domain.statistics;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.tabs.ItemTypeAdapter;
import cn.nordalix.house.domain.statistics.StatisticsTaskIssueRepair;

public class StatisticsTaskIssueRepairSection implements MultiItemEntity {

    private StatisticsTaskIssueRepair issue;
    private int itemType;
    private String name;

    /**
     * Issue rows get the secondary item type and leave name null.
     */
    public StatisticsTaskIssueRepairSection(StatisticsTaskIssueRepair issue) {
        this.issue = issue;
        this.itemType = ItemTypeAdapter.Companion.getSecondaryType();
    }

    /**
     * Title rows get the primary item type and leave issue null.
     */
    public StatisticsTaskIssueRepairSection(String name) {
        this.name = name;
        this.itemType = ItemTypeAdapter.Companion.getPrimaryType();
    }


    public StatisticsTaskIssueRepair getIssue() {
        return issue;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }
}
