/*
 * Adds the house group's twenty-nine routes to the router's path table: six activities, two
 * fragments and twenty-one providers. Each map key repeats the path passed to RouteMeta.build, and
 * the two must stay identical. The key is what a lookup matches, and the path is what the stored
 * route reports. Several classes come from the building package or share a simple name with
 * classes in other groups, so the import list, not the name, decides which class a path reaches.
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.building.biz.service.category.HouseResponsibleHistoryServiceImpl;
import cn.nordalix.house.biz.service.EditCustomDescServiceImpl;
import cn.nordalix.house.biz.service.EditIssueDescServiceImpl;
import cn.nordalix.house.biz.service.SelectFilterAreaServiceImpl;
import cn.nordalix.house.biz.service.SelectFilterAreaServiceImpl2;
import cn.nordalix.house.biz.service.SelectFilterCategoryServiceImpl;
import cn.nordalix.house.biz.service.SelectIssueAreaServiceImpl;
import cn.nordalix.house.biz.service.SelectResponsibleUnitServiceImpl;
import cn.nordalix.house.biz.service.category.CategoryNecessaryLogServiceImpl;
import cn.nordalix.house.biz.service.issue.IssueConditionSettingServiceImpl;
import cn.nordalix.house.biz.service.issue.IssueFieldSettingServiceImpl;
import cn.nordalix.house.biz.service.issue.IssueSearchServiceImpl;
import cn.nordalix.house.biz.service.issue.IssueSyncServiceImpl;
import cn.nordalix.house.biz.service.issue.IssueUpdateServiceImpl;
import cn.nordalix.house.biz.service.person.SelectCheckerServiceImpl;
import cn.nordalix.house.biz.service.person.SelectNoticeRepairerServiceImpl;
import cn.nordalix.house.biz.service.person.SelectRepairerByIdServiceImpl;
import cn.nordalix.house.biz.service.person.SelectRepairerServiceImpl;
import cn.nordalix.house.biz.service.task.TaskServiceImpl;
import cn.nordalix.house.sync.service.SyncHouseCommonService;
import cn.nordalix.house.sync.service.SyncTaskEndService;
import cn.nordalix.house.ui.activity.MainActivity;
import cn.nordalix.house.ui.activity.NoticeIssueListActivity;
import cn.nordalix.house.ui.activity.SelectFloorActivity;
import cn.nordalix.house.ui.activity.statistic.ProjectStatisticsActivity;
import cn.nordalix.house.ui.activity.statistic.StatisticsIssueListActivity;
import cn.nordalix.house.ui.activity.statistic.TaskStatisticsActivity;
import cn.nordalix.house.ui.fragment.HouseBoardProjectFragment;
import cn.nordalix.house.ui.fragment.HouseBoardTeamFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IRouteGroup;

/**
 * Implements the route-group contract that the router calls when it first needs a path under
 * "/house/".
 */
