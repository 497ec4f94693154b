/*
 * Declares the Retrofit endpoints that a house-inspection client uses to pull tasks, issues, check
 * logs, settings and statistics from the server and to push reports back. Every method returns an
 * RxJava Single wrapping an HttpResponse with a typed payload, so the request is only sent when a
 * caller subscribes, and it ends in exactly one success or one error. Most calls pass their
 * parameters as a TreeMap, either as a query string or as a form body. Three statistics calls
 * instead take a caller-built URL, a request-body object and a token query parameter.
 */
package cn.nordalix.house.sync.api;

import cn.nordalix.brirevio.entity.response.ReportDroppedResponse;
import cn.nordalix.brirevio.entity.response.TaskReceiveConditionSettingResponse;
import cn.nordalix.house.domain.notice.NoticeIssueDetailResponse;
import cn.nordalix.house.domain.notice.NoticeIssueListResponse;
import cn.nordalix.house.domain.notice.NoticeIssueTaskConfigResponse;
import cn.nordalix.house.domain.response.AcceptanceItemResponse;
import cn.nordalix.house.domain.response.CategoryNecessaryLogResponse;
import cn.nordalix.house.domain.response.CheckLogResponse;
import cn.nordalix.house.domain.response.IssueConditionSettingResponse;
import cn.nordalix.house.domain.response.IssueFieldSettingResponse;
import cn.nordalix.house.domain.response.IssueListResponse;
import cn.nordalix.house.domain.response.IssuePatchResponse;
import cn.nordalix.house.domain.response.IssueRoleResponse;
import cn.nordalix.house.domain.response.IssueTodoResponse;
import cn.nordalix.house.domain.response.NotMyUuidResponse;
import cn.nordalix.house.domain.response.ProjCustomSettingResponse;
import cn.nordalix.house.domain.response.PullCheckLogResponse;
import cn.nordalix.house.domain.response.PullLogByIssueResponse;
import cn.nordalix.house.domain.response.RepossessionInfoResponse;
import cn.nordalix.house.domain.response.StatisticsBuildingListResponse;
import cn.nordalix.house.domain.response.StatisticsCheckerStateResponse;
import cn.nordalix.house.domain.response.StatisticsHouseBuildingListResponse;
import cn.nordalix.house.domain.response.StatisticsIssueListResponse;
import cn.nordalix.house.domain.response.StatisticsIssueRepairResponse;
import cn.nordalix.house.domain.response.StatisticsProjectIssueStateResponse;
import cn.nordalix.house.domain.response.StatisticsProjectPermissionResponse;
import cn.nordalix.house.domain.response.StatisticsRepairerStateResponse;
import cn.nordalix.house.domain.response.StatisticsTaskIssueByCheckItemResponse;
import cn.nordalix.house.domain.response.StatisticsTaskIssueRepairListResponse;
import cn.nordalix.house.domain.response.StatisticsTaskIssueStateResponse;
import cn.nordalix.house.domain.response.StatisticsTaskListResponse;
import cn.nordalix.house.domain.response.StatisticsTaskOverviewResponse;
import cn.nordalix.house.domain.response.StatisticsTeamIssueStateResponse;
import cn.nordalix.house.domain.response.StatisticsTeamStatusResponse;
import cn.nordalix.house.domain.response.TaskResponse;
import cn.nordalix.house.domain.response.TaskSquadInfoResponse;
import cn.nordalix.house.domain.response.TaskUpdateResponse;
import cn.nordalix.house.domain.upload.UploadStatisticIssueIdData;
import cn.nordalix.house.domain.upload.UploadStatisticPersonData;
import cn.nordalix.network.response.EmptyResponse;
import cn.nordalix.network.response.HttpResponse;

import io.reactivex.Single;

