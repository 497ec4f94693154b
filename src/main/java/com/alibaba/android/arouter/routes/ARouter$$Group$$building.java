/*
 * Builds the route table for the building group: eight activity routes, two fragment routes and
 * twenty-three provider routes, each keyed by its path. Activity and fragment entries name screens
 * that navigation opens or instantiates, while provider entries name service classes that callers
 * receive as objects. Three different classes are named MainActivity, so one is imported and the
 * other two are written with full package names to keep each path bound to the right class. The
 * method only writes the map and keeps no state.
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.building.biz.service.BuildingResponsibleHistoryServiceImpl;
import cn.nordalix.building.biz.service.NoticeIssueRepairerServiceImpl;
import cn.nordalix.building.biz.service.QuickAddIssueServiceImpl;
import cn.nordalix.building.biz.service.SelectRepairerByIdServiceImpl;
import cn.nordalix.building.biz.service.SelectResponsibleUnitServiceImpl;
import cn.nordalix.building.biz.service.area.EditCustomDescServiceImpl;
import cn.nordalix.building.biz.service.area.EditIssueDescServiceImpl;
import cn.nordalix.building.biz.service.area.SelectAreaServiceImpl;
import cn.nordalix.building.biz.service.category.BuildingAreaHistoryServiceImpl;
import cn.nordalix.building.biz.service.issue.BuildingIssueSearchServiceImpl;
import cn.nordalix.building.biz.service.issue.BuildingIssueSyncServiceImpl;
import cn.nordalix.building.biz.service.issue.BuildingIssueUpdateServiceImpl;
import cn.nordalix.building.biz.service.person.SelectCheckerServiceImpl;
import cn.nordalix.building.biz.service.person.SelectRecipientServiceImpl;
import cn.nordalix.building.biz.service.person.SelectRecorderServiceImpl;
import cn.nordalix.building.biz.service.person.SelectRepairerServiceImpl;
import cn.nordalix.building.biz.service.task.BuildingTaskServiceImpl;
import cn.nordalix.building.biz.service.todo.BuildingTodoServiceImpl;
import cn.nordalix.building.biz.sync.service.building.SyncBuildingCommonService;
import cn.nordalix.building.biz.sync.service.building.SyncBuildingIssueService;
import cn.nordalix.building.biz.sync.service.building.SyncBuildingTaskEndService;
import cn.nordalix.building.biz.sync.service.building.SyncBuildingTodoRelevantService;
import cn.nordalix.building.biz.sync.service.building.SyncBuildingTodoService;
import cn.nordalix.building.ui.activity.NoticeIssueListActivity;
import cn.nordalix.building.ui.activity.StatisticsIssueListActivity;
import cn.nordalix.building.ui.activity.SyncTaskProgressActivity;
import cn.nordalix.building.ui.activity.issue.AddIssueActivity;
import cn.nordalix.building.ui.activity.main.MainActivity;
import cn.nordalix.building.ui.activity.safety.CheckTaskActivity;
import cn.nordalix.building.ui.fragment.BuildingBoardProjectFragment;
import cn.nordalix.building.ui.fragment.BuildingBoardTeamFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Implements IRouteGroup so the router can ask this class for the building group's entries on
 * demand; it has no fields, so every instance contributes the same entries.
 */
