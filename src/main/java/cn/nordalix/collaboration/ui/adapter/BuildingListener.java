/*
 * Callbacks a building list raises: a refresh request, a tap or long press on a building section,
 * and a tap on a building issue.
 */
package cn.nordalix.collaboration.ui.adapter;

import cn.nordalix.collaboration.entity.bo.BuildingIssue;
import cn.nordalix.collaboration.entity.bo.BuildingSection;

public interface BuildingListener {
    void onRefresh();

    void onBuildingSectionClick(BuildingSection buildingSection);

    void onBuildingSectionLongClick(BuildingSection buildingSection);

    void onBuildingIssueClick(BuildingIssue buildingIssue);
}
