/*
 * Fills ARouter's provider index, which navigation(Class) consults with the interface's full name
 * to find the implementing class and its path. Each entry carries a path under /assessment with
 * group assessment, so a type lookup then continues through that group's path table.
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

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/**
 * Registers the assessment providers by interface name, for navigation(Class). The shared
 * TakePhotoService, SelectPersonService and SyncBizService keys keep whichever group is loaded
 * last; their callers go by path.
 */
public class ARouter$$Providers$$assessment implements IProviderGroup {
  /**
   * Keys are fully qualified interface names, not paths. Each key must be the exact name of the
   * interface a caller passes to navigation(Class), or the lookup finds nothing.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.nordalix.assessment.biz.service.IssueService", RouteMeta.build(RouteType.PROVIDER, IssueServiceImpl.class, "/assessment/service/issue", "assessment", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.assessment.biz.service.PhotoLibraryService", RouteMeta.build(RouteType.PROVIDER, PhotoLibraryServiceImpl.class, "/assessment/service/photo_library", "assessment", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.assessment.biz.service.RepairerInfoService", RouteMeta.build(RouteType.PROVIDER, RepairerInfoServiceImpl.class, "/assessment/service/repairer_info", "assessment", null, -1, Integer.MIN_VALUE));
    // SelectUserInProjectServiceImpl fulfils SelectPersonService here, and its path has three
    // segments after the group. A lookup by this interface returns that class only while this
    // entry is the one left in the shared map.
    providers.put("cn.nordalix.brirevio.service.define.SelectPersonService", RouteMeta.build(RouteType.PROVIDER, SelectUserInProjectServiceImpl.class, "/assessment/service/select/user_in_project", "assessment", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.brirevio.service.define.TakePhotoService", RouteMeta.build(RouteType.PROVIDER, RepeatTakePhotoServiceImpl.class, "/assessment/service/take_photo_repeat", "assessment", null, -1, Integer.MIN_VALUE));
    // The order of puts within this table does not matter, because all eight keys here differ.
    // TaskService and TaskClsService are separate keys with separate classes and paths.
    providers.put("cn.nordalix.assessment.biz.service.TaskService", RouteMeta.build(RouteType.PROVIDER, TaskServiceImpl.class, "/assessment/service/task", "assessment", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.assessment.biz.service.TaskClsService", RouteMeta.build(RouteType.PROVIDER, TaskClsServiceImpl.class, "/assessment/service/task_cls", "assessment", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncAssessmentService.class, "/assessment/sync", "assessment", null, -1, Integer.MIN_VALUE));
  }
}
