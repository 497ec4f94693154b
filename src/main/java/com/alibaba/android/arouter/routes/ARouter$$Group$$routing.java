/*
 * Fills ARouter's path table for the routing group with one screen and six providers, each reached
 * by a path under /routing.
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.routing.biz.service.issue.RoutingIssueServiceImpl;
import cn.nordalix.routing.biz.service.photo.PhotoLibraryServiceImpl;
import cn.nordalix.routing.biz.service.photo.RepeatTakePhotoServiceImpl;
import cn.nordalix.routing.biz.service.role.TaskRoleServiceImpl;
import cn.nordalix.routing.biz.service.task.RoutingTaskServiceImpl;
import cn.nordalix.routing.biz.sync.api.SyncRoutingService;
import cn.nordalix.routing.ui.activity.MainActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table for the "routing" group, named by ARouter$$Root tables; one entry per @Route class.
 */
public class ARouter$$Group$$routing implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This is cn.nordalix.routing.ui.activity.MainActivity. The schedule group registers a
    // different class with the same simple name under /schedule/activity/main, so the path alone
    // decides which one opens.
    atlas.put("/routing/activity/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/routing/activity/main", "routing", null, -1, Integer.MIN_VALUE));
    // PROVIDER entries are instantiated, not started. On the first lookup ARouter creates the
    // class, calls its init and keeps that instance, then returns it for later lookups of the same
    // path.
    atlas.put("/routing/service/issue", RouteMeta.build(RouteType.PROVIDER, RoutingIssueServiceImpl.class, "/routing/service/issue", "routing", null, -1, Integer.MIN_VALUE));
    atlas.put("/routing/service/photo_library", RouteMeta.build(RouteType.PROVIDER, PhotoLibraryServiceImpl.class, "/routing/service/photo_library", "routing", null, -1, Integer.MIN_VALUE));
    atlas.put("/routing/service/take_photo_repeat", RouteMeta.build(RouteType.PROVIDER, RepeatTakePhotoServiceImpl.class, "/routing/service/take_photo_repeat", "routing", null, -1, Integer.MIN_VALUE));
    atlas.put("/routing/service/task", RouteMeta.build(RouteType.PROVIDER, RoutingTaskServiceImpl.class, "/routing/service/task", "routing", null, -1, Integer.MIN_VALUE));
    atlas.put("/routing/service/task_role", RouteMeta.build(RouteType.PROVIDER, TaskRoleServiceImpl.class, "/routing/service/task_role", "routing", null, -1, Integer.MIN_VALUE));
    // This path has only two segments, yet its group is still routing, which is taken from the
    // first segment.
    atlas.put("/routing/sync", RouteMeta.build(RouteType.PROVIDER, SyncRoutingService.class, "/routing/sync", "routing", null, -1, Integer.MIN_VALUE));
  }
}
