/*
 * Registers the lorrovex module's provider services into the shared provider map. Each entry is
 * keyed by a fully qualified service interface name and points to a RouteMeta with the class, path
 * and group. Most entries use the group nodes_acceptance and this module's own interface keys,
 * while a few use shared interfaces that other groups also register. Puts run in order and a
 * repeated key keeps only its last value, so line order decides which class survives.
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.lorrovex.biz.service.CheckerServiceImpl;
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

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$lorrovex implements IProviderGroup {
  /**
   * Makes 17 puts over 13 distinct keys: EditDescService twice, SelectPersonService twice and
   * SyncBizService three times. Only the map argument is touched, and no other state is involved.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.nordalix.brirevio.service.define.EditDescService", RouteMeta.build(RouteType.PROVIDER, EditCustomDescServiceImpl.class, "/nodes_acceptance/service/edit_custom_desc", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    // Replaces the custom-desc entry above, so EditDescService resolves to this package's
    // EditIssueDescServiceImpl. The house group registers the same key, so where both groups fill
    // one map, whichever loads later wins.
    providers.put("cn.nordalix.brirevio.service.define.EditDescService", RouteMeta.build(RouteType.PROVIDER, EditIssueDescServiceImpl.class, "/nodes_acceptance/service/edit_issue_desc", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.lorrovex.biz.service.HouseNameService", RouteMeta.build(RouteType.PROVIDER, HouseNameServiceImpl.class, "/nodes_acceptance/service/house_name", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.lorrovex.biz.service.IssueService", RouteMeta.build(RouteType.PROVIDER, IssueServiceImpl.class, "/nodes_acceptance/service/issue", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.lorrovex.biz.service.IssueConditionSettingService", RouteMeta.build(RouteType.PROVIDER, IssueConditionSettingServiceImpl.class, "/nodes_acceptance/service/issue/condition_setting", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.lorrovex.biz.service.IssueAttachmentService", RouteMeta.build(RouteType.PROVIDER, IssueAttachmentServiceImpl.class, "/nodes_acceptance/service/issue_attachment", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.lorrovex.biz.service.MeasureService", RouteMeta.build(RouteType.PROVIDER, MeasureServiceImpl.class, "/nodes_acceptance/service/measure", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.brirevio.service.define.SelectPersonService", RouteMeta.build(RouteType.PROVIDER, SelectUserInProjectServiceImpl.class, "/nodes_acceptance/service/select/user_in_project", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    // This second SelectPersonService put replaces SelectUserInProjectServiceImpl with
    // SelectPosterUserServiceImpl.
    providers.put("cn.nordalix.brirevio.service.define.SelectPersonService", RouteMeta.build(RouteType.PROVIDER, SelectPosterUserServiceImpl.class, "/nodes_acceptance/service/select_poster_user", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    // The photo and prirerio groups also register TakePhotoService, so this single entry can be
    // replaced if either of them loads into the same map later.
    providers.put("cn.nordalix.brirevio.service.define.TakePhotoService", RouteMeta.build(RouteType.PROVIDER, TakePhotoWithSkipServiceImpl.class, "/nodes_acceptance/service/take_photo_with_skip", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.lorrovex.biz.service.TaskService", RouteMeta.build(RouteType.PROVIDER, TaskServiceImpl.class, "/nodes_acceptance/service/task", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.lorrovex.biz.service.StockService", RouteMeta.build(RouteType.PROVIDER, StockServiceImpl.class, "/nodes_acceptance/service/task_stock", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.lorrovex.biz.service.UserPermissionService", RouteMeta.build(RouteType.PROVIDER, UserPermissionServiceImpl.class, "/nodes_acceptance/service/user_permission", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncNodeHouseCommonService.class, "/nodes_acceptance/sync/house/common", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncNodeIssueService.class, "/nodes_acceptance/sync/issue", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    // This is the third SyncBizService put in a row, after common and issue. Only
    // SyncNodeUploadService stays under this key, and the first two classes do not remain in this
    // map.
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncNodeUploadService.class, "/nodes_acceptance/sync/upload", "nodes_acceptance", null, -1, Integer.MIN_VALUE));
    // This entry is keyed by this module's own CheckerService interface, which no other line in
    // this method uses, so it is never replaced here.
    providers.put("cn.nordalix.lorrovex.biz.service.CheckerService", RouteMeta.build(RouteType.PROVIDER, CheckerServiceImpl.class, "/node_acceptance/service/checker", "node_acceptance", null, -1, Integer.MIN_VALUE));
  }
}
