/*
 * Registers the prirerio module's provider services into the shared provider map under the group
 * owner_house, keyed by fully qualified service interface names. Each put wraps the implementing
 * class and its /owner_house path in a RouteMeta. This module's own interfaces, such as
 * AppConfigService, get one entry each, while the shared define and bizsync interfaces are
 * registered several times. Since Map.put keeps only the last value, line order decides which
 * class each shared key keeps.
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

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$prirerio implements IProviderGroup {
  /**
   * Makes 18 puts over 14 distinct keys: EditDescService and SelectPersonService twice each and
   * SyncBizService three times. Class names such as CheckerServiceImpl and TaskServiceImpl recur
   * in other modules, so the imports pick this package's versions.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.nordalix.prirerio.biz.service.AppConfigService", RouteMeta.build(RouteType.PROVIDER, AppConfigServiceImpl.class, "/owner_house/service/app_config", "owner_house", null, -1, Integer.MIN_VALUE));
    // This key is the prirerio CheckerService interface, a different string from the lorrovex
    // CheckerService key, so the two never collide in one map.
    providers.put("cn.nordalix.prirerio.biz.service.CheckerService", RouteMeta.build(RouteType.PROVIDER, CheckerServiceImpl.class, "/owner_house/service/checker", "owner_house", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.brirevio.service.define.EditDescService", RouteMeta.build(RouteType.PROVIDER, EditCustomDescServiceImpl.class, "/owner_house/service/edit_custom_desc", "owner_house", null, -1, Integer.MIN_VALUE));
    // Replaces the custom-desc entry, leaving EditDescService on this package's
    // EditIssueDescServiceImpl. The house and lorrovex groups register the same key, so across
    // groups the last one loaded wins.
    providers.put("cn.nordalix.brirevio.service.define.EditDescService", RouteMeta.build(RouteType.PROVIDER, EditIssueDescServiceImpl.class, "/owner_house/service/edit_issue_desc", "owner_house", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.prirerio.biz.service.HouseNameService", RouteMeta.build(RouteType.PROVIDER, HouseNameServiceImpl.class, "/owner_house/service/house_name", "owner_house", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.prirerio.biz.service.IssueService", RouteMeta.build(RouteType.PROVIDER, IssueServiceImpl.class, "/owner_house/service/issue", "owner_house", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.prirerio.biz.service.IssueConditionSettingService", RouteMeta.build(RouteType.PROVIDER, IssueConditionSettingServiceImpl.class, "/owner_house/service/issue/condition_setting", "owner_house", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.prirerio.biz.service.IssueAttachmentService", RouteMeta.build(RouteType.PROVIDER, IssueAttachmentServiceImpl.class, "/owner_house/service/issue_attachment", "owner_house", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.prirerio.biz.service.MeasureService", RouteMeta.build(RouteType.PROVIDER, MeasureServiceImpl.class, "/owner_house/service/measure", "owner_house", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.brirevio.service.define.SelectPersonService", RouteMeta.build(RouteType.PROVIDER, SelectUserInProjectServiceImpl.class, "/owner_house/service/select/user_in_project", "owner_house", null, -1, Integer.MIN_VALUE));
    // Replaces SelectUserInProjectServiceImpl under SelectPersonService with
    // SelectPosterUserServiceImpl.
    providers.put("cn.nordalix.brirevio.service.define.SelectPersonService", RouteMeta.build(RouteType.PROVIDER, SelectPosterUserServiceImpl.class, "/owner_house/service/select_poster_user", "owner_house", null, -1, Integer.MIN_VALUE));
    // This is the group's only TakePhotoService entry, and the photo and lorrovex groups also
    // register that key.
    providers.put("cn.nordalix.brirevio.service.define.TakePhotoService", RouteMeta.build(RouteType.PROVIDER, TakePhotoWithSkipServiceImpl.class, "/owner_house/service/take_photo_with_skip", "owner_house", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.prirerio.biz.service.TaskService", RouteMeta.build(RouteType.PROVIDER, TaskServiceImpl.class, "/owner_house/service/task", "owner_house", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.prirerio.biz.service.StockService", RouteMeta.build(RouteType.PROVIDER, StockServiceImpl.class, "/owner_house/service/task_stock", "owner_house", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.prirerio.biz.service.UserPermissionService", RouteMeta.build(RouteType.PROVIDER, UserPermissionServiceImpl.class, "/owner_house/service/user_permission", "owner_house", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncPrireRioCommonService.class, "/owner_house/sync/house/common", "owner_house", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncOwnerIssueService.class, "/owner_house/sync/issue", "owner_house", null, -1, Integer.MIN_VALUE));
    // This is the last of three SyncBizService puts (common, issue, upload), so within this method
    // the key ends on SyncOwnerUploadService.
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncOwnerUploadService.class, "/owner_house/sync/upload", "owner_house", null, -1, Integer.MIN_VALUE));
  }
}
