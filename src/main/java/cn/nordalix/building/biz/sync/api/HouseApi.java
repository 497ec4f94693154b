/*
 * Declares the Retrofit endpoints the sync layer uses to push local issue, repossession and
 * check-item records to the server and to pull tasks, issues, logs, attachments, settings and
 * statistics. Every method takes a TreeMap of parameters, sent as form fields for the three POST
 * calls and as query parameters for the GET calls, and returns an RxJava Observable of the
 * HttpResponse wrapper around a typed body. Because a TreeMap iterates in key order, the
 * parameters are encoded sorted by name.
 */
package cn.nordalix.building.biz.sync.api;

import cn.nordalix.brirevio.entity.response.ReportDroppedResponse;
import cn.nordalix.building.domain.response.AcceptanceItemResponse;
import cn.nordalix.building.domain.response.CategoryNecessaryLogResponse;
import cn.nordalix.building.domain.response.IssueAttachmentResponse;
import cn.nordalix.building.domain.response.IssueFieldSettingResponse;
import cn.nordalix.building.domain.response.IssueLogResponse;
import cn.nordalix.building.domain.response.IssuePatchResponse;
import cn.nordalix.building.domain.response.IssueResponse;
import cn.nordalix.building.domain.response.IssueRoleResponse;
import cn.nordalix.building.domain.response.IssueTodoResponse;
import cn.nordalix.building.domain.response.RepossessionInfoResponse;
import cn.nordalix.building.domain.response.TaskResponse;
import cn.nordalix.building.domain.response.TaskSquadInfoResponse;
import cn.nordalix.building.domain.response.TaskUpdateResponse;
import cn.nordalix.building.domain.response.notice.NoticeIssueDetailResponse;
import cn.nordalix.building.domain.response.notice.NoticeIssueListResponse;
import cn.nordalix.building.domain.response.notice.NoticeIssueTaskConfigResponse;
import cn.nordalix.house.domain.response.PullLogByIssueResponse;
import cn.nordalix.house.domain.response.StatisticsCheckerStateResponse;
import cn.nordalix.house.domain.response.StatisticsProjectIssueStateResponse;
import cn.nordalix.house.domain.response.StatisticsProjectPermissionResponse;
import cn.nordalix.house.domain.response.StatisticsRepairerStateResponse;
import cn.nordalix.building.domain.response.statistics.StatisticsTaskHouseOverviewResponse;
import cn.nordalix.network.response.EmptyResponse;
import cn.nordalix.network.response.HttpResponse;

import io.reactivex.Observable;

