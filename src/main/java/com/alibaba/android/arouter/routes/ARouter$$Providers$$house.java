/*
 * Registers the house module's provider services into a shared lookup map. Each entry is keyed by
 * the fully qualified name of a service interface and points to a RouteMeta holding the
 * implementing class, its route path and the group "house". The puts run top to bottom, and
 * Map.put replaces any earlier value under the same key. Where several classes share an interface
 * key, the last line for that key decides which class a by-type lookup gets from this map.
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

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$house implements IProviderGroup {
  /**
   * Makes 21 puts over only 16 distinct keys: EditDescService twice, SelectPersonService three
   * times, SelectAreaService twice and SyncBizService twice. Nothing is read from or removed from
   * the map, and a key already present from another group is replaced rather than merged.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Every RouteMeta.build call passes, in ARouter's argument order, type PROVIDER, the
    // implementing class, the path, the group, a null parameter-type map, priority -1 and extra
    // Integer.MIN_VALUE. A new entry copies those last three values to match its neighbours.
    providers.put("cn.nordalix.house.biz.service.category.CategoryNecessaryLogService", RouteMeta.build(RouteType.PROVIDER, CategoryNecessaryLogServiceImpl.class, "/house/service/category/necessary/log", "house", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.brirevio.service.define.EditDescService", RouteMeta.build(RouteType.PROVIDER, EditCustomDescServiceImpl.class, "/house/service/edit/custom_desc", "house", null, -1, Integer.MIN_VALUE));
    // This line uses the same key as the line above, so this put replaces that entry. A by-type
    // lookup of EditDescService from this map yields EditIssueDescServiceImpl, and swapping the
    // two lines would flip the result.
    providers.put("cn.nordalix.brirevio.service.define.EditDescService", RouteMeta.build(RouteType.PROVIDER, EditIssueDescServiceImpl.class, "/house/service/edit_issue_desc", "house", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.house.biz.service.issue.IssueConditionSettingService", RouteMeta.build(RouteType.PROVIDER, IssueConditionSettingServiceImpl.class, "/house/service/issue/condition_setting", "house", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.house.biz.service.issue.IssueFieldSettingService", RouteMeta.build(RouteType.PROVIDER, IssueFieldSettingServiceImpl.class, "/house/service/issue/field_setting", "house", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.house.biz.service.issue.IssueSearchService", RouteMeta.build(RouteType.PROVIDER, IssueSearchServiceImpl.class, "/house/service/issue/search", "house", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.house.biz.service.issue.IssueSyncService", RouteMeta.build(RouteType.PROVIDER, IssueSyncServiceImpl.class, "/house/service/issue/sync", "house", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.house.biz.service.issue.IssueUpdateService", RouteMeta.build(RouteType.PROVIDER, IssueUpdateServiceImpl.class, "/house/service/issue/update", "house", null, -1, Integer.MIN_VALUE));
    // This is the first of three SelectPersonService entries, and the later ones replace it.
    providers.put("cn.nordalix.brirevio.service.define.SelectPersonService", RouteMeta.build(RouteType.PROVIDER, SelectNoticeRepairerServiceImpl.class, "/house/service/notice_issue_repairer", "house", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.house.biz.service.HouseResponsibleHistoryService", RouteMeta.build(RouteType.PROVIDER, HouseResponsibleHistoryServiceImpl.class, "/house/service/responsible/history", "house", null, -1, Integer.MIN_VALUE));
    // Replaces the notice-repairer entry for SelectPersonService, and is itself replaced by the
    // repairer-by-id entry below.
    providers.put("cn.nordalix.brirevio.service.define.SelectPersonService", RouteMeta.build(RouteType.PROVIDER, SelectCheckerServiceImpl.class, "/house/service/select/checker", "house", null, -1, Integer.MIN_VALUE));
    // SelectAreaService maps first to SelectFilterAreaServiceImpl and is later replaced by
    // SelectIssueAreaServiceImpl. SelectFilterAreaServiceImpl2 on the next line is keyed by
    // FilterAreaService, so it keeps its own entry.
    providers.put("cn.nordalix.brirevio.service.define.SelectAreaService", RouteMeta.build(RouteType.PROVIDER, SelectFilterAreaServiceImpl.class, "/house/service/select/filter_area", "house", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.brirevio.service.define.FilterAreaService", RouteMeta.build(RouteType.PROVIDER, SelectFilterAreaServiceImpl2.class, "/house/service/select/filter_area_2", "house", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.brirevio.service.define.FilterCategoryService", RouteMeta.build(RouteType.PROVIDER, SelectFilterCategoryServiceImpl.class, "/house/service/select/filter_category", "house", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.brirevio.service.define.SelectAreaService", RouteMeta.build(RouteType.PROVIDER, SelectIssueAreaServiceImpl.class, "/house/service/select/issue_area", "house", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.brirevio.service.define.SelectPartnerPersonService", RouteMeta.build(RouteType.PROVIDER, SelectRepairerServiceImpl.class, "/house/service/select/repairer", "house", null, -1, Integer.MIN_VALUE));
    // This is the last SelectPersonService put, so the key ends on SelectRepairerByIdServiceImpl
    // after the order notice repairer, then checker, then this.
    providers.put("cn.nordalix.brirevio.service.define.SelectPersonService", RouteMeta.build(RouteType.PROVIDER, SelectRepairerByIdServiceImpl.class, "/house/service/select/repairer_by_id", "house", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.brirevio.service.define.SelectResponsibleUnitService", RouteMeta.build(RouteType.PROVIDER, SelectResponsibleUnitServiceImpl.class, "/house/service/select/responsible_unit", "house", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.house.biz.service.task.TaskService", RouteMeta.build(RouteType.PROVIDER, TaskServiceImpl.class, "/house/service/task", "house", null, -1, Integer.MIN_VALUE));
    // Both sync entries share the SyncBizService key, so after the next line the map holds
    // SyncTaskEndService in place of SyncHouseCommonService. If another group later fills the same
    // map with this key, its last entry replaces this one in turn.
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncHouseCommonService.class, "/house/sync/house/common", "house", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncTaskEndService.class, "/house/sync/task/end", "house", null, -1, Integer.MIN_VALUE));
  }
}
