/*
 * Describes the assessment server endpoints for Retrofit: seven GET calls fetch task classes,
 * tasks, task detail, issues, issue detail, repairer info and issue logs, and two form POSTs
 * create an issue log and report photo classifications. Every call returns an RxJava Single
 * wrapping an HttpResponse around its typed body, and every request is a TreeMap of string
 * parameters.
 */
package cn.nordalix.assessment.biz.sync.api;

import cn.nordalix.assessment.entity.response.IssueListResponse;
import cn.nordalix.assessment.entity.response.IssueLogListResponse;
import cn.nordalix.assessment.entity.response.IssueResponse;
import cn.nordalix.assessment.entity.response.RepairerResponse;
import cn.nordalix.assessment.entity.response.TaskClsListResponse;
import cn.nordalix.assessment.entity.response.TaskDetailResponse;
import cn.nordalix.assessment.entity.response.TaskListResponse;
import cn.nordalix.network.response.EmptyResponse;
import cn.nordalix.network.response.HttpResponse;

import io.reactivex.Single;

import java.util.TreeMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface AssessmentApi {

    @GET("/assessment/v1/papi/task_cls/list/")
    Single<HttpResponse<TaskClsListResponse>> doGetTaskClsList(@QueryMap TreeMap<String, String> request);

    @GET("/assessment/v1/papi/task/list/")
    Single<HttpResponse<TaskListResponse>> doGetTaskList(@QueryMap TreeMap<String, String> request);

    @GET("/assessment/v1/papi/task/detail/")
    Single<HttpResponse<TaskDetailResponse>> doGetTaskDetail(@QueryMap TreeMap<String, String> request);

    @GET("/assessment/v1/papi/issue/list/")
    Single<HttpResponse<IssueListResponse>> doGetIssueList(@QueryMap TreeMap<String, String> request);

    @GET("/assessment/v1/papi/issue/detail/")
    Single<HttpResponse<IssueResponse>> doGetIssueDetail(@QueryMap TreeMap<String, String> request);

    @GET("/assessment/v1/papi/issue/get_repairer_info/")
    Single<HttpResponse<RepairerResponse>> doGetRepairer(@QueryMap TreeMap<String, String> request);

    @GET("/assessment/v1/papi/issue_log/list/")
    Single<HttpResponse<IssueLogListResponse>> doGetIssueLogList(@QueryMap TreeMap<String, String> request);

    @FormUrlEncoded
    @POST("/assessment/v1/papi/issue_log/create/")
    Single<HttpResponse<EmptyResponse>> doCreateIssueLog(@FieldMap TreeMap<String, String> request);

    @FormUrlEncoded
    @POST("/assessment/v1/papi/image_classification/save/")
    Single<HttpResponse<EmptyResponse>> doReportPhotoClassify(@FieldMap TreeMap<String, String> request);
}
