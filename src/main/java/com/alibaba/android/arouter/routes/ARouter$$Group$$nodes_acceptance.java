/*
 * Adds the nodes_acceptance group's eighteen routes to the router's path table: two activities and
 * sixteen providers, all with classes from the lorrovex package. Several of those classes share
 * simple names with house-group classes, such as EditCustomDescServiceImpl,
 * EditIssueDescServiceImpl and TaskServiceImpl, and only the imports pick the lorrovex ones. This
 * group is distinct from "node_acceptance", which differs by one letter and holds a different
 * route.
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.lorrovex.biz.service.EditCustomDescServiceImpl;
import cn.nordalix.lorrovex.biz.service.EditIssueDescServiceImpl;
import cn.nordalix.lorrovex.biz.service.HouseNameServiceImpl;
import cn.nordalix.lorrovex.biz.service.IssueAttachmentServiceImpl;
import cn.nordalix.lorrovex.biz.service.IssueConditionSettingServiceImpl;
import cn.nordalix.lorrovex.biz.service.IssueServiceImpl;
import cn.nordalix.lorrovex.biz.service.MeasureServiceImpl;
import cn.nordalix.lorrovex.biz.service.SelectPosterUserServiceImpl;
import cn.nordalix.lorrovex.biz.service.SelectUserInProjectServiceImpl;
import cn.nordalix.lorrovex.biz.service.StockServiceImpl;
import cn.nordalix.lorrovex.biz.service.TakePhotoWithSkipServiceImpl;
import cn.nordalix.lorrovex.biz.service.TaskServiceImpl;
import cn.nordalix.lorrovex.biz.service.UserPermissionServiceImpl;
import cn.nordalix.lorrovex.sync.service.SyncNodeHouseCommonService;
import cn.nordalix.lorrovex.sync.service.SyncNodeIssueService;
import cn.nordalix.lorrovex.sync.service.SyncNodeUploadService;
import cn.nordalix.lorrovex.ui.activity.PosterTaskListActivity;
import cn.nordalix.lorrovex.ui.activity.TaskListActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IRouteGroup;

/**
 * Implements the route-group contract for paths whose first segment is "nodes_acceptance".
 */
public class ARouter$$Group$$nodes_acceptance implements IRouteGroup {
  /**
   * Each put uses its path both as the map key and as the RouteMeta path, with the same null, -1
   * and Integer.MIN_VALUE arguments. Adding a route therefore means keeping those two strings
   * equal.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The "main" path reaches TaskListActivity, not a class named after main, so the route string
    // is the only link between path and screen.
    atlas.put("/nodes_acceptance/activity/main", RouteMeta.build(RouteType.ACTIVITY, TaskListActivity.class, "/nodes_acceptance/activity/main", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    // PosterTaskListActivity sits at "activity/poster", while the poster-user picker is a provider
    // further down at "service/select_poster_user".
    atlas.put("/nodes_acceptance/activity/poster", RouteMeta.build(RouteType.ACTIVITY, PosterTaskListActivity.class, "/nodes_acceptance/activity/poster", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    // This group puts the edit routes directly under "service/" with underscores, while the house
    // group uses "edit/custom_desc". The same class name appears in both groups with different
    // paths.
    atlas.put("/nodes_acceptance/service/edit_custom_desc", RouteMeta.build(RouteType.PROVIDER, EditCustomDescServiceImpl.class, "/nodes_acceptance/service/edit_custom_desc", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    atlas.put("/nodes_acceptance/service/edit_issue_desc", RouteMeta.build(RouteType.PROVIDER, EditIssueDescServiceImpl.class, "/nodes_acceptance/service/edit_issue_desc", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    atlas.put("/nodes_acceptance/service/house_name", RouteMeta.build(RouteType.PROVIDER, HouseNameServiceImpl.class, "/nodes_acceptance/service/house_name", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    // The bare "service/issue" route and the "service/issue/..." routes below are separate keys,
    // and no prefix match links them.
    atlas.put("/nodes_acceptance/service/issue", RouteMeta.build(RouteType.PROVIDER, IssueServiceImpl.class, "/nodes_acceptance/service/issue", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    // IssueConditionSettingServiceImpl is the lorrovex class. The house group maps its own
    // class of the same name under its own path.
    atlas.put("/nodes_acceptance/service/issue/condition_setting", RouteMeta.build(RouteType.PROVIDER, IssueConditionSettingServiceImpl.class, "/nodes_acceptance/service/issue/condition_setting", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    atlas.put("/nodes_acceptance/service/issue_attachment", RouteMeta.build(RouteType.PROVIDER, IssueAttachmentServiceImpl.class, "/nodes_acceptance/service/issue_attachment", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    atlas.put("/nodes_acceptance/service/measure", RouteMeta.build(RouteType.PROVIDER, MeasureServiceImpl.class, "/nodes_acceptance/service/measure", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    // Two path styles sit side by side here: "select/user_in_project" nests, while
    // "select_poster_user" does not.
    atlas.put("/nodes_acceptance/service/select/user_in_project", RouteMeta.build(RouteType.PROVIDER, SelectUserInProjectServiceImpl.class, "/nodes_acceptance/service/select/user_in_project", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    atlas.put("/nodes_acceptance/service/select_poster_user", RouteMeta.build(RouteType.PROVIDER, SelectPosterUserServiceImpl.class, "/nodes_acceptance/service/select_poster_user", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    atlas.put("/nodes_acceptance/service/take_photo_with_skip", RouteMeta.build(RouteType.PROVIDER, TakePhotoWithSkipServiceImpl.class, "/nodes_acceptance/service/take_photo_with_skip", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    // TaskServiceImpl here is the lorrovex class, not the house one at "/house/service/task".
    atlas.put("/nodes_acceptance/service/task", RouteMeta.build(RouteType.PROVIDER, TaskServiceImpl.class, "/nodes_acceptance/service/task", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    // The "task_stock" path maps StockServiceImpl, and it is the path, not the class name, that
    // callers pass.
    atlas.put("/nodes_acceptance/service/task_stock", RouteMeta.build(RouteType.PROVIDER, StockServiceImpl.class, "/nodes_acceptance/service/task_stock", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    atlas.put("/nodes_acceptance/service/user_permission", RouteMeta.build(RouteType.PROVIDER, UserPermissionServiceImpl.class, "/nodes_acceptance/service/user_permission", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    // The three sync routes end the table. They are PROVIDER entries like the services and are
    // fetched as objects by path.
    atlas.put("/nodes_acceptance/sync/house/common", RouteMeta.build(RouteType.PROVIDER, SyncNodeHouseCommonService.class, "/nodes_acceptance/sync/house/common", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    atlas.put("/nodes_acceptance/sync/issue", RouteMeta.build(RouteType.PROVIDER, SyncNodeIssueService.class, "/nodes_acceptance/sync/issue", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    atlas.put("/nodes_acceptance/sync/upload", RouteMeta.build(RouteType.PROVIDER, SyncNodeUploadService.class, "/nodes_acceptance/sync/upload", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
  }
}
