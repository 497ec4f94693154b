/*
 * Registers the collaboration group's routes: six activity screens, one board fragment and twelve
 * providers covering issues, areas, job classes, user selection and sync. Each entry is keyed by
 * its path and stores the class the router opens or instantiates for that path. Several imports
 * share simple names with classes in other groups, such as IssueServiceImpl and
 * QuickAddIssueServiceImpl, but they come from the collaboration packages and every path carries
 * the collaboration prefix, so even a map holding several groups keeps these entries apart.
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
import cn.nordalix.collaboration.ui.activity.AddIssueActivity;
import cn.nordalix.collaboration.ui.activity.IssueDetailActivity;
import cn.nordalix.collaboration.ui.activity.IssueListActivity;
import cn.nordalix.collaboration.ui.activity.MainActivity;
import cn.nordalix.collaboration.ui.activity.RelatedIssueListActivity;
import cn.nordalix.collaboration.ui.activity.StatisticsIssueListActivity;
import cn.nordalix.collaboration.ui.fragment.CollaborationBoardFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * A stateless IRouteGroup whose whole contribution is the nineteen puts in loadInto.
 */
public class ARouter$$Group$$collaboration implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/collaboration/activity/add_issue", RouteMeta.build(RouteType.ACTIVITY, AddIssueActivity.class, "/collaboration/activity/add_issue", "collaboration", null, -1, Integer.MIN_VALUE));
    atlas.put("/collaboration/activity/issue_detail", RouteMeta.build(RouteType.ACTIVITY, IssueDetailActivity.class, "/collaboration/activity/issue_detail", "collaboration", null, -1, Integer.MIN_VALUE));
    atlas.put("/collaboration/activity/issue_list", RouteMeta.build(RouteType.ACTIVITY, IssueListActivity.class, "/collaboration/activity/issue_list", "collaboration", null, -1, Integer.MIN_VALUE));
    // MainActivity here is the class from the collaboration activity package, not the building or
    // assessment one, because the import at the top selects it.
    atlas.put("/collaboration/activity/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/collaboration/activity/main", "collaboration", null, -1, Integer.MIN_VALUE));
    atlas.put("/collaboration/activity/related_issue", RouteMeta.build(RouteType.ACTIVITY, RelatedIssueListActivity.class, "/collaboration/activity/related_issue", "collaboration", null, -1, Integer.MIN_VALUE));
    // The two list screens use separate keys: issue_list goes to IssueListActivity and
    // statistics_issue_list to StatisticsIssueListActivity.
    atlas.put("/collaboration/activity/statistics_issue_list", RouteMeta.build(RouteType.ACTIVITY, StatisticsIssueListActivity.class, "/collaboration/activity/statistics_issue_list", "collaboration", null, -1, Integer.MIN_VALUE));
    // The only FRAGMENT entry in this group; navigating to it yields a CollaborationBoardFragment
    // instance rather than opening a screen.
    atlas.put("/collaboration/fragment/board", RouteMeta.build(RouteType.FRAGMENT, CollaborationBoardFragment.class, "/collaboration/fragment/board", "collaboration", null, -1, Integer.MIN_VALUE));
    // Every entry from here on is a PROVIDER that callers obtain as a service object; after the
    // first request the router keeps and reuses one instance per provider class.
    atlas.put("/collaboration/service/add_issue", RouteMeta.build(RouteType.PROVIDER, QuickAddIssueServiceImpl.class, "/collaboration/service/add_issue", "collaboration", null, -1, Integer.MIN_VALUE));
    atlas.put("/collaboration/service/area/history", RouteMeta.build(RouteType.PROVIDER, AreaHistoryServiceImpl.class, "/collaboration/service/area/history", "collaboration", null, -1, Integer.MIN_VALUE));
    atlas.put("/collaboration/service/issue", RouteMeta.build(RouteType.PROVIDER, IssueServiceImpl.class, "/collaboration/service/issue", "collaboration", null, -1, Integer.MIN_VALUE));
    atlas.put("/collaboration/service/issue_group", RouteMeta.build(RouteType.PROVIDER, IssueGroupServiceImpl.class, "/collaboration/service/issue_group", "collaboration", null, -1, Integer.MIN_VALUE));
    atlas.put("/collaboration/service/issue_log", RouteMeta.build(RouteType.PROVIDER, IssueLogServiceImpl.class, "/collaboration/service/issue_log", "collaboration", null, -1, Integer.MIN_VALUE));
    atlas.put("/collaboration/service/job_cls_info", RouteMeta.build(RouteType.PROVIDER, JobClsInfoServiceImpl.class, "/collaboration/service/job_cls_info", "collaboration", null, -1, Integer.MIN_VALUE));
    atlas.put("/collaboration/service/project_job_cls_setting", RouteMeta.build(RouteType.PROVIDER, ProjectJobClsSettingServiceImpl.class, "/collaboration/service/project_job_cls_setting", "collaboration", null, -1, Integer.MIN_VALUE));
    // This path differs from /building/service/select/area only in its first segment, which is
    // enough to keep the two SelectAreaServiceImpl classes apart.
    atlas.put("/collaboration/service/select/area", RouteMeta.build(RouteType.PROVIDER, SelectAreaServiceImpl.class, "/collaboration/service/select/area", "collaboration", null, -1, Integer.MIN_VALUE));
    atlas.put("/collaboration/service/select/user_by_role", RouteMeta.build(RouteType.PROVIDER, SelectUserByRoleServiceImpl.class, "/collaboration/service/select/user_by_role", "collaboration", null, -1, Integer.MIN_VALUE));
    // Shares its path tail with /assessment/service/select/user_in_project; the group prefix makes
    // the collaboration SelectUserInProjectServiceImpl the only class this key returns.
    atlas.put("/collaboration/service/select/user_in_project", RouteMeta.build(RouteType.PROVIDER, SelectUserInProjectServiceImpl.class, "/collaboration/service/select/user_in_project", "collaboration", null, -1, Integer.MIN_VALUE));
    atlas.put("/collaboration/sync/common", RouteMeta.build(RouteType.PROVIDER, SyncCollaborationCommonService.class, "/collaboration/sync/common", "collaboration", null, -1, Integer.MIN_VALUE));
    // The key ends in update while the class is SyncCollaborationUploadService; anything that
    // looks up this provider must use the update path.
    atlas.put("/collaboration/sync/update", RouteMeta.build(RouteType.PROVIDER, SyncCollaborationUploadService.class, "/collaboration/sync/update", "collaboration", null, -1, Integer.MIN_VALUE));
  }
}
