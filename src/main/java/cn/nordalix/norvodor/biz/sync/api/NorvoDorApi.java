/*
 * Declares Retrofit endpoints for key-procedure data, reports and statistics, and Retrofit turns
 * each method into one HTTP call. Each method returns an RxJava Single that emits one HttpResponse
 * wrapping the typed payload, or an error, and no request is sent until the Single is subscribed.
 * GET methods send their TreeMap as URL query parameters, while the FormUrlEncoded POST methods
 * send it as a form body. Because every parameter map is a TreeMap, parameters are written in
 * ascending key order.
 */
package cn.nordalix.norvodor.biz.sync.api;

import cn.nordalix.norvodor.domain.response.BigTaskListResponse;
import cn.nordalix.norvodor.domain.response.BoardOverviewResponse;
import cn.nordalix.norvodor.domain.response.CategoryPropertyResponse;
import cn.nordalix.norvodor.domain.response.CheckItemPropertyResponse;
import cn.nordalix.norvodor.domain.response.CheckRecordLogListResponse;
import cn.nordalix.norvodor.domain.response.CompleteRecordListResponse;
import cn.nordalix.norvodor.domain.response.CompleteRecordLogListResponse;
import cn.nordalix.norvodor.domain.response.InspectionLotListResponse;
import cn.nordalix.norvodor.domain.response.IssueListResponse;
import cn.nordalix.norvodor.domain.response.IssueLogListResponse;
import cn.nordalix.norvodor.domain.response.RecordListResponse;
import cn.nordalix.norvodor.domain.response.RecordLogListResponse;
import cn.nordalix.norvodor.domain.response.StatisticsAreaListResponse;
import cn.nordalix.norvodor.domain.response.StatisticsAreaProcedureDetailListResponse;
import cn.nordalix.norvodor.domain.response.StatisticsCategoryAreaStatusResponse;
import cn.nordalix.norvodor.domain.response.StatisticsCategoryStatResponse;
import cn.nordalix.norvodor.domain.response.StatisticsProjectListResponse;
import cn.nordalix.norvodor.domain.response.StatisticsQualityProjectStatResponse;
import cn.nordalix.norvodor.domain.response.TaskListResponse;
import cn.nordalix.norvodor.domain.response.TaskRoleGroupListResponse;
import cn.nordalix.norvodor.domain.response.WorkTaskListResponse;
import cn.nordalix.norvodor.domain.response.WorkTaskLogListResponse;
import cn.nordalix.network.response.EmptyResponse;
import cn.nordalix.network.response.HttpResponse;

import io.reactivex.Single;