public class ARouter$$Group$$house implements IRouteGroup {
  /**
   * Every entry passes null for parameter types, -1 for priority and Integer.MIN_VALUE for extras,
   * so no route here declares its own values for those. Only the type, class and path differ from
   * line to line.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This main route shares its last two segments with the measure and key_procedure main routes.
    // Only the first segment, "house", picks this group: "/house/activity/main" loads this table
    // and reaches this MainActivity.
    atlas.put("/house/activity/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/house/activity/main", "house", null, -1, Integer.MIN_VALUE));
    atlas.put("/house/activity/notice_issue_list", RouteMeta.build(RouteType.ACTIVITY, NoticeIssueListActivity.class, "/house/activity/notice_issue_list", "house", null, -1, Integer.MIN_VALUE));
    atlas.put("/house/activity/select_floor", RouteMeta.build(RouteType.ACTIVITY, SelectFloorActivity.class, "/house/activity/select_floor", "house", null, -1, Integer.MIN_VALUE));
    atlas.put("/house/activity/statistics/issue_list", RouteMeta.build(RouteType.ACTIVITY, StatisticsIssueListActivity.class, "/house/activity/statistics/issue_list", "house", null, -1, Integer.MIN_VALUE));
    atlas.put("/house/activity/statistics/project", RouteMeta.build(RouteType.ACTIVITY, ProjectStatisticsActivity.class, "/house/activity/statistics/project", "house", null, -1, Integer.MIN_VALUE));
    // The path ends in "specific_task_page" while the class is TaskStatisticsActivity, so callers
    // must use the path string exactly as written here.
    atlas.put("/house/activity/statistics/specific_task_page", RouteMeta.build(RouteType.ACTIVITY, TaskStatisticsActivity.class, "/house/activity/statistics/specific_task_page", "house", null, -1, Integer.MIN_VALUE));
    // Fragment routes are returned to the caller as fragment objects instead of being started like
    // the activity routes above.
    atlas.put("/house/fragment/board/project", RouteMeta.build(RouteType.FRAGMENT, HouseBoardProjectFragment.class, "/house/fragment/board/project", "house", null, -1, Integer.MIN_VALUE));
    atlas.put("/house/fragment/board/team", RouteMeta.build(RouteType.FRAGMENT, HouseBoardTeamFragment.class, "/house/fragment/board/team", "house", null, -1, Integer.MIN_VALUE));
    // The provider routes from here on are fetched as service objects, and the router keeps one
    // instance per provider class once it has been created.
    atlas.put("/house/service/category/necessary/log", RouteMeta.build(RouteType.PROVIDER, CategoryNecessaryLogServiceImpl.class, "/house/service/category/necessary/log", "house", null, -1, Integer.MIN_VALUE));
    // Paths mix separators: this one nests "edit/custom_desc" while the next uses
    // "edit_issue_desc", so each must be copied exactly.
    atlas.put("/house/service/edit/custom_desc", RouteMeta.build(RouteType.PROVIDER, EditCustomDescServiceImpl.class, "/house/service/edit/custom_desc", "house", null, -1, Integer.MIN_VALUE));
    atlas.put("/house/service/edit_issue_desc", RouteMeta.build(RouteType.PROVIDER, EditIssueDescServiceImpl.class, "/house/service/edit_issue_desc", "house", null, -1, Integer.MIN_VALUE));
    atlas.put("/house/service/issue/condition_setting", RouteMeta.build(RouteType.PROVIDER, IssueConditionSettingServiceImpl.class, "/house/service/issue/condition_setting", "house", null, -1, Integer.MIN_VALUE));
    atlas.put("/house/service/issue/field_setting", RouteMeta.build(RouteType.PROVIDER, IssueFieldSettingServiceImpl.class, "/house/service/issue/field_setting", "house", null, -1, Integer.MIN_VALUE));
    atlas.put("/house/service/issue/search", RouteMeta.build(RouteType.PROVIDER, IssueSearchServiceImpl.class, "/house/service/issue/search", "house", null, -1, Integer.MIN_VALUE));
    // Sync services in this group appear both under "/house/service/issue/sync" and under
    // "/house/sync/". Each path is a separate entry with its own class.
    atlas.put("/house/service/issue/sync", RouteMeta.build(RouteType.PROVIDER, IssueSyncServiceImpl.class, "/house/service/issue/sync", "house", null, -1, Integer.MIN_VALUE));
    atlas.put("/house/service/issue/update", RouteMeta.build(RouteType.PROVIDER, IssueUpdateServiceImpl.class, "/house/service/issue/update", "house", null, -1, Integer.MIN_VALUE));
    atlas.put("/house/service/notice_issue_repairer", RouteMeta.build(RouteType.PROVIDER, SelectNoticeRepairerServiceImpl.class, "/house/service/notice_issue_repairer", "house", null, -1, Integer.MIN_VALUE));
    // HouseResponsibleHistoryServiceImpl is imported from the building category package, yet it is
    // registered in the house group, so it is loaded together with the house routes.
    atlas.put("/house/service/responsible/history", RouteMeta.build(RouteType.PROVIDER, HouseResponsibleHistoryServiceImpl.class, "/house/service/responsible/history", "house", null, -1, Integer.MIN_VALUE));
    atlas.put("/house/service/select/checker", RouteMeta.build(RouteType.PROVIDER, SelectCheckerServiceImpl.class, "/house/service/select/checker", "house", null, -1, Integer.MIN_VALUE));
    // filter_area and filter_area_2 map two distinct classes, SelectFilterAreaServiceImpl and
    // SelectFilterAreaServiceImpl2, and the suffix in the path chooses between them.
    atlas.put("/house/service/select/filter_area", RouteMeta.build(RouteType.PROVIDER, SelectFilterAreaServiceImpl.class, "/house/service/select/filter_area", "house", null, -1, Integer.MIN_VALUE));
    atlas.put("/house/service/select/filter_area_2", RouteMeta.build(RouteType.PROVIDER, SelectFilterAreaServiceImpl2.class, "/house/service/select/filter_area_2", "house", null, -1, Integer.MIN_VALUE));
    atlas.put("/house/service/select/filter_category", RouteMeta.build(RouteType.PROVIDER, SelectFilterCategoryServiceImpl.class, "/house/service/select/filter_category", "house", null, -1, Integer.MIN_VALUE));
    atlas.put("/house/service/select/issue_area", RouteMeta.build(RouteType.PROVIDER, SelectIssueAreaServiceImpl.class, "/house/service/select/issue_area", "house", null, -1, Integer.MIN_VALUE));
    // repairer and repairer_by_id likewise reach separate classes.
    atlas.put("/house/service/select/repairer", RouteMeta.build(RouteType.PROVIDER, SelectRepairerServiceImpl.class, "/house/service/select/repairer", "house", null, -1, Integer.MIN_VALUE));
    atlas.put("/house/service/select/repairer_by_id", RouteMeta.build(RouteType.PROVIDER, SelectRepairerByIdServiceImpl.class, "/house/service/select/repairer_by_id", "house", null, -1, Integer.MIN_VALUE));
    atlas.put("/house/service/select/responsible_unit", RouteMeta.build(RouteType.PROVIDER, SelectResponsibleUnitServiceImpl.class, "/house/service/select/responsible_unit", "house", null, -1, Integer.MIN_VALUE));
    // TaskServiceImpl here is the house package's class. The nodes_acceptance group maps a
    // lorrovex class with the same simple name to "/nodes_acceptance/service/task".
    atlas.put("/house/service/task", RouteMeta.build(RouteType.PROVIDER, TaskServiceImpl.class, "/house/service/task", "house", null, -1, Integer.MIN_VALUE));
    atlas.put("/house/sync/house/common", RouteMeta.build(RouteType.PROVIDER, SyncHouseCommonService.class, "/house/sync/house/common", "house", null, -1, Integer.MIN_VALUE));
    // This is the last entry. The map now holds these twenty-nine house paths alongside whatever
    // the caller's map already held.
    atlas.put("/house/sync/task/end", RouteMeta.build(RouteType.PROVIDER, SyncTaskEndService.class, "/house/sync/task/end", "house", null, -1, Integer.MIN_VALUE));
  }
}
