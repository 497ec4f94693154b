/*
 * Fills a caller-supplied map with provider route metadata for 48 brirevio service
 * implementations. Each put stores a RouteMeta under the fully qualified name of a service
 * interface. The RouteMeta carries the RouteType.PROVIDER type, the matching Impl class, a route
 * path and a group name. All 48 keys are distinct, so unlike the bizsync group no entry overwrites
 * another within one call, and the order of the puts does not change what the map holds
 * afterwards. The method keeps no state of its own, and each call writes the same entries again,
 * replacing any values already stored under these keys.
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.brirevio.service.base.AssignUserLogServiceImpl;
import cn.nordalix.brirevio.service.base.CategoryAttachmentServiceImpl;
import cn.nordalix.brirevio.service.base.CategoryCheckItemHistoryServiceImpl;
import cn.nordalix.brirevio.service.base.CategoryLabelServiceImpl;
import cn.nordalix.brirevio.service.base.CategoryTypeServiceImpl;
import cn.nordalix.brirevio.service.base.CheckItemServiceImpl;
import cn.nordalix.brirevio.service.base.EntityAppendServiceImpl;
import cn.nordalix.brirevio.service.base.FixingPresetServiceImpl;
import cn.nordalix.brirevio.service.base.GenreUserServiceImpl;
import cn.nordalix.brirevio.service.base.GroupFixingPresetServiceImpl;
import cn.nordalix.brirevio.service.base.GroupStatusServiceImpl;
import cn.nordalix.brirevio.service.base.PartnerProjectServiceImpl;
import cn.nordalix.brirevio.service.base.ProjectPeriodServiceImpl;
import cn.nordalix.brirevio.service.base.ProjectServiceImpl;
import cn.nordalix.brirevio.service.base.ProjectUserServiceImpl;
import cn.nordalix.brirevio.service.base.SettingServiceImpl;
import cn.nordalix.brirevio.service.base.TeamPeriodServiceImpl;
import cn.nordalix.brirevio.service.base.TeamProjectServiceImpl;
import cn.nordalix.brirevio.service.base.TeamServiceImpl;
import cn.nordalix.brirevio.service.base.UserSelectHistoryServiceImpl;
import cn.nordalix.brirevio.service.base.UserServiceImpl;
import cn.nordalix.brirevio.service.base.area.AreaBaseServiceImpl;
import cn.nordalix.brirevio.service.base.area.AreaClassModifyDefaultServiceImpl;
import cn.nordalix.brirevio.service.base.area.AreaClassModifyServiceImpl;
import cn.nordalix.brirevio.service.base.area.AreaClassServiceImpl;
import cn.nordalix.brirevio.service.base.area.AreaRegionServiceImpl;
import cn.nordalix.brirevio.service.base.area.AreaTreeServiceImpl;
import cn.nordalix.brirevio.service.base.area.AreaUnitServiceImpl;
import cn.nordalix.brirevio.service.base.category.CategoryBaseServiceImpl;
import cn.nordalix.brirevio.service.base.category.CategoryExtraServiceImpl;
import cn.nordalix.brirevio.service.base.category.CategoryTreeServiceImpl;
import cn.nordalix.brirevio.service.base.setting.ProjectSettingServiceImpl;
import cn.nordalix.brirevio.service.common.AppAlbumServiceImpl;
import cn.nordalix.brirevio.service.common.CustomLogServiceImpl;
import cn.nordalix.brirevio.service.common.CustomSettingServiceImpl;
import cn.nordalix.brirevio.service.common.GroupYzkfrSettingServiceImpl;
import cn.nordalix.brirevio.service.common.HttpPortServiceImpl;
import cn.nordalix.brirevio.service.common.IssueSpeechServiceImpl;
import cn.nordalix.brirevio.service.common.IssueTextMatchServiceImpl;
import cn.nordalix.brirevio.service.common.ModuleServiceImpl;
import cn.nordalix.brirevio.service.common.PhotoWatermarkServiceImpl;
import cn.nordalix.brirevio.service.common.RecentModuleServiceImpl;
import cn.nordalix.brirevio.service.common.TodoStatusSubServiceImpl;
import cn.nordalix.brirevio.service.common.TodoSubServiceImpl;
import cn.nordalix.brirevio.service.file.FileDeleteServiceImpl;
import cn.nordalix.brirevio.service.file.FileDownloadServiceImpl;
import cn.nordalix.brirevio.service.file.FileResourceServiceImpl;
import cn.nordalix.brirevio.service.file.FileUploadServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IProviderGroup;

/**
 * Registers the brirevio provider implementations into the caller's map, keyed by each service
 * interface's fully qualified name. Every entry pairs one implementation class with a route path
 * and a group. Only RouteInfo descriptors are built here; the classes are referenced but never
 * instantiated.
 */
