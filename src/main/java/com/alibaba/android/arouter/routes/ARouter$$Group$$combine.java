/*
 * Registers the combine group's 24 routes into a map the caller supplies, each keyed by its path
 * string and mapped to a RouteMeta that ties that path to one destination class. The entries cover
 * 14 activities, one fragment and 9 providers. Callers later look a path up in the filled map to
 * find which class to open or instantiate. The method keeps no state and writes only into the map
 * it is handed, so calling it twice on the same map leaves the same contents.
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.combine.biz.service.ModuleFollowServiceImpl;
import cn.nordalix.combine.biz.service.ModuleJumpServiceImpl;
import cn.nordalix.combine.biz.service.ModuleManagerServiceImpl;
import cn.nordalix.combine.biz.service.NoticeServiceImpl;
import cn.nordalix.combine.biz.service.QuickAddIssueServiceImpl;
import cn.nordalix.combine.biz.service.TodoSelectProjectServiceImpl;
import cn.nordalix.combine.biz.service.TodoSelectTaskGroupServiceImpl;
import cn.nordalix.combine.biz.service.TodoServiceImpl;
import cn.nordalix.combine.biz.service.TodoTaskServiceImpl;
import cn.nordalix.combine.ui.activity.AddIssueWithPhotoActivity;
import cn.nordalix.combine.ui.activity.MainActivity;
import cn.nordalix.combine.ui.activity.ManageOrganizationActivity;
import cn.nordalix.combine.ui.activity.PhoneContactActivity;
import cn.nordalix.combine.ui.activity.StatisticsCombineActivity;
import cn.nordalix.combine.ui.activity.TrialCenterActivity;
import cn.nordalix.combine.ui.activity.TrialCenterBackLoadingActivity;
import cn.nordalix.combine.ui.activity.TrialCenterGuideActivity;
import cn.nordalix.combine.ui.activity.TrialCenterTryActivity;
import cn.nordalix.combine.ui.activity.register.CollectInfoActivity;
import cn.nordalix.combine.ui.activity.register.CreateProjectActivity;
import cn.nordalix.combine.ui.activity.register.RequestWaitingActivity;
import cn.nordalix.combine.ui.activity.register.SelectOrCreateGroupActivity;
import cn.nordalix.combine.ui.activity.usermanage.UserManageListActivity;
import cn.nordalix.combine.ui.fragment.SyncSimplePhotoFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IRouteGroup;

/**
 * Has no fields, so one instance can fill any number of maps; its only behaviour is the loadInto
 * contract of IRouteGroup.
 */
