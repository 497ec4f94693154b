/*
 * Fills the caller's map with one RouteMeta per provider implementation. Each entry is keyed by
 * the fully qualified name of a service interface and covers the figure, safety and building route
 * groups. loadInto is the only method and holds no state; each call does 36 puts into the map it
 * is given. Several keys repeat, and Map.put keeps only the last value per key. So the 36 puts
 * leave at most 22 distinct keys. Every entry is built the same way and differs only in key,
 * implementation class, path and group.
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
import cn.nordalix.building.biz.service.figureprogress.FigureAreaSettingServiceImpl;
import cn.nordalix.building.biz.service.figureprogress.FigureProjectSettingServiceImpl;
import cn.nordalix.building.biz.service.figureprogress.FigureRecordServiceImpl;
import cn.nordalix.building.biz.service.issue.BuildingIssueSearchServiceImpl;
import cn.nordalix.building.biz.service.issue.BuildingIssueSyncServiceImpl;
import cn.nordalix.building.biz.service.issue.BuildingIssueUpdateServiceImpl;
import cn.nordalix.building.biz.service.person.SelectCheckerServiceImpl;
import cn.nordalix.building.biz.service.person.SelectRecipientServiceImpl;
import cn.nordalix.building.biz.service.person.SelectRecorderServiceImpl;
import cn.nordalix.building.biz.service.person.SelectRepairerServiceImpl;
import cn.nordalix.building.biz.service.safety.SafetyClassificationServiceImpl;
import cn.nordalix.building.biz.service.safety.SafetyExecTaskRecordServiceImpl;
import cn.nordalix.building.biz.service.safety.SafetyInspectionObjectServiceImpl;
import cn.nordalix.building.biz.service.safety.SafetyRecordServiceImpl;
import cn.nordalix.building.biz.service.safety.SafetyTaskServiceImpl;
import cn.nordalix.building.biz.service.task.BuildingTaskServiceImpl;
import cn.nordalix.building.biz.service.todo.BuildingTodoServiceImpl;
import cn.nordalix.building.biz.sync.service.building.SyncBuildingCommonService;
import cn.nordalix.building.biz.sync.service.building.SyncBuildingIssueService;
import cn.nordalix.building.biz.sync.service.building.SyncBuildingTaskEndService;
import cn.nordalix.building.biz.sync.service.building.SyncBuildingTodoRelevantService;
import cn.nordalix.building.biz.sync.service.building.SyncBuildingTodoService;
import cn.nordalix.building.biz.sync.service.figureprogress.SyncFigureCommonService;
import cn.nordalix.building.biz.sync.service.figureprogress.SyncFigureRecordUploadService;
import cn.nordalix.building.biz.sync.service.safety.SyncSafetyCommonService;
import cn.nordalix.building.biz.sync.service.safety.SyncSafetyRecordUploadService;
import cn.nordalix.building.biz.sync.service.safety.SyncSafetyTaskEndService;

import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IProviderGroup;

/**
 * Implements IProviderGroup so the router's loading code can call loadInto on it. The class name
 * ends in building, but the group strings inside also include figure and safety.
 */
