/*
 * Retrofit service for the inspection app endpoints, each returning an RxJava Single of
 * HttpResponse around an endpoint-specific body. The GET methods send the TreeMap as query
 * parameters, and the three POST methods send it as form fields. A TreeMap keeps keys in sorted
 * order, so a given parameter set is always serialized in the same order. With Retrofit's RxJava
 * adapter, the HTTP call runs only when the Single is subscribed.
 */
package cn.nordalix.routing.biz.sync.api;

import cn.nordalix.network.response.EmptyResponse;
import cn.nordalix.network.response.HttpResponse;
import cn.nordalix.routing.entity.response.IssueDetailResponse;
import cn.nordalix.routing.entity.response.IssueListResponse;
import cn.nordalix.routing.entity.response.IssueLogResponse;
import cn.nordalix.routing.entity.response.TaskGroupResponse;
import cn.nordalix.routing.entity.response.TaskResponse;
import cn.nordalix.routing.entity.response.TaskRoleResponse;

import io.reactivex.Single;

import java.util.TreeMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface RoutingApi {

    @FormUrlEncoded
    @POST("/oapi/v1/inspection/app/get_user_roles/")
    Single<HttpResponse<TaskRoleResponse>> doGetTaskRole(@FieldMap TreeMap<String, String> map);

    @GET("/oapi/v1/inspection/app/list_groups/")
    Single<HttpResponse<TaskGroupResponse>> doGetTaskGroup(@QueryMap TreeMap<String, String> map);

    @GET("/oapi/v1/inspection/app/list_tasks/")
    Single<HttpResponse<TaskResponse>> doGetTask(@QueryMap TreeMap<String, String> map);

    @FormUrlEncoded
    @POST("/oapi/v1/inspection/app/save_pictures/")
    Single<HttpResponse<EmptyResponse>> doReportLibraryPhoto(@FieldMap TreeMap<String, String> map);

    @GET("/oapi/v1/inspection/app/list_issues/")
    Single<HttpResponse<IssueListResponse>> doGetIssueList(@QueryMap TreeMap<String, String> map);

    @FormUrlEncoded
    @POST("/oapi/v1/inspection/app/issue_check/")
    Single<HttpResponse<EmptyResponse>> doReportIssue(@FieldMap TreeMap<String, String> map);

    @GET("/oapi/v1/inspection/app/issue_detail/")
    Single<HttpResponse<IssueDetailResponse>> doGetIssueDetail(@QueryMap TreeMap<String, String> map);

    @GET("/oapi/v1/inspection/app/list_issue_logs/")
    Single<HttpResponse<IssueLogResponse>> doGetIssueLog(@QueryMap TreeMap<String, String> map);
}
