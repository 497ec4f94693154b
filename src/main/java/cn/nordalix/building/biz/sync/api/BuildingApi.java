/*
 * Declares the Retrofit endpoints for building tasks, issues, settings and statistics. Retrofit
 * generates the implementation, and each method returns an RxJava Single that sends its request
 * only when subscribed and then emits one HttpResponse wrapping the typed body, or an error. Every
 * parameter is a TreeMap, so fields are written in sorted key order rather than insertion order.
 * All paths start with a slash, which Retrofit resolves against the base URL's host and drops any
 * path the base URL carries. Only pushIssue sends a form body; every other call is a GET.
 */
package cn.nordalix.building.biz.sync.api;

import cn.nordalix.brirevio.entity.response.ReportDroppedResponse;
import cn.nordalix.building.domain.response.IssueAttachmentResponse;
import cn.nordalix.building.domain.response.IssueFieldSettingResponse;
import cn.nordalix.building.domain.response.IssueLogResponse;
import cn.nordalix.building.domain.response.IssuePatchResponse;
import cn.nordalix.building.domain.response.IssueResponse;
import cn.nordalix.building.domain.response.IssueRoleResponse;
import cn.nordalix.building.domain.response.IssueTodoResponse;
import cn.nordalix.building.domain.response.ProjCustomSettingResponse;
import cn.nordalix.building.domain.response.TaskResponse;
import cn.nordalix.building.domain.response.TaskSquadInfoResponse;
import cn.nordalix.building.domain.response.TaskUpdateResponse;
import cn.nordalix.building.domain.response.UserCareScopeResponse;
import cn.nordalix.building.domain.response.notice.NoticeIssueDetailResponse;
import cn.nordalix.building.domain.response.notice.NoticeIssueListResponse;
import cn.nordalix.building.domain.response.notice.NoticeIssueTaskConfigResponse;
import cn.nordalix.building.domain.response.statistics.BoardClassifyDistributeResponse;
import cn.nordalix.building.domain.response.statistics.BoardStatisticsProjectOverviewResponse;
import cn.nordalix.building.domain.response.statistics.BoardStatisticsTeamOverviewResponse;
import cn.nordalix.building.domain.response.statistics.BoardTeamClassifyResponse;
import cn.nordalix.house.domain.response.PullLogByIssueResponse;
import cn.nordalix.house.domain.response.StatisticsBuildingListResponse;
import cn.nordalix.house.domain.response.StatisticsCheckerStateResponse;
import cn.nordalix.house.domain.response.StatisticsIssueRepairResponse;
import cn.nordalix.house.domain.response.StatisticsProjectIssueStateResponse;
import cn.nordalix.house.domain.response.StatisticsProjectPermissionResponse;
import cn.nordalix.house.domain.response.StatisticsRepairerStateResponse;
import cn.nordalix.house.domain.response.StatisticsTaskIssueByCheckItemResponse;
import cn.nordalix.house.domain.response.StatisticsTaskIssueRepairListResponse;
import cn.nordalix.house.domain.response.StatisticsTaskIssueStateResponse;
import cn.nordalix.house.domain.response.StatisticsTaskListResponse;
import cn.nordalix.network.response.HttpResponse;

import io.reactivex.Single;

