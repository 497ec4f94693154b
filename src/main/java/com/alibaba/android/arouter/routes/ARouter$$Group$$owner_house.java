/*
 * Registers the owner_house route group: loadInto fills the router's path table with two activity
 * paths, one fragment path and eighteen provider paths, each mapped to the class that serves it.
 * Each entry is keyed by the same string it passes as its path argument. Every entry names
 * "owner_house" as its group, which is the first segment of each path and is how ARouter picks
 * this class when a path in the group is first requested. The method keeps no state of its own,
 * and the map it is given is the only thing it changes.
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.prirerio.biz.service.AppConfigServiceImpl;
import cn.nordalix.prirerio.biz.service.CheckerServiceImpl;
import cn.nordalix.prirerio.biz.service.EditCustomDescServiceImpl;
import cn.nordalix.prirerio.biz.service.EditIssueDescServiceImpl;
import cn.nordalix.prirerio.biz.service.HouseNameServiceImpl;
import cn.nordalix.prirerio.biz.service.IssueAttachmentServiceImpl;
import cn.nordalix.prirerio.biz.service.IssueConditionSettingServiceImpl;
import cn.nordalix.prirerio.biz.service.IssueServiceImpl;
import cn.nordalix.prirerio.biz.service.MeasureServiceImpl;
import cn.nordalix.prirerio.biz.service.SelectPosterUserServiceImpl;
import cn.nordalix.prirerio.biz.service.SelectUserInProjectServiceImpl;
import cn.nordalix.prirerio.biz.service.StockServiceImpl;
import cn.nordalix.prirerio.biz.service.TakePhotoWithSkipServiceImpl;
import cn.nordalix.prirerio.biz.service.TaskServiceImpl;
import cn.nordalix.prirerio.biz.service.UserPermissionServiceImpl;
import cn.nordalix.prirerio.sync.service.SyncPrireRioCommonService;
import cn.nordalix.prirerio.sync.service.SyncOwnerIssueService;
import cn.nordalix.prirerio.sync.service.SyncOwnerUploadService;
import cn.nordalix.prirerio.ui.activity.PosterTaskListActivity;
import cn.nordalix.prirerio.ui.activity.TaskListActivity;
import cn.nordalix.prirerio.ui.fragment.OwnerBoardFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IRouteGroup;

/**
 * Implements IRouteGroup so the router can create this class and call loadInto on it; the class
 * has no fields, so a repeated call just puts the same entries again.
 */
