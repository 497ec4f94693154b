/*
 * Fills a caller's route map with 46 service routes, each path under /common/service mapped to one
 * implementation class. Code elsewhere can then find a service by its path string instead of
 * naming the class. The single method runs straight through with no branching and no state of its
 * own, and the map passed in is the only thing it changes. The lookups that later read that map
 * depend on the key strings written here matching character for character.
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
import cn.nordalix.brirevio.service.common.GroupYzkfrSettingServiceImpl;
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

import com.alibaba.android.arouter.facade.template.IRouteGroup;

/**
 * Loads the "common" group, which holds only PROVIDER entries, all from the brirevio service
 * packages. Each put adds to whatever the caller's map already holds and removes nothing. A key
 * that is already present, from this group or another, is replaced by the entry written here.
 */
public class ARouter$$Group$$common implements IRouteGroup {
    /**
     * Each RouteMeta is built before its put, so every implementation's class literal is evaluated
     * here. Evaluating a class literal loads the class but does not run its static initializer;
     * that waits until the service is first used. A null atlas throws NullPointerException on the
     * first put, before any entry lands. If a put fails partway, the entries already written stay
     * in the map.
     */
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // On every line the key and the path argument are the same string, and the group argument
        // common is the key's first segment: /common/service/app_album gives group common. The
        // trailing null, -1 and Integer.MIN_VALUE fill the parameter-type map, priority and extra
        // parameters of RouteMeta.build, and they are identical on all 46 entries. An entry that
        // needs different values must pass its own.
        atlas.put("/common/service/app_album", RouteMeta.build(RouteType.PROVIDER, AppAlbumServiceImpl.class, "/common/service/app_album", "common", null, -1, Integer.MIN_VALUE));
        // The eight area routes use flat underscore keys, although their classes sit in the area
        // subpackage. The key does not follow the package layout, so moving a class between
        // packages leaves its route unchanged.
        atlas.put("/common/service/area_base", RouteMeta.build(RouteType.PROVIDER, AreaBaseServiceImpl.class, "/common/service/area_base", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/area_class", RouteMeta.build(RouteType.PROVIDER, AreaClassServiceImpl.class, "/common/service/area_class", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/area_class_modify", RouteMeta.build(RouteType.PROVIDER, AreaClassModifyServiceImpl.class, "/common/service/area_class_modify", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/area_class_modify_default", RouteMeta.build(RouteType.PROVIDER, AreaClassModifyDefaultServiceImpl.class, "/common/service/area_class_modify_default", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/area_region", RouteMeta.build(RouteType.PROVIDER, AreaRegionServiceImpl.class, "/common/service/area_region", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/area_tree", RouteMeta.build(RouteType.PROVIDER, AreaTreeServiceImpl.class, "/common/service/area_tree", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/area_unit", RouteMeta.build(RouteType.PROVIDER, AreaUnitServiceImpl.class, "/common/service/area_unit", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/assign_user_log", RouteMeta.build(RouteType.PROVIDER, AssignUserLogServiceImpl.class, "/common/service/assign_user_log", "common", null, -1, Integer.MIN_VALUE));
        // Some keys use a slash where others use an underscore: category/base and category/extra
        // here, but category_tree and category_type below. Lookups compare whole strings, so
        // /common/service/category_base would find nothing.
        atlas.put("/common/service/category/base", RouteMeta.build(RouteType.PROVIDER, CategoryBaseServiceImpl.class, "/common/service/category/base", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/category/extra", RouteMeta.build(RouteType.PROVIDER, CategoryExtraServiceImpl.class, "/common/service/category/extra", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/category_attachment", RouteMeta.build(RouteType.PROVIDER, CategoryAttachmentServiceImpl.class, "/common/service/category_attachment", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/category_check_item_history", RouteMeta.build(RouteType.PROVIDER, CategoryCheckItemHistoryServiceImpl.class, "/common/service/category_check_item_history", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/category_label", RouteMeta.build(RouteType.PROVIDER, CategoryLabelServiceImpl.class, "/common/service/category_label", "common", null, -1, Integer.MIN_VALUE));
        // CategoryTreeServiceImpl comes from the category subpackage, yet its key is the flat
        // category_tree. It sits among base-package classes such as CategoryLabelServiceImpl, so
        // the key alone does not tell which package a class is in.
        atlas.put("/common/service/category_tree", RouteMeta.build(RouteType.PROVIDER, CategoryTreeServiceImpl.class, "/common/service/category_tree", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/category_type", RouteMeta.build(RouteType.PROVIDER, CategoryTypeServiceImpl.class, "/common/service/category_type", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/check_item", RouteMeta.build(RouteType.PROVIDER, CheckItemServiceImpl.class, "/common/service/check_item", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/custom_log", RouteMeta.build(RouteType.PROVIDER, CustomLogServiceImpl.class, "/common/service/custom_log", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/entity_append", RouteMeta.build(RouteType.PROVIDER, EntityAppendServiceImpl.class, "/common/service/entity_append", "common", null, -1, Integer.MIN_VALUE));
        // The four file_ routes map one-to-one onto the four classes imported from the file
        // package.
        atlas.put("/common/service/file_delete", RouteMeta.build(RouteType.PROVIDER, FileDeleteServiceImpl.class, "/common/service/file_delete", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/file_download", RouteMeta.build(RouteType.PROVIDER, FileDownloadServiceImpl.class, "/common/service/file_download", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/file_resource", RouteMeta.build(RouteType.PROVIDER, FileResourceServiceImpl.class, "/common/service/file_resource", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/file_upload", RouteMeta.build(RouteType.PROVIDER, FileUploadServiceImpl.class, "/common/service/file_upload", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/fixing_preset", RouteMeta.build(RouteType.PROVIDER, FixingPresetServiceImpl.class, "/common/service/fixing_preset", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/genre_user", RouteMeta.build(RouteType.PROVIDER, GenreUserServiceImpl.class, "/common/service/genre_user", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/group_fixing_preset", RouteMeta.build(RouteType.PROVIDER, GroupFixingPresetServiceImpl.class, "/common/service/group_fixing_preset", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/group_status", RouteMeta.build(RouteType.PROVIDER, GroupStatusServiceImpl.class, "/common/service/group_status", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/group_yzkfr_setting", RouteMeta.build(RouteType.PROVIDER, GroupYzkfrSettingServiceImpl.class, "/common/service/group_yzkfr_setting", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/issue_speech", RouteMeta.build(RouteType.PROVIDER, IssueSpeechServiceImpl.class, "/common/service/issue_speech", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/issue_text_match", RouteMeta.build(RouteType.PROVIDER, IssueTextMatchServiceImpl.class, "/common/service/issue_text_match", "common", null, -1, Integer.MIN_VALUE));
        // The key ends in module/base but the class is ModuleServiceImpl, so the class name cannot
        // be turned into its route; callers need the exact key.
        atlas.put("/common/service/module/base", RouteMeta.build(RouteType.PROVIDER, ModuleServiceImpl.class, "/common/service/module/base", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/partner_project", RouteMeta.build(RouteType.PROVIDER, PartnerProjectServiceImpl.class, "/common/service/partner_project", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/photo_watermark", RouteMeta.build(RouteType.PROVIDER, PhotoWatermarkServiceImpl.class, "/common/service/photo_watermark", "common", null, -1, Integer.MIN_VALUE));
        // /common/service/project and /common/service/project/setting are two separate keys.
        // Because matching is exact, the shorter one never answers a lookup for the longer.
        atlas.put("/common/service/project", RouteMeta.build(RouteType.PROVIDER, ProjectServiceImpl.class, "/common/service/project", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/project/setting", RouteMeta.build(RouteType.PROVIDER, ProjectSettingServiceImpl.class, "/common/service/project/setting", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/project_period", RouteMeta.build(RouteType.PROVIDER, ProjectPeriodServiceImpl.class, "/common/service/project_period", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/project_user", RouteMeta.build(RouteType.PROVIDER, ProjectUserServiceImpl.class, "/common/service/project_user", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/recent_module", RouteMeta.build(RouteType.PROVIDER, RecentModuleServiceImpl.class, "/common/service/recent_module", "common", null, -1, Integer.MIN_VALUE));
        // This SettingServiceImpl, from the base package, is a different class from
        // ProjectSettingServiceImpl at project/setting. Swapping the two keys would hand callers
        // the wrong service, and nothing at load time would report it.
        atlas.put("/common/service/setting", RouteMeta.build(RouteType.PROVIDER, SettingServiceImpl.class, "/common/service/setting", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/team", RouteMeta.build(RouteType.PROVIDER, TeamServiceImpl.class, "/common/service/team", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/team_period", RouteMeta.build(RouteType.PROVIDER, TeamPeriodServiceImpl.class, "/common/service/team_period", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/team_project", RouteMeta.build(RouteType.PROVIDER, TeamProjectServiceImpl.class, "/common/service/team_project", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/todo_status_sub", RouteMeta.build(RouteType.PROVIDER, TodoStatusSubServiceImpl.class, "/common/service/todo_status_sub", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/todo_sub", RouteMeta.build(RouteType.PROVIDER, TodoSubServiceImpl.class, "/common/service/todo_sub", "common", null, -1, Integer.MIN_VALUE));
        atlas.put("/common/service/user", RouteMeta.build(RouteType.PROVIDER, UserServiceImpl.class, "/common/service/user", "common", null, -1, Integer.MIN_VALUE));
        // The key user_history does not echo the class name UserSelectHistoryServiceImpl. No two
        // keys in this method repeat, so the order of the puts does not change the result; only
        // keys already present from elsewhere are replaced.
        atlas.put("/common/service/user_history", RouteMeta.build(RouteType.PROVIDER, UserSelectHistoryServiceImpl.class, "/common/service/user_history", "common", null, -1, Integer.MIN_VALUE));
    }
}