import java.util.TreeMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface BuildingApi {
    @GET("/buildingqm/v1/fb/buildingqm_statistic/project_list/")
    Single<HttpResponse<StatisticsProjectPermissionResponse>> pullStatisticsProjectPermission(@QueryMap TreeMap<String, String> paramMap);

    /**
     * Reads into the building-domain TaskResponse, which is a different class from the safety
     * TaskResponse that SafetyApi.pullTask returns under the same method name.
     */
    @GET("/buildingqm/v1/fb/buildingqm/my_task_list/")
    Single<HttpResponse<TaskResponse>> pullTask(@QueryMap TreeMap<String, String> paramMap);

    /**
     * Like every Statistics type here, PullLogByIssueResponse comes from the house response
     * package, while most issue calls read into building-domain classes.
     */
    @GET("/buildingqm/v1/fb/issue/issue_log_info/")
    Single<HttpResponse<PullLogByIssueResponse>> pullLogByIssue(@QueryMap TreeMap<String, String> paramMap);

    @FormUrlEncoded
    @POST("/buildingqm/v1/fb/buildingqm/report_issue/")
    Single<HttpResponse<ReportDroppedResponse>> pushIssue(@FieldMap TreeMap<String, String> paramMap);

    @GET("/buildingqm/v1/fb/buildingqm/my_issue_list/")
    Single<HttpResponse<IssueResponse>> pullIssue(@QueryMap TreeMap<String, String> paramMap);

    @GET("/buildingqm/v1/fb/buildingqm/my_issue_todo_list/")
    Single<HttpResponse<IssueTodoResponse>> pullTodo(@QueryMap TreeMap<String, String> paramMap);

    @GET("/buildingqm/v1/fb/buildingqm/task_squads_members/")
    Single<HttpResponse<TaskSquadInfoResponse>> pullTaskSquadAndMember(@QueryMap TreeMap<String, String> paramMap);

    @GET("/buildingqm/v1/fb/buildingqm/check_update/")
    Single<HttpResponse<TaskUpdateResponse>> pullTaskUpdate(@QueryMap TreeMap<String, String> paramMap);

    @GET("/buildingqm/v1/fb/buildingqm/my_issue_patch_list/")
    Single<HttpResponse<IssuePatchResponse>> pullIssuePatch(@QueryMap TreeMap<String, String> paramMap);

    @GET("/buildingqm/v1/fb/buildingqm/my_issue_log_list/")
    Single<HttpResponse<IssueLogResponse>> pullIssueLog(@QueryMap TreeMap<String, String> paramMap);

    @GET("/buildingqm/v1/fb/buildingqm/issue_members/")
    Single<HttpResponse<IssueRoleResponse>> pullIssueRole(@QueryMap TreeMap<String, String> paramMap);

    /**
     * This path sits under /setting/v3/papi rather than /buildingqm, so it reaches a different
     * path tree on the same host.
     */
    @GET("/setting/v3/papi/buildingqm/get_issuefiled_setting/")
    Single<HttpResponse<IssueFieldSettingResponse>> pullIssueFiledSetting(@QueryMap TreeMap<String, String> paramMap);

    @GET("/buildingqm/v1/fb/buildingqm/my_issue_attachment_list/")
    Single<HttpResponse<IssueAttachmentResponse>> doGetIssueAttachmentList(@QueryMap TreeMap<String, String> paramMap);

    @GET("/buildingqm/v1/fb/issue/stat_detail/")
    Single<HttpResponse<NoticeIssueDetailResponse>> doGetNoticeIssueDetail(@QueryMap TreeMap<String, String> paramMap);

    @GET("/buildingqm/v1/fb/issue/stat_list/")
    Single<HttpResponse<NoticeIssueListResponse>> doGetNoticeIssueList(@QueryMap TreeMap<String, String> paramMap);

    @GET("/buildingqm/v1/fb/issue/task_config/")
    Single<HttpResponse<NoticeIssueTaskConfigResponse>> doGetNoticeIssueTaskConfig(@QueryMap TreeMap<String, String> paramMap);

    /**
     * Shares StatisticsTaskListResponse with doGetStatisticsTaskList, so one class reads both the
     * buildingqm_statistic and the common_qm_statistic task lists, and any change to its fields
     * affects both calls.
     */
    @GET("/buildingqm/v1/fb/buildingqm_statistic/task_list/")
    Single<HttpResponse<StatisticsTaskListResponse>> doGetBuildingStatisticsTaskList(@QueryMap TreeMap<String, String> paramMap);

    @GET("/buildingqm/v1/fb/buildingqm_statistic/project_checker_stat/")
    Single<HttpResponse<StatisticsCheckerStateResponse>> doGetStatisticsCheckerStat(@QueryMap TreeMap<String, String> paramMap);

    @GET("/buildingqm/v1/fb/buildingqm_statistic/project_repairer_stat/")
    Single<HttpResponse<StatisticsRepairerStateResponse>> doGetStatisticsRepairerStat(@QueryMap TreeMap<String, String> paramMap);

    /**
     * The path names an issue list, but the body is read into
     * StatisticsTaskIssueRepairListResponse. Three other calls use the same class, so changing it
     * changes how all four bodies are parsed.
     */
    @GET("/buildingqm/v1/fb/app_task/task_issue_list/")
    Single<HttpResponse<StatisticsTaskIssueRepairListResponse>> doGetBuildingTaskIssueList(@QueryMap TreeMap<String, String> paramMap);

    /**
     * Shares its response class with doGetStatisticsTaskIssueByCheckItem, which calls the same
     * task_checkitem_stat name under /v3/api/common_qm_statistic instead of
     * /buildingqm/v1/fb/app_task.
     */
    @GET("/buildingqm/v1/fb/app_task/task_checkitem_stat/")
    Single<HttpResponse<StatisticsTaskIssueByCheckItemResponse>> doGetBuildingStatisticsTaskIssueByCheckItem(@QueryMap TreeMap<String, String> paramMap);

    @GET("/buildingqm/v1/fb/app_task/task_issue_repair_list/")
    Single<HttpResponse<StatisticsTaskIssueRepairListResponse>> doGetBuildingTaskIssueRepairList(@QueryMap TreeMap<String, String> paramMap);

    /**
     * Lives under /v3/api/project, outside the statistics paths, and no other method here reads
     * into its response class.
     */
    @GET("/v3/api/project/setting/")
    Single<HttpResponse<ProjCustomSettingResponse>> doGetProjCustomSetting(@QueryMap TreeMap<String, String> paramMap);

    /**
     * The path is category_issue_list, while the body is read into the same repair-list class as
     * the other repair-list calls.
     */
    @GET("/v3/api/common_qm_statistic/category_issue_list/")
    Single<HttpResponse<StatisticsTaskIssueRepairListResponse>> doGetTaskIssueRepairListNew(@QueryMap TreeMap<String, String> paramMap);

    @GET("/v3/api/common_qm_statistic/task_issue_repair_list/")
    Single<HttpResponse<StatisticsTaskIssueRepairListResponse>> doGetTaskIssueRepairList(@QueryMap TreeMap<String, String> paramMap);

    /**
     * Shares StatisticsIssueRepairResponse with doGetStatisticsTaskIssueRepair. This path ends
     * with a slash and that one does not.
     */
    @GET("/v3/api/common_qm_statistic/project_issue_repair/")
    Single<HttpResponse<StatisticsIssueRepairResponse>> doGetStatisticProjectIssueRepair(@QueryMap TreeMap<String, String> paramMap);

    @GET("/v3/api/common_qm_statistic/project_building_list/")
    Single<HttpResponse<StatisticsBuildingListResponse>> doGetStatisticsBuildingList(@QueryMap TreeMap<String, String> paramMap);

    @GET("/v3/api/common_qm_statistic/task_list/")
    Single<HttpResponse<StatisticsTaskListResponse>> doGetStatisticsTaskList(@QueryMap TreeMap<String, String> paramMap);

    @GET("/v3/api/common_qm_statistic/task_issue_stat/")
    Single<HttpResponse<StatisticsTaskIssueStateResponse>> doGetStatisticsTaskIssueState(@QueryMap TreeMap<String, String> paramMap);

    @GET("/v3/api/common_qm_statistic/project_issue_stat/")
    Single<HttpResponse<StatisticsProjectIssueStateResponse>> doGetStatisticsProjectIssueState(@QueryMap TreeMap<String, String> paramMap);

    /**
     * This method and the next three hit one identical path, so only the query map decides what
     * the server returns. The declared response type only decides which class the converter parses
     * the body into, and a parameter set sent through the wrong method gets parsed as the wrong
     * class.
     */
    @GET("/op_stat_buildingqm/v1/papi/graphqls/h5_stat")
    Single<HttpResponse<BoardStatisticsTeamOverviewResponse>> getBoardTeamOverview(@QueryMap TreeMap<String, String> paramMap);

    @GET("/op_stat_buildingqm/v1/papi/graphqls/h5_stat")
    Single<HttpResponse<BoardTeamClassifyResponse>> getBoardTeamClassify(@QueryMap TreeMap<String, String> paramMap);

    @GET("/op_stat_buildingqm/v1/papi/graphqls/h5_stat")
    Single<HttpResponse<BoardStatisticsProjectOverviewResponse>> getBoardProjectOverview(@QueryMap TreeMap<String, String> paramMap);

    @GET("/op_stat_buildingqm/v1/papi/graphqls/h5_stat")
    Single<HttpResponse<BoardClassifyDistributeResponse>> getBoardProjectClassifyDistribute(@QueryMap TreeMap<String, String> paramMap);

    @GET("/v3/api/common_qm_statistic/task_checkitem_stat/")
    Single<HttpResponse<StatisticsTaskIssueByCheckItemResponse>> doGetStatisticsTaskIssueByCheckItem(@QueryMap TreeMap<String, String> paramMap);

    /**
     * Retrofit sends this path exactly as written, with no trailing slash, so adding one would
     * request a different URL.
     */
    @GET("/v3/api/common_qm_statistic/task_issue_repair")
    Single<HttpResponse<StatisticsIssueRepairResponse>> doGetStatisticsTaskIssueRepair(@QueryMap TreeMap<String, String> paramMap);

    /**
     * Sits under /v3/api/info rather than a statistics path, and no other method here reads into
     * UserCareScopeResponse.
     */
    @GET("/v3/api/info/user_control_limits/")
    Single<HttpResponse<UserCareScopeResponse>> doGetUserCareScope(@QueryMap TreeMap<String, String> paramMap);

}