import java.util.TreeMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface NorvoDorApi {

    /**
     * Paths begin with a slash, so Retrofit resolves them against the host of the base URL and
     * drops any path the base URL carries.
     */
    @GET("/v3/api/info/inspection_lot/")
    Single<HttpResponse<InspectionLotListResponse>> doGetInspectionLotList(@QueryMap TreeMap<String, String> params);

    /**
     * Retrofit rejects a null value in a QueryMap with an IllegalArgumentException, and a TreeMap
     * with natural ordering rejects a null key, so callers must fill both keys and values.
     */
    @GET("/v3/api/key_procedure/data_task_role_group_list/")
    Single<HttpResponse<TaskRoleGroupListResponse>> doGetTaskRoleGroupList(@QueryMap TreeMap<String, String> params);

    // 获取属性类型
    @GET("/v3/api/key_procedure/category_property/")
    Single<HttpResponse<CategoryPropertyResponse>> doGetCategoryProperty(@QueryMap TreeMap<String, String> params);

    @GET("/v3/api/key_procedure/check_item_property/")
    Single<HttpResponse<CheckItemPropertyResponse>> doGetCheckItemProperty(@QueryMap TreeMap<String, String> params);

    @GET("/v3/api/key_procedure/data_my_task_list/")
    Single<HttpResponse<TaskListResponse>> doGetTaskList(@QueryMap TreeMap<String, String> params);

    @GET("/v3/api/key_procedure/data_big_task_list/")
    Single<HttpResponse<BigTaskListResponse>> doGetBigTaskList(@QueryMap TreeMap<String, String> params);

    @GET("/v3/api/key_procedure/data_work_task_list/")
    Single<HttpResponse<WorkTaskListResponse>> doGetWorkTaskList(@QueryMap TreeMap<String, String> params);

    /**
     * Log-list endpoints sit beside their list endpoints, but the issue log path below ends in
     * list_log rather than log_list.
     */
    @GET("/v3/api/key_procedure/data_work_task_log_list/")
    Single<HttpResponse<WorkTaskLogListResponse>> doGetWorkTaskLogList(@QueryMap TreeMap<String, String> params);

    @GET("/v3/api/key_procedure/data_record_list/")
    Single<HttpResponse<RecordListResponse>> doGetRecordList(@QueryMap TreeMap<String, String> params);

    @GET("/v3/api/key_procedure/data_record_log_list/")
    Single<HttpResponse<RecordLogListResponse>> doGetRecordLogList(@QueryMap TreeMap<String, String> params);

    @GET("/v3/api/key_procedure/data_issue_list/")
    Single<HttpResponse<IssueListResponse>> doGetIssueList(@QueryMap TreeMap<String, String> params);

    @GET("/v3/api/key_procedure/data_issue_list_log/")
    Single<HttpResponse<IssueLogListResponse>> doGetIssueLogList(@QueryMap TreeMap<String, String> params);

    @GET("/v3/api/key_procedure/data_complete_record_list/")
    Single<HttpResponse<CompleteRecordListResponse>> doGetCompleteRecordList(@QueryMap TreeMap<String, String> params);

    @GET("/v3/api/key_procedure/data_complete_record_log_list/")
    Single<HttpResponse<CompleteRecordLogListResponse>> doGetCompleteRecordLogList(@QueryMap TreeMap<String, String> params);

    /**
     * This is the last GET before the statistics block; the calls after it switch to POST under
     * the /gapi/v3 prefix with form-encoded bodies.
     */
    @GET("/v3/api/key_procedure/stat_category_area_situation/")
    Single<HttpResponse<StatisticsCategoryAreaStatusResponse>> doGetStatisticsCategoryAreaStatusList(@QueryMap TreeMap<String, String> params);

    /**
     * FormUrlEncoded is required here, because Retrofit refuses a FieldMap parameter on a method
     * that lacks it.
     */
    @FormUrlEncoded
    @POST("/gapi/v3/stat_key_procedure/project")
    Single<HttpResponse<StatisticsProjectListResponse>> doGetStatisticsProjectList(@FieldMap TreeMap<String, String> params);

    @FormUrlEncoded
    @POST("/gapi/v3/stat_key_procedure/area")
    Single<HttpResponse<StatisticsAreaListResponse>> doGetStatisticsAreaList(@FieldMap TreeMap<String, String> params);

    @FormUrlEncoded
    @POST("/gapi/v3/stat_key_procedure/stat/process")
    Single<HttpResponse<StatisticsAreaProcedureDetailListResponse>> doGetStatisticsStatisticsAreaProcedureDetailList(@FieldMap TreeMap<String, String> params);

    /**
     * doGetProjectProcedureStat and doGetCategoryList post to the same stat/quality path. Only the
     * declared response type differs, so the reply is decoded as
     * StatisticsQualityProjectStatResponse or as StatisticsCategoryStatResponse depending on which
     * method is called.
     */
    @FormUrlEncoded
    @POST("/gapi/v3/stat_key_procedure/stat/quality")
    Single<HttpResponse<StatisticsQualityProjectStatResponse>> doGetProjectProcedureStat(@FieldMap TreeMap<String, String> params);

    @FormUrlEncoded
    @POST("/gapi/v3/stat_key_procedure/stat/quality")
    Single<HttpResponse<StatisticsCategoryStatResponse>> doGetCategoryList(@FieldMap TreeMap<String, String> params);

    /**
     * The report_* POSTs expect no typed payload, since they return EmptyResponse. Success or
     * failure can only be read from the HttpResponse wrapper and from the Single's error path.
     */
    @FormUrlEncoded
    @POST("/v3/api/key_procedure/report_complete_record/")
    Single<HttpResponse<EmptyResponse>> doReportCompleteRecordLog(@FieldMap TreeMap<String, String> params);

    @FormUrlEncoded
    @POST("/v3/api/key_procedure/report_issue/")
    Single<HttpResponse<EmptyResponse>> doReportIssue(@FieldMap TreeMap<String, String> params);

    @FormUrlEncoded
    @POST("/v3/api/key_procedure/report_record/")
    Single<HttpResponse<EmptyResponse>> doReportRecord(@FieldMap TreeMap<String, String> params);

    @FormUrlEncoded
    @POST("/v3/api/key_procedure/report_check/")
    Single<HttpResponse<EmptyResponse>> doReportCheckRecordLog(@FieldMap TreeMap<String, String> params);

    @FormUrlEncoded
    @POST("/v3/api/key_procedure/report_worktask/")
    Single<HttpResponse<EmptyResponse>> doReportWorkTaskLog(@FieldMap TreeMap<String, String> params);

    /**
     * This call uses a third path prefix, op_stat_buildingqm/v1/papi. The method declares no other
     * parameter, so any request content must be in the caller's field map.
     */
    @FormUrlEncoded
    @POST("/op_stat_buildingqm/v1/papi/graphqls/key_procedure_stat")
    Single<HttpResponse<BoardOverviewResponse>> doGetBoardOverview(@FieldMap TreeMap<String, String> params);

    /**
     * A GET for check-record logs, the read side beside the report_check POST; like the other
     * GETs, it carries its params in the URL.
     */
    @GET("/v3/api/key_procedure/data_check_record_log_list/")
    Single<HttpResponse<CheckRecordLogListResponse>> doGetCheckRecordLogList(@QueryMap TreeMap<String, String> params);
}