public class ARouter$$Group$$building implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each put passes the same string as key and as path, with "building" as group; changing one
    // without the other would leave the map key and the stored path out of step.
    atlas.put("/building/activity/add_issue", RouteMeta.build(RouteType.ACTIVITY, AddIssueActivity.class, "/building/activity/add_issue", "building", null, -1, Integer.MIN_VALUE));
    atlas.put("/building/activity/check_task", RouteMeta.build(RouteType.ACTIVITY, CheckTaskActivity.class, "/building/activity/check_task", "building", null, -1, Integer.MIN_VALUE));
    atlas.put("/building/activity/issue_list", RouteMeta.build(RouteType.ACTIVITY, StatisticsIssueListActivity.class, "/building/activity/issue_list", "building", null, -1, Integer.MIN_VALUE));
    // The simple name MainActivity resolves to the imported ui.activity.main.MainActivity, so this
    // path opens that class and not either of the two MainActivity classes registered further
    // down.
    atlas.put("/building/activity/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/building/activity/main", "building", null, -1, Integer.MIN_VALUE));
    atlas.put("/building/activity/notice_issue_list", RouteMeta.build(RouteType.ACTIVITY, NoticeIssueListActivity.class, "/building/activity/notice_issue_list", "building", null, -1, Integer.MIN_VALUE));
    atlas.put("/building/activity/sync_task", RouteMeta.build(RouteType.ACTIVITY, SyncTaskProgressActivity.class, "/building/activity/sync_task", "building", null, -1, Integer.MIN_VALUE));
    // Written with the full package name because MainActivity already refers to the imported
    // class; dropping the prefix would route /building/figure/activity/main to the main package's
    // activity instead.
    atlas.put("/building/figure/activity/main", RouteMeta.build(RouteType.ACTIVITY, cn.nordalix.building.ui.activity.figureprogress.MainActivity.class, "/building/figure/activity/main", "building", null, -1, Integer.MIN_VALUE));
    // A FRAGMENT entry stores the fragment class; navigating to this path returns a new fragment
    // instance for the caller to place, rather than starting an activity.
    atlas.put("/building/fragment/board/project", RouteMeta.build(RouteType.FRAGMENT, BuildingBoardProjectFragment.class, "/building/fragment/board/project", "building", null, -1, Integer.MIN_VALUE));
    atlas.put("/building/fragment/board/team", RouteMeta.build(RouteType.FRAGMENT, BuildingBoardTeamFragment.class, "/building/fragment/board/team", "building", null, -1, Integer.MIN_VALUE));
    // Qualified in full for the same reason as the figure route, here for the safety package's
    // MainActivity; the same package also supplies CheckTaskActivity, imported for
    // /building/activity/check_task.
    atlas.put("/building/safety/activity/main", RouteMeta.build(RouteType.ACTIVITY, cn.nordalix.building.ui.activity.safety.MainActivity.class, "/building/safety/activity/main", "building", null, -1, Integer.MIN_VALUE));
    // Provider routes start here and run to the end; ARouter builds each of these through its
    // no-argument constructor, so every class listed from here on needs one.
    atlas.put("/building/service/add_issue", RouteMeta.build(RouteType.PROVIDER, QuickAddIssueServiceImpl.class, "/building/service/add_issue", "building", null, -1, Integer.MIN_VALUE));
    atlas.put("/building/service/area/history", RouteMeta.build(RouteType.PROVIDER, BuildingAreaHistoryServiceImpl.class, "/building/service/area/history", "building", null, -1, Integer.MIN_VALUE));
    atlas.put("/building/service/building_todo_issue", RouteMeta.build(RouteType.PROVIDER, BuildingTodoServiceImpl.class, "/building/service/building_todo_issue", "building", null, -1, Integer.MIN_VALUE));
    atlas.put("/building/service/edit/custom_desc", RouteMeta.build(RouteType.PROVIDER, EditCustomDescServiceImpl.class, "/building/service/edit/custom_desc", "building", null, -1, Integer.MIN_VALUE));
    atlas.put("/building/service/edit/issue_desc", RouteMeta.build(RouteType.PROVIDER, EditIssueDescServiceImpl.class, "/building/service/edit/issue_desc", "building", null, -1, Integer.MIN_VALUE));
    atlas.put("/building/service/issue/search", RouteMeta.build(RouteType.PROVIDER, BuildingIssueSearchServiceImpl.class, "/building/service/issue/search", "building", null, -1, Integer.MIN_VALUE));
    // Issue syncing has two classes under different paths, BuildingIssueSyncServiceImpl here and
    // SyncBuildingIssueService at /building/sync/issue; the keys differ, so neither entry replaces
    // the other.
    atlas.put("/building/service/issue/sync", RouteMeta.build(RouteType.PROVIDER, BuildingIssueSyncServiceImpl.class, "/building/service/issue/sync", "building", null, -1, Integer.MIN_VALUE));
    atlas.put("/building/service/issue/update", RouteMeta.build(RouteType.PROVIDER, BuildingIssueUpdateServiceImpl.class, "/building/service/issue/update", "building", null, -1, Integer.MIN_VALUE));
    atlas.put("/building/service/notice_issue_repairer", RouteMeta.build(RouteType.PROVIDER, NoticeIssueRepairerServiceImpl.class, "/building/service/notice_issue_repairer", "building", null, -1, Integer.MIN_VALUE));
    atlas.put("/building/service/responsible/history", RouteMeta.build(RouteType.PROVIDER, BuildingResponsibleHistoryServiceImpl.class, "/building/service/responsible/history", "building", null, -1, Integer.MIN_VALUE));
    atlas.put("/building/service/select/area", RouteMeta.build(RouteType.PROVIDER, SelectAreaServiceImpl.class, "/building/service/select/area", "building", null, -1, Integer.MIN_VALUE));
    atlas.put("/building/service/select/checker", RouteMeta.build(RouteType.PROVIDER, SelectCheckerServiceImpl.class, "/building/service/select/checker", "building", null, -1, Integer.MIN_VALUE));
    atlas.put("/building/service/select/recipient", RouteMeta.build(RouteType.PROVIDER, SelectRecipientServiceImpl.class, "/building/service/select/recipient", "building", null, -1, Integer.MIN_VALUE));
    atlas.put("/building/service/select/recorder", RouteMeta.build(RouteType.PROVIDER, SelectRecorderServiceImpl.class, "/building/service/select/recorder", "building", null, -1, Integer.MIN_VALUE));
    atlas.put("/building/service/select/repairer", RouteMeta.build(RouteType.PROVIDER, SelectRepairerServiceImpl.class, "/building/service/select/repairer", "building", null, -1, Integer.MIN_VALUE));
    atlas.put("/building/service/select/repairer_by_id", RouteMeta.build(RouteType.PROVIDER, SelectRepairerByIdServiceImpl.class, "/building/service/select/repairer_by_id", "building", null, -1, Integer.MIN_VALUE));
    atlas.put("/building/service/select/responsible_unit", RouteMeta.build(RouteType.PROVIDER, SelectResponsibleUnitServiceImpl.class, "/building/service/select/responsible_unit", "building", null, -1, Integer.MIN_VALUE));
    atlas.put("/building/service/task", RouteMeta.build(RouteType.PROVIDER, BuildingTaskServiceImpl.class, "/building/service/task", "building", null, -1, Integer.MIN_VALUE));
    // Sync routes sit under /building/sync/, and this one adds a further "building" segment that
    // any lookup must repeat exactly.
    atlas.put("/building/sync/building/common", RouteMeta.build(RouteType.PROVIDER, SyncBuildingCommonService.class, "/building/sync/building/common", "building", null, -1, Integer.MIN_VALUE));
    atlas.put("/building/sync/issue", RouteMeta.build(RouteType.PROVIDER, SyncBuildingIssueService.class, "/building/sync/issue", "building", null, -1, Integer.MIN_VALUE));
    atlas.put("/building/sync/task/end", RouteMeta.build(RouteType.PROVIDER, SyncBuildingTaskEndService.class, "/building/sync/task/end", "building", null, -1, Integer.MIN_VALUE));
    atlas.put("/building/sync/todo", RouteMeta.build(RouteType.PROVIDER, SyncBuildingTodoService.class, "/building/sync/todo", "building", null, -1, Integer.MIN_VALUE));
    // Last of 33 puts with 33 distinct keys, so the map gains 33 entries, or fewer new ones if it
    // already held some of these paths, which are then replaced.
    atlas.put("/building/sync/todo/relevant", RouteMeta.build(RouteType.PROVIDER, SyncBuildingTodoRelevantService.class, "/building/sync/todo/relevant", "building", null, -1, Integer.MIN_VALUE));
  }
}
