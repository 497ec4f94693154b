/*
 * Fills the route table for the assessment group with one activity route and eight provider
 * routes, each keyed by its own path and naming the class ARouter should open or instantiate for
 * it. loadInto only writes into the map it is given and keeps no state, so calling it twice just
 * puts the same nine keys again with equal entries.
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.assessment.biz.service.IssueServiceImpl;
import cn.nordalix.assessment.biz.service.PhotoLibraryServiceImpl;
import cn.nordalix.assessment.biz.service.RepairerInfoServiceImpl;
import cn.nordalix.assessment.biz.service.RepeatTakePhotoServiceImpl;
import cn.nordalix.assessment.biz.service.SelectUserInProjectServiceImpl;
import cn.nordalix.assessment.biz.service.TaskClsServiceImpl;
import cn.nordalix.assessment.biz.service.TaskServiceImpl;
import cn.nordalix.assessment.biz.sync.api.SyncAssessmentService;
import cn.nordalix.assessment.ui.activity.MainActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$assessment implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry repeats its map key as the path argument and uses "assessment" as the group,
    // which is also the first segment of each path; null attaches no parameter-type map, and the
    // trailing -1 and Integer.MIN_VALUE are identical on every entry here.
    atlas.put("/assessment/activity/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/assessment/activity/main", "assessment", null, -1, Integer.MIN_VALUE));
    atlas.put("/assessment/service/issue", RouteMeta.build(RouteType.PROVIDER, IssueServiceImpl.class, "/assessment/service/issue", "assessment", null, -1, Integer.MIN_VALUE));
    atlas.put("/assessment/service/photo_library", RouteMeta.build(RouteType.PROVIDER, PhotoLibraryServiceImpl.class, "/assessment/service/photo_library", "assessment", null, -1, Integer.MIN_VALUE));
    atlas.put("/assessment/service/repairer_info", RouteMeta.build(RouteType.PROVIDER, RepairerInfoServiceImpl.class, "/assessment/service/repairer_info", "assessment", null, -1, Integer.MIN_VALUE));
    atlas.put("/assessment/service/select/user_in_project", RouteMeta.build(RouteType.PROVIDER, SelectUserInProjectServiceImpl.class, "/assessment/service/select/user_in_project", "assessment", null, -1, Integer.MIN_VALUE));
    atlas.put("/assessment/service/take_photo_repeat", RouteMeta.build(RouteType.PROVIDER, RepeatTakePhotoServiceImpl.class, "/assessment/service/take_photo_repeat", "assessment", null, -1, Integer.MIN_VALUE));
    atlas.put("/assessment/service/task", RouteMeta.build(RouteType.PROVIDER, TaskServiceImpl.class, "/assessment/service/task", "assessment", null, -1, Integer.MIN_VALUE));
    atlas.put("/assessment/service/task_cls", RouteMeta.build(RouteType.PROVIDER, TaskClsServiceImpl.class, "/assessment/service/task_cls", "assessment", null, -1, Integer.MIN_VALUE));
    // This key has only two segments but is still an exact map key, so a path such as
    // "/assessment/sync/x" would not match it; its class comes from the biz.sync.api package,
    // while the other providers come from biz.service.
    atlas.put("/assessment/sync", RouteMeta.build(RouteType.PROVIDER, SyncAssessmentService.class, "/assessment/sync", "assessment", null, -1, Integer.MIN_VALUE));
  }
}