public class ARouter$$Group$$owner_house implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // RouteMeta.build takes, in order, the route type, the destination class, the path, the group,
    // a parameter-type map, a priority and an extra value. The map is null here, so no typed
    // parameters are declared, and every entry in this method passes the same null, -1 and
    // Integer.MIN_VALUE.
    atlas.put("/owner_house/activity/main", RouteMeta.build(RouteType.ACTIVITY, TaskListActivity.class, "/owner_house/activity/main", "owner_house", null, -1, Integer.MIN_VALUE));
    atlas.put("/owner_house/activity/poster", RouteMeta.build(RouteType.ACTIVITY, PosterTaskListActivity.class, "/owner_house/activity/poster", "owner_house", null, -1, Integer.MIN_VALUE));
    // A FRAGMENT route resolves to OwnerBoardFragment instead of starting a screen, so a caller
    // navigating to this path gets a fragment object back to place itself.
    atlas.put("/owner_house/fragment/board", RouteMeta.build(RouteType.FRAGMENT, OwnerBoardFragment.class, "/owner_house/fragment/board", "owner_house", null, -1, Integer.MIN_VALUE));
    // From here to the end every entry is a PROVIDER route mapping a service path to its
    // implementation class; callers look these up by path string, so changing a string here
    // without changing the callers makes the lookup fail.
    atlas.put("/owner_house/service/app_config", RouteMeta.build(RouteType.PROVIDER, AppConfigServiceImpl.class, "/owner_house/service/app_config", "owner_house", null, -1, Integer.MIN_VALUE));
    atlas.put("/owner_house/service/checker", RouteMeta.build(RouteType.PROVIDER, CheckerServiceImpl.class, "/owner_house/service/checker", "owner_house", null, -1, Integer.MIN_VALUE));
    atlas.put("/owner_house/service/edit_custom_desc", RouteMeta.build(RouteType.PROVIDER, EditCustomDescServiceImpl.class, "/owner_house/service/edit_custom_desc", "owner_house", null, -1, Integer.MIN_VALUE));
    atlas.put("/owner_house/service/edit_issue_desc", RouteMeta.build(RouteType.PROVIDER, EditIssueDescServiceImpl.class, "/owner_house/service/edit_issue_desc", "owner_house", null, -1, Integer.MIN_VALUE));
    atlas.put("/owner_house/service/house_name", RouteMeta.build(RouteType.PROVIDER, HouseNameServiceImpl.class, "/owner_house/service/house_name", "owner_house", null, -1, Integer.MIN_VALUE));
    atlas.put("/owner_house/service/issue", RouteMeta.build(RouteType.PROVIDER, IssueServiceImpl.class, "/owner_house/service/issue", "owner_house", null, -1, Integer.MIN_VALUE));
    // A path can have more than three segments and still belong to group "owner_house", since only
    // the first segment names the group. It is also a separate key from the plain issue path
    // above, so the two never collide.
    atlas.put("/owner_house/service/issue/condition_setting", RouteMeta.build(RouteType.PROVIDER, IssueConditionSettingServiceImpl.class, "/owner_house/service/issue/condition_setting", "owner_house", null, -1, Integer.MIN_VALUE));
    atlas.put("/owner_house/service/issue_attachment", RouteMeta.build(RouteType.PROVIDER, IssueAttachmentServiceImpl.class, "/owner_house/service/issue_attachment", "owner_house", null, -1, Integer.MIN_VALUE));
    atlas.put("/owner_house/service/measure", RouteMeta.build(RouteType.PROVIDER, MeasureServiceImpl.class, "/owner_house/service/measure", "owner_house", null, -1, Integer.MIN_VALUE));
    atlas.put("/owner_house/service/select/user_in_project", RouteMeta.build(RouteType.PROVIDER, SelectUserInProjectServiceImpl.class, "/owner_house/service/select/user_in_project", "owner_house", null, -1, Integer.MIN_VALUE));
    atlas.put("/owner_house/service/select_poster_user", RouteMeta.build(RouteType.PROVIDER, SelectPosterUserServiceImpl.class, "/owner_house/service/select_poster_user", "owner_house", null, -1, Integer.MIN_VALUE));
    atlas.put("/owner_house/service/take_photo_with_skip", RouteMeta.build(RouteType.PROVIDER, TakePhotoWithSkipServiceImpl.class, "/owner_house/service/take_photo_with_skip", "owner_house", null, -1, Integer.MIN_VALUE));
    atlas.put("/owner_house/service/task", RouteMeta.build(RouteType.PROVIDER, TaskServiceImpl.class, "/owner_house/service/task", "owner_house", null, -1, Integer.MIN_VALUE));
    atlas.put("/owner_house/service/task_stock", RouteMeta.build(RouteType.PROVIDER, StockServiceImpl.class, "/owner_house/service/task_stock", "owner_house", null, -1, Integer.MIN_VALUE));
    atlas.put("/owner_house/service/user_permission", RouteMeta.build(RouteType.PROVIDER, UserPermissionServiceImpl.class, "/owner_house/service/user_permission", "owner_house", null, -1, Integer.MIN_VALUE));
    // The three sync paths use the /owner_house/sync/ prefix rather than /service/, but they share
    // the group, so they load in the same loadInto call as the services above.
    atlas.put("/owner_house/sync/house/common", RouteMeta.build(RouteType.PROVIDER, SyncPrireRioCommonService.class, "/owner_house/sync/house/common", "owner_house", null, -1, Integer.MIN_VALUE));
    atlas.put("/owner_house/sync/issue", RouteMeta.build(RouteType.PROVIDER, SyncOwnerIssueService.class, "/owner_house/sync/issue", "owner_house", null, -1, Integer.MIN_VALUE));
    // Keys are plain Map keys, so a second put with an identical path would replace the earlier
    // entry; each path string in this method must stay unique.
    atlas.put("/owner_house/sync/upload", RouteMeta.build(RouteType.PROVIDER, SyncOwnerUploadService.class, "/owner_house/sync/upload", "owner_house", null, -1, Integer.MIN_VALUE));
  }
}
