/*
 * Defines Retrofit endpoints of the schedule management service. Each call returns an RxJava
 * Single that emits the wrapped HttpResponse once or signals an error. Parameters travel as a
 * TreeMap of strings, so they are written in sorted key order. The GET calls put them in the query
 * string, while record creation posts them as form fields. The endpoints cover plan lists, node
 * detail, list, board, per-level counts and managers, record creation and project settings.
 */
package cn.nordalix.plan.biz.sync.api;

import cn.nordalix.network.response.HttpResponse;
import cn.nordalix.plan.domain.response.AddRecordResponse;
import cn.nordalix.plan.domain.response.NodeBoardResponse;
import cn.nordalix.plan.domain.response.NodeDetailResponse;
import cn.nordalix.plan.domain.response.NodeListResponse;
import cn.nordalix.plan.domain.response.NodeManagerResponse;
import cn.nordalix.plan.domain.response.NodeNumberResponse;
import cn.nordalix.plan.domain.response.PlanListResponse;
import cn.nordalix.plan.domain.response.ProjectSettingResponse;

import io.reactivex.Single;

import java.util.TreeMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface PlanApi {
    /**
     * The leading slash makes Retrofit resolve the path from the host root, dropping any path part
     * of the base URL. The same applies to every endpoint here.
     */
    @GET("/schedule_management/v1/papi/plan/app_list/")
    Single<HttpResponse<PlanListResponse>> pullPlanList(
            @QueryMap TreeMap<String, String> fieldMap
    );

    @GET("/schedule_management/v1/papi/node/app_detail/")
    Single<HttpResponse<NodeDetailResponse>> pullNodeDetail(
            @QueryMap TreeMap<String, String> fieldMap
    );

    @GET("/schedule_management/v1/papi/node/app_list/")
    Single<HttpResponse<NodeListResponse>> pullNodeList(
            @QueryMap TreeMap<String, String> fieldMap
    );

    @GET("/schedule_management/v1/papi/node/app_index/")
    Single<HttpResponse<NodeBoardResponse>> pullNodeBoard(
            @QueryMap TreeMap<String, String> fieldMap
    );

    @GET("/schedule_management/v1/papi/node/app_level_cnt/")
    Single<HttpResponse<NodeNumberResponse>> pullNodeNumber(
            @QueryMap TreeMap<String, String> fieldMap
    );

    @GET("/schedule_management/v1/papi/node/app_get_manager/")
    Single<HttpResponse<NodeManagerResponse>> pullNodeManager(
            @QueryMap TreeMap<String, String> fieldMap
    );

    /**
     * Retrofit requires FormUrlEncoded for a FieldMap parameter; without it, creating the call
     * fails validation.
     */
    @FormUrlEncoded
    @POST("/schedule_management/v1/papi/record/app_add/")
    Single<HttpResponse<AddRecordResponse>> addRecord(
            @FieldMap TreeMap<String, String> fieldMap
    );

    @GET("/schedule_management/v1/papi/project_setting/app_detail/")
    Single<HttpResponse<ProjectSettingResponse>> pullProjectSetting(
            @QueryMap TreeMap<String, String> fieldMap
    );
}
