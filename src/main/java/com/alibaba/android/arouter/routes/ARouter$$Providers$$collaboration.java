/*
 * Registers the collaboration module's provider implementations in the caller's map, keyed by
 * service-interface name and grouped under collaboration. loadInto does 12 puts and keeps no
 * state. The SelectPersonService and SyncBizService keys each appear twice, so at most 10 distinct
 * keys result. Four key strings (add-issue, select-area, select-person, sync) match ones the
 * building group also writes.
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.collaboration.biz.service.AreaHistoryServiceImpl;
import cn.nordalix.collaboration.biz.service.IssueGroupServiceImpl;
import cn.nordalix.collaboration.biz.service.IssueLogServiceImpl;
import cn.nordalix.collaboration.biz.service.IssueServiceImpl;
import cn.nordalix.collaboration.biz.service.JobClsInfoServiceImpl;
import cn.nordalix.collaboration.biz.service.ProjectJobClsSettingServiceImpl;
import cn.nordalix.collaboration.biz.service.QuickAddIssueServiceImpl;
import cn.nordalix.collaboration.biz.service.SelectAreaServiceImpl;
import cn.nordalix.collaboration.biz.service.selectperson.SelectUserByRoleServiceImpl;
import cn.nordalix.collaboration.biz.service.selectperson.SelectUserInProjectServiceImpl;
import cn.nordalix.collaboration.biz.sync.service.SyncCollaborationCommonService;
import cn.nordalix.collaboration.biz.sync.service.SyncCollaborationUploadService;

import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IProviderGroup;

/**
 * An IProviderGroup whose entries all carry group collaboration, the first segment of each path.
 */
public class ARouter$$Providers$$collaboration implements IProviderGroup {
  /**
   * Puts into the given map without checking for existing keys, so a value already stored under
   * one of these interface names is replaced.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // This QuickAddIssueServiceImpl is the collaboration module's own class, imported from its own
    // package. Only the key string is shared with the building group's add-issue entry.
    providers.put("cn.nordalix.brirevio.service.define.ModuleAddIssueService", RouteMeta.build(RouteType.PROVIDER, QuickAddIssueServiceImpl.class, "/collaboration/service/add_issue", "collaboration", null, -1, -2147483648));
    providers.put("cn.nordalix.collaboration.biz.service.AreaHistoryService", RouteMeta.build(RouteType.PROVIDER, AreaHistoryServiceImpl.class, "/collaboration/service/area/history", "collaboration", null, -1, -2147483648));
    providers.put("cn.nordalix.collaboration.biz.service.IssueService", RouteMeta.build(RouteType.PROVIDER, IssueServiceImpl.class, "/collaboration/service/issue", "collaboration", null, -1, -2147483648));
    providers.put("cn.nordalix.collaboration.biz.service.IssueGroupService", RouteMeta.build(RouteType.PROVIDER, IssueGroupServiceImpl.class, "/collaboration/service/issue_group", "collaboration", null, -1, -2147483648));
    providers.put("cn.nordalix.collaboration.biz.service.IssueLogService", RouteMeta.build(RouteType.PROVIDER, IssueLogServiceImpl.class, "/collaboration/service/issue_log", "collaboration", null, -1, -2147483648));
    providers.put("cn.nordalix.collaboration.biz.service.JobClsInfoService", RouteMeta.build(RouteType.PROVIDER, JobClsInfoServiceImpl.class, "/collaboration/service/job_cls_info", "collaboration", null, -1, -2147483648));
    providers.put("cn.nordalix.collaboration.biz.service.ProjectJobClsSettingService", RouteMeta.build(RouteType.PROVIDER, ProjectJobClsSettingServiceImpl.class, "/collaboration/service/project_job_cls_setting", "collaboration", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.define.SelectAreaService", RouteMeta.build(RouteType.PROVIDER, SelectAreaServiceImpl.class, "/collaboration/service/select/area", "collaboration", null, -1, -2147483648));
    // The user-in-project entry on the next line overwrites this user-by-role entry under
    // SelectPersonService within this call.
    providers.put("cn.nordalix.brirevio.service.define.SelectPersonService", RouteMeta.build(RouteType.PROVIDER, SelectUserByRoleServiceImpl.class, "/collaboration/service/select/user_by_role", "collaboration", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.define.SelectPersonService", RouteMeta.build(RouteType.PROVIDER, SelectUserInProjectServiceImpl.class, "/collaboration/service/select/user_in_project", "collaboration", null, -1, -2147483648));
    // Of the two SyncBizService puts, the upload class on the next line is what the key holds
    // after the call.
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncCollaborationCommonService.class, "/collaboration/sync/common", "collaboration", null, -1, -2147483648));
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncCollaborationUploadService.class, "/collaboration/sync/update", "collaboration", null, -1, -2147483648));
  }
}
