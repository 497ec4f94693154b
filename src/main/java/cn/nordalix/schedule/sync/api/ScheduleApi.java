/*
 * Retrofit interface for the task-planning and user endpoints. Each method takes its parameters as
 * a TreeMap, so they are sent in key order. GET methods send them as query parameters and
 * @FormUrlEncoded POST methods send them as form fields. Each returns a Single of the raw
 * HttpResponse envelope, which callers unwrap, for example with HttpResponseTransformer, to get
 * the body or an error for a non-zero result.
 */
package cn.nordalix.schedule.sync.api;

import cn.nordalix.brirevio.entity.response.UserResponse;
import cn.nordalix.network.response.EmptyResponse;
import cn.nordalix.network.response.HttpResponse;
import cn.nordalix.schedule.entity.response.AuditTaskResponse;
import cn.nordalix.schedule.entity.response.NoticeTaskResponse;
import cn.nordalix.schedule.entity.response.TaskCheckTimeResponse;
import cn.nordalix.schedule.entity.response.TaskLogResponse;
import cn.nordalix.schedule.entity.response.TaskPlanSourceResponse;
import cn.nordalix.schedule.entity.response.TaskResponse;
import cn.nordalix.schedule.entity.response.WorkDayResponse;

import io.reactivex.Single;

import java.util.TreeMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ScheduleApi {

    /**
     * Fetches a TaskResponse page. The paging and filter keys come from the caller's map.
     */
    @GET("/plan/v1/papi/task/task_list/")
    Single<HttpResponse<TaskResponse>> getTaskList(@QueryMap TreeMap<String, String> paramsMap);

    @FormUrlEncoded
    @POST("/plan/v1/papi/task/report_task_progress/")
    Single<HttpResponse<EmptyResponse>> reportTask(@FieldMap TreeMap<String, String> paramsMap);

    @GET("/plan/v1/papi/settings/get_workday/")
    Single<HttpResponse<WorkDayResponse>> getWordDay(@QueryMap TreeMap<String, String> paramsMap);

    @FormUrlEncoded
    @POST("/plan/v1/papi/task/web_restart_task/")
    Single<HttpResponse<EmptyResponse>> resetTask(@FieldMap TreeMap<String, String> paramsMap);

    @FormUrlEncoded
    @POST(" /plan/v1/papi/task/audit_task/")
    Single<HttpResponse<EmptyResponse>> approvalTask(@FieldMap TreeMap<String, String> paramsMap);

    @FormUrlEncoded
    @POST("/plan/v1/papi/task/adjust_task/")
    Single<HttpResponse<EmptyResponse>> adjustTask(@FieldMap TreeMap<String, String> paramsMap);

    /**
     * Returns a NoticeTaskResponse, fetched with the same query-map pattern as the other task
     * lists.
     */
    @GET("/plan/v1/papi/task/query_task_event_list/")
    Single<HttpResponse<NoticeTaskResponse>> getNoticeTaskIDList(@QueryMap TreeMap<String, String> paramsMap);

    @GET("/plan/v1/papi/settings/get_plan_source/")
    Single<HttpResponse<TaskPlanSourceResponse>> getTaskPlanTypeSource(@QueryMap TreeMap<String, String> paramsMap);

    @GET("/plan/v1/papi/task/task_progress_log/")
    Single<HttpResponse<TaskLogResponse>> getTaskLogList(@QueryMap TreeMap<String, String> paramsMap);

    @GET("/plan/v1/papi/settings/query_task_check_time/")
    Single<HttpResponse<TaskCheckTimeResponse>> getTaskCheckTime(@QueryMap TreeMap<String, String> paramsMap);

    @GET("/plan/v1/papi/task/query_to_be_audited_task_list/")
    Single<HttpResponse<AuditTaskResponse>> getAuditList(@QueryMap TreeMap<String, String> paramsMap);

    /**
     * This call uses a different path root from the planning endpoints. It goes through the same
     * envelope type, so it unwraps the same way.
     */
    @GET("/uc/app_api/user_in_project/")
    Single<HttpResponse<UserResponse>> doGetUserList(@QueryMap TreeMap<String, String> paramsMap);

}