import java.util.TreeMap;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface HouseApi {

    /**
     * Issue lists and issue patches are fetched as separate calls, so callers that need both must
     * combine the two results themselves.
     */
    @GET("/houseqm/v3/papi/houseqm/my_issue_list/")
    Single<HttpResponse<IssueListResponse>> pullIssueList(@QueryMap TreeMap<String, String> paramsMap);

    @GET("/houseqm/v3/papi/houseqm/my_issue_patch_list/")
    Single<HttpResponse<IssuePatchResponse>> pullIssuePatch(@QueryMap TreeMap<String, String> paramsMap);

    @GET("/houseqm/v3/papi/houseqm/issue_members/")
    Single<HttpResponse<IssueRoleResponse>> pullIssueRole(@QueryMap TreeMap<String, String> paramsMap);

    @GET("/houseqm/v3/papi/houseqm/my_task_list/")
    Single<HttpResponse<TaskResponse>> pullTask(@QueryMap TreeMap<String, String> paramsMap);

    /**
     * This endpoint and the two other task and issue setting calls below live under the /setting/
     * prefix rather than /houseqm/, so they may be served by a different backend route behind the
     * same host.
     */
    @GET("/setting/v3/papi/houseqm/get_task_accept_condition_setting/")
    Single<HttpResponse<TaskReceiveConditionSettingResponse>> pullTaskReceiveConditionSetting(@QueryMap TreeMap<String, String> paramsMap);

    @GET("/houseqm/v3/papi/houseqm/task_squads_members/")
    Single<HttpResponse<TaskSquadInfoResponse>> pullTaskSquadAndMember(@QueryMap TreeMap<String, String> paramsMap);

    /**
     * Uses the /v3/api/ prefix rather than /houseqm/v3/papi/, although it returns task data like
     * its neighbours.
     */
    @GET("/v3/api/houseqm/check_update/")
    Single<HttpResponse<TaskUpdateResponse>> pullTaskUpdate(@QueryMap TreeMap<String, String> paramsMap);

    @GET("/houseqm/v3/papi/houseqm/get_check_info/")
    Single<HttpResponse<PullCheckLogResponse>> pullCheckInfo(@QueryMap TreeMap<String, String> paramsMap);

    @GET("/houseqm/v3/papi/houseqm/my_issue_todo_list/")
    Single<HttpResponse<IssueTodoResponse>> pullTodo(@QueryMap TreeMap<String, String> paramsMap);

    @GET("/houseqm/v3/papi/houseqm/not_my_uuids/")
    Single<HttpResponse<NotMyUuidResponse>> pullNotMyUUIDs(@QueryMap TreeMap<String, String> paramsMap);

    /**
     * Project-level custom settings, keyed by whatever parameters the caller puts in the map.
     */
    @GET("/v3/api/project/setting/")
    Single<HttpResponse<ProjCustomSettingResponse>> doGetProjCustomSetting(@QueryMap TreeMap<String, String> paramsMap);

    @FormUrlEncoded
    @POST("/houseqm/v3/papi/houseqm/report_issue/")
    Single<HttpResponse<ReportDroppedResponse>> pushIssue(@FieldMap TreeMap<String, String> paramMap);

    // 任务基本信息上传
    @GET("/houseqm/v3/papi/houseqm/report_check_info/")
    Single<HttpResponse<CheckLogResponse>> pushCheckInfo(@QueryMap TreeMap<String, String> paramsMap);

    @GET("/houseqm/v3/papi/check_item/list/")
    Single<HttpResponse<CategoryNecessaryLogResponse>> pullCategoryMustCheckLog(@QueryMap TreeMap<String, String> paramsMap);

    /**
     * Pushes check-item records as a form body; the EmptyResponse payload means callers can only
     * read the status fields of the HttpResponse wrapper.
     */
    @FormUrlEncoded
    @POST("/houseqm/v3/papi/check_item/report/")
    Single<HttpResponse<EmptyResponse>> pushCategoryNecessaryLog(@FieldMap TreeMap<String, String> paramMap);

    @GET("/houseqm/v3/papi/stat_houseqm/get_acceptanceitems_setting/")
    Single<HttpResponse<AcceptanceItemResponse>> doGetProjectAcceptanceitemsSetting(@QueryMap TreeMap<String, String> paramsMap);

    /**
     * Same response type as the project and task acceptance-item calls around it, but served from
     * the custom_bda_repossession route, so one parser handles all three.
     */
    @GET("/custom_bda_repossession/v1/papi/repossession_mobile/get_acceptanceitems_setting/")
    Single<HttpResponse<AcceptanceItemResponse>> doGetAcceptanceitemsSettingByBdYzkfr(@QueryMap TreeMap<String, String> paramsMap);

    @GET("/houseqm/v3/papi/stat_houseqm/get_task_acceptanceitems_setting/")
    Single<HttpResponse<AcceptanceItemResponse>> doGetTaskAcceptanceitemsSetting(@QueryMap TreeMap<String, String> paramsMap);

    @GET("/setting/v3/papi/houseqm/get_issue_condition_setting/")
    Single<HttpResponse<IssueConditionSettingResponse>> getIssueConditionSetting(@QueryMap TreeMap<String, String> paramsMap);

    @GET("/setting/v3/papi/houseqm/get_issuefiled_setting/")
    Single<HttpResponse<IssueFieldSettingResponse>> pullIssueFiledSetting(@QueryMap TreeMap<String, String> paramsMap);

    /**
     * From here on, the statistics calls are spread across three route families:
     * /houseqm/v3/papi/, /ydyf_stat/v1/fb/ and /v3/api/common_qm_statistic/.
     */
    @GET("/houseqm/v3/papi/houseqm/task_building_list/")
    Single<HttpResponse<StatisticsHouseBuildingListResponse>> doGetStatisticsTaskBuildingList(@QueryMap TreeMap<String, String> paramsMap);

    @GET("/ydyf_stat/v1/fb/houseqm_app/task_stat/")
    Single<HttpResponse<StatisticsTaskOverviewResponse>> doGetStatisticsHouseOverview(@QueryMap TreeMap<String, String> paramsMap);

    @GET("/ydyf_stat/v1/fb/houseqm_app/project_checker_stat/")
    Single<HttpResponse<StatisticsCheckerStateResponse>> doGetStatisticsCheckerStat(@QueryMap TreeMap<String, String> paramsMap);

    @POST
    Single<HttpResponse<StatisticsTaskIssueRepairListResponse>> doGetCheckerPersonalIssueList(@Url String url, @Body UploadStatisticPersonData data, @Query("token") String token);

    @GET("/ydyf_stat/v1/fb/houseqm_app/project_repairer_stat/")
    Single<HttpResponse<StatisticsRepairerStateResponse>> doGetStatisticsRepairerStat(@QueryMap TreeMap<String, String> paramsMap);

    /**
     * Same pattern as the checker personal issue list: a caller-supplied URL, a
     * UploadStatisticPersonData body and a token query parameter, with the same response type.
     */
    @POST
    Single<HttpResponse<StatisticsTaskIssueRepairListResponse>> doGetRepairerPersonalIssueList(@Url String url, @Body UploadStatisticPersonData data, @Query("token") String token);

    @GET("/v3/api/common_qm_statistic/task_issue_stat/")
    Single<HttpResponse<StatisticsTaskIssueStateResponse>> doGetStatisticsTaskIssueState(@QueryMap TreeMap<String, String> paramsMap);

    @GET("/ydyf_stat/v1/fb/houseqm_app/task_checkitem_stat/")
    Single<HttpResponse<StatisticsTaskIssueByCheckItemResponse>> doGetStatisticsTaskIssueByCheckItem(@QueryMap TreeMap<String, String> paramsMap);

    /**
     * Three other statistics calls below return StatisticsTaskIssueRepairListResponse too, so
     * screens listing issues by check item, by repair state or by category can share one parser.
     */
    @GET("/ydyf_stat/v1/fb/houseqm_app/task_checkitem_issue_list/")
    Single<HttpResponse<StatisticsTaskIssueRepairListResponse>> doGetTaskIssueList(@QueryMap TreeMap<String, String> paramsMap);

    @GET("/v3/api/common_qm_statistic/task_issue_repair_list/")
    Single<HttpResponse<StatisticsTaskIssueRepairListResponse>> doGetTaskIssueRepairList(@QueryMap TreeMap<String, String> paramsMap);

    /**
     * The comment below the annotation is legal Java because it only sits between the annotation
     * and the method declaration.
     */
    @GET("/v3/api/common_qm_statistic/category_issue_list/")
        //获取分类问题
    Single<HttpResponse<StatisticsTaskIssueRepairListResponse>> doGetTaskIssueRepairListNew(@QueryMap TreeMap<String, String> paramsMap);

    @GET("/houseqm/v3/papi/houseqm_statistic/project_issue_stat/")
    Single<HttpResponse<StatisticsProjectIssueStateResponse>> doGetStatisticsProjectIssueState(@QueryMap TreeMap<String, String> paramsMap);

    @GET("/ydyf_stat/v1/fb/houseqm_app/project_issue_stat/")
    Single<HttpResponse<StatisticsProjectIssueStateResponse>> doGetBoardProjectIssueState(@QueryMap TreeMap<String, String> paramsMap);

    @GET("/ydyf_stat/v1/fb/basic_stat/get_team_issue_check_summary/")
    Single<HttpResponse<StatisticsTeamIssueStateResponse>> doGetBoardTeamIssueState(@QueryMap TreeMap<String, String> paramsMap);

    @GET("/ydyf_stat/v1/fb/basic_stat/get_team_issue_check_detail/")
    Single<HttpResponse<StatisticsTeamStatusResponse>> doGetBoardTeamStatusStatistics(@QueryMap TreeMap<String, String> paramsMap);

    /**
     * Uses a caller-supplied URL like the two personal issue lists, but posts an
     * UploadStatisticIssueIdData body and returns the full issue list type.
     */
    @POST
    Single<HttpResponse<StatisticsIssueListResponse>> doGetStatisticIssueList(@Url String url, @Body UploadStatisticIssueIdData data, @Query("token") String token);

    /**
     * Unlike its project-level counterpart, this path has no trailing slash, so the request goes
     * to exactly this path.
     */
    @GET("/v3/api/common_qm_statistic/task_issue_repair")
    Single<HttpResponse<StatisticsIssueRepairResponse>> doGetStatisticsTaskIssueRepair(@QueryMap TreeMap<String, String> paramsMap);

    @GET("/v3/api/common_qm_statistic/project_issue_repair/")
    Single<HttpResponse<StatisticsIssueRepairResponse>> doGetStatisticProjectIssueRepair(@QueryMap TreeMap<String, String> paramsMap);

    @GET("/v3/api/common_qm_statistic/project_building_list/")
    Single<HttpResponse<StatisticsBuildingListResponse>> doGetStatisticsBuildingList(@QueryMap TreeMap<String, String> paramsMap);

    @GET("/ydyf_stat/v1/fb/houseqm_stat/task_list/")
    Single<HttpResponse<StatisticsTaskListResponse>> doGetStatisticsTaskList(@QueryMap TreeMap<String, String> paramsMap);

    /**
     * Repossession info is read with GET and written with a form POST, and both return
     * RepossessionInfoResponse, so a push also returns the record in the same shape.
     */
    @GET("/houseqm/v3/papi/repossession/get/")
    Single<HttpResponse<RepossessionInfoResponse>> pullRepossessionInfo(@QueryMap TreeMap<String, String> paramsMap);

    /**
     * Form-encoded report; the map's entries become the POST body fields.
     */
    @FormUrlEncoded
    @POST("/houseqm/v3/papi/repossession/report/")
    Single<HttpResponse<RepossessionInfoResponse>> pushRepossessionInfo(@FieldMap TreeMap<String, String> paramMap);

    /**
     * Mirrors pullRepossessionInfo on the custom_bda_repossession route; callers choose between
     * the two pairs and must push to the same route they pulled from.
     */
    @GET("/custom_bda_repossession/v1/papi/repossession/get/")
    Single<HttpResponse<RepossessionInfoResponse>> pullRepossessionInfoByBdYzkfr(@QueryMap TreeMap<String, String> paramsMap);

    @FormUrlEncoded
    @POST("/custom_bda_repossession/v1/papi/repossession/report/")
    Single<HttpResponse<RepossessionInfoResponse>> pushRepossessionInfoByBdYzkfr(@FieldMap TreeMap<String, String> paramMap);

    /**
     * Returns the projects visible to the statistics screens, which callers need to scope the
     * project-level statistics requests.
     */
    @GET("/ydyf_stat/v1/fb/stat_houseqm/project_list/")
    Single<HttpResponse<StatisticsProjectPermissionResponse>> pullStatisticsProjectPermission(@QueryMap TreeMap<String, String> paramsMap);

    @GET("/houseqm/v3/papi/issue/stat_detail/")
    Single<HttpResponse<NoticeIssueDetailResponse>> pullNoticeIssueDetail(@QueryMap TreeMap<String, String> paramsMap);

    /**
     * This call and the other notice calls share the /houseqm/v3/papi/issue/ route and return
     * types from the notice package rather than the response package.
     */
    @GET("/houseqm/v3/papi/issue/stat_list/")
    Single<HttpResponse<NoticeIssueListResponse>> pullNoticeIssue(@QueryMap TreeMap<String, String> paramsMap);

    @GET("/houseqm/v3/papi/issue/task_config/")
    Single<HttpResponse<NoticeIssueTaskConfigResponse>> doGetHouseNoticeIssueTaskConfig(@QueryMap TreeMap<String, String> paramsMap);

    /**
     * Fetches the log entries for issues selected by the query map and returns them as a
     * PullLogByIssueResponse.
     */
    @GET("/houseqm/v3/papi/issue/issue_log_info/")
    Single<HttpResponse<PullLogByIssueResponse>> pullLogByIssue(@QueryMap TreeMap<String, String> paramsMap);
}