import java.util.TreeMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface HouseApi {

    /**
     * Each path starts with a slash, so Retrofit resolves it against the host of the base URL and
     * drops any path the base URL carries; the prefixes differ between endpoints, most under
     * /houseqm/v3/papi/ and some under /v3/api/ or /setting/.
     */
    @FormUrlEncoded
    @POST("/houseqm/v3/papi/houseqm/report_issue/")
    Observable<HttpResponse<ReportDroppedResponse>>
    pushIssue(@FieldMap TreeMap<String, String> signMap);

    /**
     * Posts repossession data and receives a RepossessionInfoResponse, the same body type that
     * pullRepossessionInfo returns.
     */
    @FormUrlEncoded
    @POST("/houseqm/v3/papi/repossession/report/")
    Observable<HttpResponse<RepossessionInfoResponse>>
    pushRepossessionInfo(@FieldMap TreeMap<String, String> signMap);

    /**
     * Returns EmptyResponse, so callers get only the HttpResponse wrapper with no typed payload.
     */
    @FormUrlEncoded
    @POST("/houseqm/v3/papi/check_item/report/")
    Observable<HttpResponse<EmptyResponse>>
    pushCategoryNecessaryLog(@FieldMap TreeMap<String, String> signMap);

    @GET("/houseqm/v3/papi/houseqm/my_task_list/")
    Observable<HttpResponse<TaskResponse>>
    pullTask(@QueryMap TreeMap<String, String> signMap);

    @GET("/houseqm/v3/papi/houseqm/task_squads_members/")
    Observable<HttpResponse<TaskSquadInfoResponse>>
    pullTaskSquadAndMember(@QueryMap TreeMap<String, String> signMap);

    @GET("/v3/api/houseqm/my_issue_list/")
    Observable<HttpResponse<IssueResponse>>
    pullIssue(@QueryMap TreeMap<String, String> signMap);

    @GET("/v3/api/houseqm/my_issue_log_list/")
    Observable<HttpResponse<IssueLogResponse>>
    pullIssueLog(@QueryMap TreeMap<String, String> signMap);

    @GET("/v3/api/houseqm/my_issue_attachment_list/")
    Observable<HttpResponse<IssueAttachmentResponse>>
    pullIssueAttachment(@QueryMap TreeMap<String, String> signMap);

    @GET("/houseqm/v3/papi/houseqm/my_issue_patch_list/")
    Observable<HttpResponse<IssuePatchResponse>>
    pullIssuePatch(@QueryMap TreeMap<String, String> signMap);

    @GET("/houseqm/v3/papi/houseqm/my_issue_todo_list/")
    Observable<HttpResponse<IssueTodoResponse>>
    pullTodo(@QueryMap TreeMap<String, String> signMap);

    @GET("/houseqm/v3/papi/repossession/get/")
    Observable<HttpResponse<RepossessionInfoResponse>>
    pullRepossessionInfo(@QueryMap TreeMap<String, String> signMap);

    @GET("/houseqm/v3/papi/check_item/list/")
    Observable<HttpResponse<CategoryNecessaryLogResponse>>
    pullCategoryMustCheckLog(@QueryMap TreeMap<String, String> signMap);

    /**
     * Returns TaskUpdateResponse from check_update and shares the /v3/api/ prefix with the issue
     * lists.
     */
    @GET("/v3/api/houseqm/check_update/")
    Observable<HttpResponse<TaskUpdateResponse>>
    pullTaskUpdate(@QueryMap TreeMap<String, String> signMap);

    @GET("/houseqm/v3/papi/houseqm/issue_members/")
    Observable<HttpResponse<IssueRoleResponse>>
    pullIssueRole(@QueryMap TreeMap<String, String> signMap);

    /**
     * Endpoints under /issue/ serve the notice issue views: task config, the statistics list, one
     * issue's detail and one issue's log.
     */
    @GET("/houseqm/v3/papi/issue/task_config/")
    Observable<HttpResponse<NoticeIssueTaskConfigResponse>>
    doGetHouseNoticeIssueTaskConfig(@QueryMap TreeMap<String, String> signMap);

    @GET("/houseqm/v3/papi/issue/stat_list/")
    Observable<HttpResponse<NoticeIssueListResponse>>
    pullNoticeIssue(@QueryMap TreeMap<String, String> signMap);

    @GET("/houseqm/v3/papi/issue/stat_detail/")
    Observable<HttpResponse<NoticeIssueDetailResponse>> pullNoticeIssueDetail(@QueryMap TreeMap<String, String> signMap);

    @GET("/houseqm/v3/papi/issue/issue_log_info/")
    Observable<HttpResponse<PullLogByIssueResponse>> pullLogByIssue(@QueryMap TreeMap<String, String> signMap);

    /**
     * Field settings come from the /setting/ prefix, the only endpoint here under that prefix.
     */
    @GET("/setting/v3/papi/houseqm/get_issuefiled_setting/")
    Observable<HttpResponse<IssueFieldSettingResponse>> pullIssueFiledSetting(@QueryMap TreeMap<String, String> signMap);

    /**
     * Statistics endpoints follow: the project list for statistics, then per-project issue,
     * checker and repairer statistics.
     */
    @GET("/houseqm/v3/papi/houseqm_statistic/project_list/")
    Observable<HttpResponse<StatisticsProjectPermissionResponse>> pullStatisticsProjectPermission(@QueryMap TreeMap<String, String> signMap);

    @GET("/houseqm/v3/papi/houseqm_statistic/project_issue_stat/")
    Observable<HttpResponse<StatisticsProjectIssueStateResponse>> doGetStatisticsProjectIssueState(@QueryMap TreeMap<String, String> signMap);

    /**
     * Both task overview calls return StatisticsTaskHouseOverviewResponse from different paths,
     * task_stat and rhyf_task_stat, so callers choose the path and parse one body type.
     */
    @GET("/v3/api/houseqm_statistic/task_stat/")
    Observable<HttpResponse<StatisticsTaskHouseOverviewResponse>> doGetStatisticsFhysHouseOverview(@QueryMap TreeMap<String, String> signMap);

    @GET("/v3/api/houseqm_statistic/rhyf_task_stat/")
    Observable<HttpResponse<StatisticsTaskHouseOverviewResponse>> doGetStatisticsRhyfHouseOverview(@QueryMap TreeMap<String, String> signMap);

    @GET("/houseqm/v3/papi/houseqm_statistic/project_checker_stat/")
    Observable<HttpResponse<StatisticsCheckerStateResponse>> doGetStatisticsCheckerStat(@QueryMap TreeMap<String, String> signMap);

    @GET("/houseqm/v3/papi/houseqm_statistic/project_repairer_stat/")
    Observable<HttpResponse<StatisticsRepairerStateResponse>> doGetStatisticsRepairerStat(@QueryMap TreeMap<String, String> signMap);

    /**
     * Acceptance item settings come from the stat_houseqm path rather than houseqm_statistic.
     */
    @GET("/houseqm/v3/papi/stat_houseqm/get_acceptanceitems_setting/")
    Observable<HttpResponse<AcceptanceItemResponse>> doGetAcceptanceitemsSetting(@QueryMap TreeMap<String, String> signMap);

}