public class ARouter$$Group$$combine implements IRouteGroup {
    /**
     * A null atlas fails with NullPointerException on the first put, before anything is written.
     * If a put throws partway, for example on a read-only map, the entries already written stay. A
     * key already in the map is overwritten, not merged.
     */
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Each call repeats the key as the path argument and passes combine as the group, which is
        // the key's first segment: /combine/activity/add_issue_with_photo gives group combine. The
        // last three arguments are the same on every entry: null for the parameter-type map,
        // priority -1 and extra Integer.MIN_VALUE.
        atlas.put("/combine/activity/add_issue_with_photo", RouteMeta.build(RouteType.ACTIVITY, AddIssueWithPhotoActivity.class, "/combine/activity/add_issue_with_photo", "combine", null, -1, Integer.MIN_VALUE));
        atlas.put("/combine/activity/collect_info", RouteMeta.build(RouteType.ACTIVITY, CollectInfoActivity.class, "/combine/activity/collect_info", "combine", null, -1, Integer.MIN_VALUE));
        atlas.put("/combine/activity/create_project", RouteMeta.build(RouteType.ACTIVITY, CreateProjectActivity.class, "/combine/activity/create_project", "combine", null, -1, Integer.MIN_VALUE));
        // This MainActivity comes from the combine ui package. The document group registers a
        // different MainActivity under /document/activity/main, so the two keys never collide.
        atlas.put("/combine/activity/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/combine/activity/main", "combine", null, -1, Integer.MIN_VALUE));
        atlas.put("/combine/activity/manage_organization", RouteMeta.build(RouteType.ACTIVITY, ManageOrganizationActivity.class, "/combine/activity/manage_organization", "combine", null, -1, Integer.MIN_VALUE));
        atlas.put("/combine/activity/phone_contact", RouteMeta.build(RouteType.ACTIVITY, PhoneContactActivity.class, "/combine/activity/phone_contact", "combine", null, -1, Integer.MIN_VALUE));
        atlas.put("/combine/activity/request_waiting", RouteMeta.build(RouteType.ACTIVITY, RequestWaitingActivity.class, "/combine/activity/request_waiting", "combine", null, -1, Integer.MIN_VALUE));
        atlas.put("/combine/activity/select_or_create_group", RouteMeta.build(RouteType.ACTIVITY, SelectOrCreateGroupActivity.class, "/combine/activity/select_or_create_group", "combine", null, -1, Integer.MIN_VALUE));
        atlas.put("/combine/activity/statistics", RouteMeta.build(RouteType.ACTIVITY, StatisticsCombineActivity.class, "/combine/activity/statistics", "combine", null, -1, Integer.MIN_VALUE));
        atlas.put("/combine/activity/trial_center", RouteMeta.build(RouteType.ACTIVITY, TrialCenterActivity.class, "/combine/activity/trial_center", "combine", null, -1, Integer.MIN_VALUE));
        // The path suffix trial_center_back does not match the class name
        // TrialCenterBackLoadingActivity, so callers must use the path and cannot derive it from
        // the class. Keys match exactly, so trial_center and its three longer siblings are four
        // separate routes.
        atlas.put("/combine/activity/trial_center_back", RouteMeta.build(RouteType.ACTIVITY, TrialCenterBackLoadingActivity.class, "/combine/activity/trial_center_back", "combine", null, -1, Integer.MIN_VALUE));
        atlas.put("/combine/activity/trial_center_guide", RouteMeta.build(RouteType.ACTIVITY, TrialCenterGuideActivity.class, "/combine/activity/trial_center_guide", "combine", null, -1, Integer.MIN_VALUE));
        atlas.put("/combine/activity/trial_center_try", RouteMeta.build(RouteType.ACTIVITY, TrialCenterTryActivity.class, "/combine/activity/trial_center_try", "combine", null, -1, Integer.MIN_VALUE));
        atlas.put("/combine/activity/user_management", RouteMeta.build(RouteType.ACTIVITY, UserManageListActivity.class, "/combine/activity/user_management", "combine", null, -1, Integer.MIN_VALUE));
        // This is the only FRAGMENT entry in the group. Every entry above it is ACTIVITY and every
        // entry below it is PROVIDER.
        atlas.put("/combine/fragment/simple_photo_download", RouteMeta.build(RouteType.FRAGMENT, SyncSimplePhotoFragment.class, "/combine/fragment/simple_photo_download", "combine", null, -1, Integer.MIN_VALUE));
        atlas.put("/combine/service/module/follow", RouteMeta.build(RouteType.PROVIDER, ModuleFollowServiceImpl.class, "/combine/service/module/follow", "combine", null, -1, Integer.MIN_VALUE));
        atlas.put("/combine/service/module/jump", RouteMeta.build(RouteType.PROVIDER, ModuleJumpServiceImpl.class, "/combine/service/module/jump", "combine", null, -1, Integer.MIN_VALUE));
        atlas.put("/combine/service/module/manager", RouteMeta.build(RouteType.PROVIDER, ModuleManagerServiceImpl.class, "/combine/service/module/manager", "combine", null, -1, Integer.MIN_VALUE));
        atlas.put("/combine/service/notice", RouteMeta.build(RouteType.PROVIDER, NoticeServiceImpl.class, "/combine/service/notice", "combine", null, -1, Integer.MIN_VALUE));
        atlas.put("/combine/service/quick_add_issue", RouteMeta.build(RouteType.PROVIDER, QuickAddIssueServiceImpl.class, "/combine/service/quick_add_issue", "combine", null, -1, Integer.MIN_VALUE));
        atlas.put("/combine/service/todo", RouteMeta.build(RouteType.PROVIDER, TodoServiceImpl.class, "/combine/service/todo", "combine", null, -1, Integer.MIN_VALUE));
        atlas.put("/combine/service/todo/building_issue_select_project", RouteMeta.build(RouteType.PROVIDER, TodoSelectProjectServiceImpl.class, "/combine/service/todo/building_issue_select_project", "combine", null, -1, Integer.MIN_VALUE));
        atlas.put("/combine/service/todo/safety_task", RouteMeta.build(RouteType.PROVIDER, TodoTaskServiceImpl.class, "/combine/service/todo/safety_task", "combine", null, -1, Integer.MIN_VALUE));
        // No key repeats within this method, so the order of these puts has no effect on what the
        // map ends up holding.
        atlas.put("/combine/service/todo/select_task_group", RouteMeta.build(RouteType.PROVIDER, TodoSelectTaskGroupServiceImpl.class, "/combine/service/todo/select_task_group", "combine", null, -1, Integer.MIN_VALUE));
    }
}