public class ARouter$$Providers$$brirevio implements IProviderGroup {
  /**
   * loadInto only writes into the map it is given. A null map fails with a NullPointerException at
   * the first put. A map that rejects put, such as an unmodifiable one, may throw
   * UnsupportedOperationException there too. Entries under keys not named here are left untouched,
   * so several groups can load into one shared map as long as their keys do not collide.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Every entry passes the same trailing arguments: null, -1 and -2147483648, which is
    // Integer.MIN_VALUE. Only the key, implementation class, path and group change from line to
    // line. The group string always equals the first segment of the path: "common" for every entry
    // down to the user history one, and "service" for the last two.
    providers.put("cn.nordalix.brirevio.service.common.AppAlbumService", RouteMeta.build(RouteType.PROVIDER, AppAlbumServiceImpl.class, "/common/service/app_album", "common", null, -1, -2147483648));
    // The area entries that follow take both key and implementation class from the base.area
    // package. Their paths flatten that package into area_* names; for example,
    // AreaClassModifyDefaultService maps to /common/service/area_class_modify_default.
    providers.put("cn.nordalix.brirevio.service.base.area.AreaBaseService", RouteMeta.build(RouteType.PROVIDER, AreaBaseServiceImpl.class, "/common/service/area_base", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.base.area.AreaClassService", RouteMeta.build(RouteType.PROVIDER, AreaClassServiceImpl.class, "/common/service/area_class", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.base.area.AreaClassModifyService", RouteMeta.build(RouteType.PROVIDER, AreaClassModifyServiceImpl.class, "/common/service/area_class_modify", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.base.area.AreaClassModifyDefaultService", RouteMeta.build(RouteType.PROVIDER, AreaClassModifyDefaultServiceImpl.class, "/common/service/area_class_modify_default", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.base.area.AreaRegionService", RouteMeta.build(RouteType.PROVIDER, AreaRegionServiceImpl.class, "/common/service/area_region", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.base.area.AreaTreeService", RouteMeta.build(RouteType.PROVIDER, AreaTreeServiceImpl.class, "/common/service/area_tree", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.base.area.AreaUnitService", RouteMeta.build(RouteType.PROVIDER, AreaUnitServiceImpl.class, "/common/service/area_unit", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.base.AssignUserLogService", RouteMeta.build(RouteType.PROVIDER, AssignUserLogServiceImpl.class, "/common/service/assign_user_log", "common", null, -1, -2147483648));
    // Category services are split across packages. CategoryBase, CategoryExtra and CategoryTree
    // live in base.category, while CategoryAttachment, CategoryCheckItemHistory, CategoryLabel and
    // CategoryType sit directly in base. Their paths likewise mix a nested form such as
    // /common/service/category/base with flat ones such as category_tree. A path cannot be rebuilt
    // from its key, so each line has to be edited as a whole.
    providers.put("cn.nordalix.brirevio.service.base.category.CategoryBaseService", RouteMeta.build(RouteType.PROVIDER, CategoryBaseServiceImpl.class, "/common/service/category/base", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.base.category.CategoryExtraService", RouteMeta.build(RouteType.PROVIDER, CategoryExtraServiceImpl.class, "/common/service/category/extra", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.base.CategoryAttachmentService", RouteMeta.build(RouteType.PROVIDER, CategoryAttachmentServiceImpl.class, "/common/service/category_attachment", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.base.CategoryCheckItemHistoryService", RouteMeta.build(RouteType.PROVIDER, CategoryCheckItemHistoryServiceImpl.class, "/common/service/category_check_item_history", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.base.CategoryLabelService", RouteMeta.build(RouteType.PROVIDER, CategoryLabelServiceImpl.class, "/common/service/category_label", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.base.category.CategoryTreeService", RouteMeta.build(RouteType.PROVIDER, CategoryTreeServiceImpl.class, "/common/service/category_tree", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.base.CategoryTypeService", RouteMeta.build(RouteType.PROVIDER, CategoryTypeServiceImpl.class, "/common/service/category_type", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.base.CheckItemService", RouteMeta.build(RouteType.PROVIDER, CheckItemServiceImpl.class, "/common/service/check_item", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.common.CustomLogService", RouteMeta.build(RouteType.PROVIDER, CustomLogServiceImpl.class, "/common/service/custom_log", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.base.EntityAppendService", RouteMeta.build(RouteType.PROVIDER, EntityAppendServiceImpl.class, "/common/service/entity_append", "common", null, -1, -2147483648));
    // The keys are plain strings, so the compiler does not check them against any interface.
    // Renaming a service interface such as FileDeleteService leaves its key here stale while the
    // Impl import above still compiles. The four file entries take both key and implementation
    // class from the file package.
    providers.put("cn.nordalix.brirevio.service.file.FileDeleteService", RouteMeta.build(RouteType.PROVIDER, FileDeleteServiceImpl.class, "/common/service/file_delete", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.file.FileDownloadService", RouteMeta.build(RouteType.PROVIDER, FileDownloadServiceImpl.class, "/common/service/file_download", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.file.FileResourceService", RouteMeta.build(RouteType.PROVIDER, FileResourceServiceImpl.class, "/common/service/file_resource", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.file.FileUploadService", RouteMeta.build(RouteType.PROVIDER, FileUploadServiceImpl.class, "/common/service/file_upload", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.base.FixingPresetService", RouteMeta.build(RouteType.PROVIDER, FixingPresetServiceImpl.class, "/common/service/fixing_preset", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.base.GenreUserService", RouteMeta.build(RouteType.PROVIDER, GenreUserServiceImpl.class, "/common/service/genre_user", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.base.GroupFixingPresetService", RouteMeta.build(RouteType.PROVIDER, GroupFixingPresetServiceImpl.class, "/common/service/group_fixing_preset", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.base.GroupStatusService", RouteMeta.build(RouteType.PROVIDER, GroupStatusServiceImpl.class, "/common/service/group_status", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.common.GroupYzkfrSettingService", RouteMeta.build(RouteType.PROVIDER, GroupYzkfrSettingServiceImpl.class, "/common/service/group_yzkfr_setting", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.common.IssueSpeechService", RouteMeta.build(RouteType.PROVIDER, IssueSpeechServiceImpl.class, "/common/service/issue_speech", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.common.IssueTextMatchService", RouteMeta.build(RouteType.PROVIDER, IssueTextMatchServiceImpl.class, "/common/service/issue_text_match", "common", null, -1, -2147483648));
    // ModuleService maps to the nested path /common/service/module/base rather than a flat
    // module_* name. This keeps it apart from RecentModuleService, which uses
    // /common/service/recent_module.
    providers.put("cn.nordalix.brirevio.service.common.ModuleService", RouteMeta.build(RouteType.PROVIDER, ModuleServiceImpl.class, "/common/service/module/base", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.base.PartnerProjectService", RouteMeta.build(RouteType.PROVIDER, PartnerProjectServiceImpl.class, "/common/service/partner_project", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.common.PhotoWatermarkService", RouteMeta.build(RouteType.PROVIDER, PhotoWatermarkServiceImpl.class, "/common/service/photo_watermark", "common", null, -1, -2147483648));
    // A caller that reads the key "cn.nordalix.brirevio.service.base.ProjectService" from this map
    // after loadInto gets the RouteMeta built here, with ProjectServiceImpl and path
    // /common/service/project. The next line's ProjectSettingService, from the base.setting
    // package, is registered under the nested path /common/service/project/setting instead.
    providers.put("cn.nordalix.brirevio.service.base.ProjectService", RouteMeta.build(RouteType.PROVIDER, ProjectServiceImpl.class, "/common/service/project", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.base.setting.ProjectSettingService", RouteMeta.build(RouteType.PROVIDER, ProjectSettingServiceImpl.class, "/common/service/project/setting", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.base.ProjectPeriodService", RouteMeta.build(RouteType.PROVIDER, ProjectPeriodServiceImpl.class, "/common/service/project_period", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.base.ProjectUserService", RouteMeta.build(RouteType.PROVIDER, ProjectUserServiceImpl.class, "/common/service/project_user", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.common.RecentModuleService", RouteMeta.build(RouteType.PROVIDER, RecentModuleServiceImpl.class, "/common/service/recent_module", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.base.SettingService", RouteMeta.build(RouteType.PROVIDER, SettingServiceImpl.class, "/common/service/setting", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.base.TeamService", RouteMeta.build(RouteType.PROVIDER, TeamServiceImpl.class, "/common/service/team", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.base.TeamPeriodService", RouteMeta.build(RouteType.PROVIDER, TeamPeriodServiceImpl.class, "/common/service/team_period", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.base.TeamProjectService", RouteMeta.build(RouteType.PROVIDER, TeamProjectServiceImpl.class, "/common/service/team_project", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.common.TodoStatusSubService", RouteMeta.build(RouteType.PROVIDER, TodoStatusSubServiceImpl.class, "/common/service/todo_status_sub", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.common.TodoSubService", RouteMeta.build(RouteType.PROVIDER, TodoSubServiceImpl.class, "/common/service/todo_sub", "common", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.base.UserService", RouteMeta.build(RouteType.PROVIDER, UserServiceImpl.class, "/common/service/user", "common", null, -1, -2147483648));
    // The path /common/service/user_history drops the word Select from the interface name
    // UserSelectHistoryService. The key still uses the full interface name, so only the path is
    // shortened.
    providers.put("cn.nordalix.brirevio.service.base.UserSelectHistoryService", RouteMeta.build(RouteType.PROVIDER, UserSelectHistoryServiceImpl.class, "/common/service/user_history", "common", null, -1, -2147483648));
    // The last two entries use the group "service" and paths under /service rather than
    // /common/service. Their keys and implementation classes are still in the same service.common
    // package as entries such as CustomLogService and ModuleService above.
    providers.put("cn.nordalix.brirevio.service.common.CustomSettingService", RouteMeta.build(RouteType.PROVIDER, CustomSettingServiceImpl.class, "/service/custom_setting", "service", null, -1, -2147483648));
    providers.put("cn.nordalix.brirevio.service.common.HttpPortService", RouteMeta.build(RouteType.PROVIDER, HttpPortServiceImpl.class, "/service/http_port", "service", null, -1, -2147483648));
  }
}