public class ARouter$$Providers$$building implements IProviderGroup {
  /**
   * Adds entries to the map it is given and returns nothing. It neither reads nor clears what is
   * already there, so a key already present is overwritten, whether it came from an earlier put
   * here or from elsewhere. A null map fails at the first put with a NullPointerException.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Each RouteMeta.build call passes RouteType.PROVIDER, the implementation class, the route
    // path, the group, a null parameter-type map, priority -1 and an extra value of
    // Integer.MIN_VALUE. The group equals the path's first segment: /figure/service/area_setting
    // gives figure, matching the string passed here. Keep path and group in step when editing an
    // entry.
    providers.put("cn.nordalix.building.biz.service.figureprogress.FigureAreaSettingService", RouteMeta.build(RouteType.PROVIDER, FigureAreaSettingServiceImpl.class, "/figure/service/area_setting", "figure", null, -1, -2147483648));
    providers.put("cn.nordalix.building.biz.service.figureprogress.FigureProjectSettingService", RouteMeta.build(RouteType.PROVIDER, FigureProjectSettingServiceImpl.class, "/figure/service/project_setting", "figure", null, -1, -2147483648));
    providers.put("cn.nordalix.building.biz.service.figureprogress.FigureRecordService", RouteMeta.build(RouteType.PROVIDER, FigureRecordServiceImpl.class, "/figure/service/record", "figure", null, -1, -2147483648));
    // SyncBizService is the shared key for every sync class in this file, so the next line
    // replaces this entry within the same call. After loadInto returns, the key holds the last of
    // its ten puts, SyncBuildingTodoRelevantService.
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncFigureCommonService.class, "/figure/sync/common", "figure", null, -1, -2147483648));
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncFigureRecordUploadService.class, "/figure/sync/record/upload", "figure", null, -1, -2147483648));
    // From here through the safety sync lines the group is safety, again taken from the first path
    // segment, though these entries go into the same map as the figure and building ones.
    providers.put("cn.nordalix.building.biz.service.safety.SafetyClassificationService", RouteMeta.build(RouteType.PROVIDER, SafetyClassificationServiceImpl.class, "/safety/service/classification", "safety", null, -1, -2147483648));
    providers.put("cn.nordalix.building.biz.service.safety.SafetyExecTaskRecordService", RouteMeta.build(RouteType.PROVIDER, SafetyExecTaskRecordServiceImpl.class, "/safety/service/exec_task", "safety", null, -1, -2147483648));
    providers.put("cn.nordalix.building.biz.service.safety.SafetyInspectionObjectService", RouteMeta.build(RouteType.PROVIDER, SafetyInspectionObjectServiceImpl.class, "/safety/service/inspection_object", "safety", null, -1, -2147483648));
    providers.put("cn.nordalix.building.biz.service.safety.SafetyRecordService", RouteMeta.build(RouteType.PROVIDER, SafetyRecordServiceImpl.class, "/safety/service/record", "safety", null, -1, -2147483648));
    providers.put("cn.nordalix.building.biz.service.safety.SafetyTaskService", RouteMeta.build(RouteType.PROVIDER, SafetyTaskServiceImpl.class, "/safety/service/task", "safety", null, -1, -2147483648));
    // Three more puts under the shared SyncBizService key, each overwriting the previous one, so
    // none of the safety sync classes is what the key finally holds after this call.
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncSafetyCommonService.class, "/safety/sync/common", "safety", null, -1, -2147483648));
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncSafetyRecordUploadService.class, "/safety/sync/record/upload", "safety", null, -1, -2147483648));
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncSafetyTaskEndService.class, "/safety/sync/task/end", "safety", null, -1, -2147483648));
    // The key names an interface in the brirevio define package rather than in this module's
    // packages. The collaboration group puts the same key string, so if both groups fill one map,
    // whichever runs later decides which implementation that key maps to.
    providers.put("cn.nordalix.brirevio.service.define.ModuleAddIssueService", RouteMeta.build(RouteType.PROVIDER, QuickAddIssueServiceImpl.class, "/building/service/add_issue", "building", null, -1, -2147483648));
    providers.put("cn.nordalix.building.biz.service.area.BuildingAreaHistoryService", RouteMeta.build(RouteType.PROVIDER, BuildingAreaHistoryServiceImpl.class, "/building/service/area/history", "building", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.define.ModuleTodoService", RouteMeta.build(RouteType.PROVIDER, BuildingTodoServiceImpl.class, "/building/service/building_todo_issue", "building", null, -1, -2147483648));
    // EditDescService is put twice in a row. The issue-description entry on the next line replaces
    // this custom-description one under the interface key; the two entries differ only in class
    // and path.
    providers.put("cn.nordalix.brirevio.service.define.EditDescService", RouteMeta.build(RouteType.PROVIDER, EditCustomDescServiceImpl.class, "/building/service/edit/custom_desc", "building", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.define.EditDescService", RouteMeta.build(RouteType.PROVIDER, EditIssueDescServiceImpl.class, "/building/service/edit/issue_desc", "building", null, -1, -2147483648));
    providers.put("cn.nordalix.building.biz.service.issue.BuildingIssueSearchService", RouteMeta.build(RouteType.PROVIDER, BuildingIssueSearchServiceImpl.class, "/building/service/issue/search", "building", null, -1, -2147483648));
    providers.put("cn.nordalix.building.biz.service.issue.BuildingIssueSyncService", RouteMeta.build(RouteType.PROVIDER, BuildingIssueSyncServiceImpl.class, "/building/service/issue/sync", "building", null, -1, -2147483648));
    providers.put("cn.nordalix.building.biz.service.issue.BuildingIssueUpdateService", RouteMeta.build(RouteType.PROVIDER, BuildingIssueUpdateServiceImpl.class, "/building/service/issue/update", "building", null, -1, -2147483648));
    // This is the first of five puts under SelectPersonService in this method: this one, the
    // checker, recipient and recorder selectors, and the repairer-by-id selector. The key ends up
    // mapped to SelectRepairerByIdServiceImpl.
    providers.put("cn.nordalix.brirevio.service.define.SelectPersonService", RouteMeta.build(RouteType.PROVIDER, NoticeIssueRepairerServiceImpl.class, "/building/service/notice_issue_repairer", "building", null, -1, -2147483648));
    providers.put("cn.nordalix.building.biz.service.BuildingResponsibleHistoryService", RouteMeta.build(RouteType.PROVIDER, BuildingResponsibleHistoryServiceImpl.class, "/building/service/responsible/history", "building", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.define.SelectAreaService", RouteMeta.build(RouteType.PROVIDER, SelectAreaServiceImpl.class, "/building/service/select/area", "building", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.define.SelectPersonService", RouteMeta.build(RouteType.PROVIDER, SelectCheckerServiceImpl.class, "/building/service/select/checker", "building", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.define.SelectPersonService", RouteMeta.build(RouteType.PROVIDER, SelectRecipientServiceImpl.class, "/building/service/select/recipient", "building", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.define.SelectPersonService", RouteMeta.build(RouteType.PROVIDER, SelectRecorderServiceImpl.class, "/building/service/select/recorder", "building", null, -1, -2147483648));
    // SelectRepairerServiceImpl goes under SelectPartnerPersonService, a separate key, so the
    // SelectPersonService puts around it do not replace it.
    providers.put("cn.nordalix.brirevio.service.define.SelectPartnerPersonService", RouteMeta.build(RouteType.PROVIDER, SelectRepairerServiceImpl.class, "/building/service/select/repairer", "building", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.define.SelectPersonService", RouteMeta.build(RouteType.PROVIDER, SelectRepairerByIdServiceImpl.class, "/building/service/select/repairer_by_id", "building", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.define.SelectResponsibleUnitService", RouteMeta.build(RouteType.PROVIDER, SelectResponsibleUnitServiceImpl.class, "/building/service/select/responsible_unit", "building", null, -1, -2147483648));
    providers.put("cn.nordalix.building.biz.service.task.BuildingTaskService", RouteMeta.build(RouteType.PROVIDER, BuildingTaskServiceImpl.class, "/building/service/task", "building", null, -1, -2147483648));
    // The five closing puts share the SyncBizService key; counting the figure and safety ones,
    // that key is written ten times. The 36 puts therefore add at most 22 keys: 36 minus 9 repeat
    // sync puts, 4 repeat SelectPersonService puts and 1 repeat EditDescService put.
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncBuildingCommonService.class, "/building/sync/building/common", "building", null, -1, -2147483648));
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncBuildingIssueService.class, "/building/sync/issue", "building", null, -1, -2147483648));
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncBuildingTaskEndService.class, "/building/sync/task/end", "building", null, -1, -2147483648));
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncBuildingTodoService.class, "/building/sync/todo", "building", null, -1, -2147483648));
    // As the final put for SyncBizService, this entry is what the key holds when loadInto returns.
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncBuildingTodoRelevantService.class, "/building/sync/todo/relevant", "building", null, -1, -2147483648));
  }
}
