/*
 * Declares the collaboration server's HTTP endpoints for Retrofit, which builds the implementation
 * at runtime. Each GET method sends its parameter map as a query string, and each POST marked
 * @FormUrlEncoded sends its map as a form body. The parsed reply comes back wrapped in
 * HttpResponse inside an RxJava Single. Every map parameter is a TreeMap, so parameters are
 * written in sorted key order. A Single returned here is cold: no request goes out until it is
 * subscribed, and each subscription sends its own request.
 */
package cn.nordalix.collaboration.biz.sync;

import cn.nordalix.collaboration.entity.response.BuildingViewInfoResponse;
import cn.nordalix.collaboration.entity.response.BuildingViewResponse;
import cn.nordalix.collaboration.entity.response.DraftCountResponse;
import cn.nordalix.collaboration.entity.response.IssueElevationResponse;
import cn.nordalix.collaboration.entity.response.IssueFieldListResponse;
import cn.nordalix.collaboration.entity.response.IssueGroupListResponse;
import cn.nordalix.collaboration.entity.response.IssueGroupListWithPermissionResponse;
import cn.nordalix.collaboration.entity.response.IssueGroupResponse;
import cn.nordalix.collaboration.entity.response.IssueListResponse;
import cn.nordalix.collaboration.entity.response.IssueLogListResponse;
import cn.nordalix.collaboration.entity.response.IssueLotOperateResponse;
import cn.nordalix.collaboration.entity.response.IssueResponse;
import cn.nordalix.collaboration.entity.response.JobClsDetailResponse;
import cn.nordalix.collaboration.entity.response.LevelInfoResponse;
import cn.nordalix.collaboration.entity.response.PrireRioUserGuideResponse;
import cn.nordalix.collaboration.entity.response.PersonnelListResponse;
import cn.nordalix.collaboration.entity.response.ProjectJobClsSettingResponse;
import cn.nordalix.collaboration.entity.response.RelatedIssueCountResponse;
import cn.nordalix.collaboration.entity.response.SerialNoResponse;
import cn.nordalix.collaboration.entity.response.SubTaskListResponse;
import cn.nordalix.collaboration.entity.response.UserGuideStatusResponse;
import cn.nordalix.network.response.EmptyResponse;
import cn.nordalix.network.response.HttpResponse;

import io.reactivex.Single;

import java.util.TreeMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Paths that begin with a slash resolve against the host of the Retrofit base URL and drop any
 * path the base URL carries, so every fixed path here is rooted at the server. Retrofit rejects a
 * null map, or a map holding a null value, when the request is built, so callers must fill every
 * entry.
 */
public interface CollaborationApi {
    /**
     * The only fixed path outside the zj_collaboration prefix; the caller supplies all of its
     * query parameters.
     */
    @GET("/uc/app_api/user_guide_status/")
    Single<HttpResponse<UserGuideStatusResponse>> doGetUserGuideStatus(@QueryMap TreeMap<String, String> params);

    /**
     * The annotation has no path, so the whole target comes from the url argument at call time.
     * The token is appended as a query parameter named token and is left out when null. Nothing
     * else is sent in the body.
     */
    @POST
    Single<HttpResponse<PrireRioUserGuideResponse>> doGetPrireRioUserGuide(@Url() String url,
                                                                                @Query("token") String token);

    @GET("/zj_collaboration/v1/papi/job_cls_issue_field/list/")
    Single<HttpResponse<IssueFieldListResponse>> doGetIssueFieldList(@QueryMap TreeMap<String, String> params);

    /**
     * Uses a different endpoint and response type from doGetIssueGroupList, returning the groups
     * together with permission data.
     */
    @GET("/zj_collaboration/v1/papi/issue_grp/all/")
    Single<HttpResponse<IssueGroupListWithPermissionResponse>> doGetIssueGroupListWithPermission(@QueryMap TreeMap<String, String> params);

    @GET("/zj_collaboration/v1/papi/job_cls/detail/")
    Single<HttpResponse<JobClsDetailResponse>> doGetJobClsInfo(@QueryMap TreeMap<String, String> params);

    @GET("/zj_collaboration/v1/papi/issue_view/building_view/")
    Single<HttpResponse<BuildingViewResponse>> doGetBuildingView(@QueryMap TreeMap<String, String> params);

    @GET("/zj_collaboration/v1/papi/user_related/issue_count/")
    Single<HttpResponse<RelatedIssueCountResponse>> doGetRelatedIssueCount(@QueryMap TreeMap<String, String> params);

    /**
     * The by-building and by-category views both parse into IssueElevationResponse, so one handler
     * can read either reply.
     */
    @GET("/zj_collaboration/v1/papi/issue/show_by_building/")
    Single<HttpResponse<IssueElevationResponse>> doGetElevationByBuilding(@QueryMap TreeMap<String, String> params);

    @GET("/zj_collaboration/v1/papi/issue/show_by_category/")
    Single<HttpResponse<IssueElevationResponse>> doGetElevationByCategory(@QueryMap TreeMap<String, String> params);

    /**
     * This and doGetIssueGroupDetail hit the same endpoint with the same response type; only the
     * map the caller builds tells them apart.
     */
    @GET("/zj_collaboration/v1/papi/issue_grp/list/")
    Single<HttpResponse<IssueGroupListResponse>> doGetIssueGroupList(@QueryMap TreeMap<String, String> params);

    @GET("/zj_collaboration/v1/papi/issue_grp/list/")
    Single<HttpResponse<IssueGroupListResponse>> doGetIssueGroupDetail(@QueryMap TreeMap<String, String> params);

    /**
     * Many list endpoints here share IssueListResponse, including the area-and-category, subtask,
     * draft, workload and dimension lists, so their replies can be read the same way.
     */
    @GET("/zj_collaboration/v1/papi/issue/list/")
    Single<HttpResponse<IssueListResponse>> doGetIssueList(@QueryMap TreeMap<String, String> params);

    @GET("/zj_collaboration/v1/papi/issue/list_by_area_and_category/")
    Single<HttpResponse<IssueListResponse>> doGetElevationIssueList(@QueryMap TreeMap<String, String> params);

    @GET("/zj_collaboration/v1/papi/project_job_cls_setting/detail/")
    Single<HttpResponse<ProjectJobClsSettingResponse>> doGetProjectJobClsSetting(@QueryMap TreeMap<String, String> params);

    /**
     * The path is under job_cls_issue_field, and the reply parses into PersonnelListResponse.
     */
    @GET("/zj_collaboration/v1/papi/job_cls_issue_field/personnel_areas/")
    Single<HttpResponse<PersonnelListResponse>> doGetPersonnelListByRole(@QueryMap TreeMap<String, String> params);

    @GET("/zj_collaboration/v1/papi/issue_with_lot/get_lot_issues/")
    Single<HttpResponse<IssueLotOperateResponse>> doGetIssueLotOperateList(@QueryMap TreeMap<String, String> params);

    @GET("/zj_collaboration/v1/papi/subtask/list/")
    Single<HttpResponse<SubTaskListResponse>> doGetSubTaskList(@QueryMap TreeMap<String, String> params);

    @GET("/zj_collaboration/v1/papi/issue_log/list/")
    Single<HttpResponse<IssueLogListResponse>> doGetIssueLogList(@QueryMap TreeMap<String, String> params);

    @GET("/zj_collaboration/v1/papi/subtask/issue_list/")
    Single<HttpResponse<IssueListResponse>> doGetSubtaskIssueList(@QueryMap TreeMap<String, String> params);

    /**
     * Sharing is sent as a GET, and the body type is EmptyResponse, so the caller gets no data
     * beyond what HttpResponse itself holds.
     */
    @GET("/zj_collaboration/v1/papi/issue/issue_shared/")
    Single<HttpResponse<EmptyResponse>> doShareIssue(@QueryMap TreeMap<String, String> params);

    /**
     * Issue and draft details both parse into IssueResponse, as do the edit replies further down.
     */
    @GET("/zj_collaboration/v1/papi/issue/detail/")
    Single<HttpResponse<IssueResponse>> doGetIssueDetail(@QueryMap TreeMap<String, String> params);

    @GET("/zj_collaboration/v1/papi/issue/get_serial_no/")
    Single<HttpResponse<SerialNoResponse>> doGetSerialNo(@QueryMap TreeMap<String, String> params);

    @GET("/zj_collaboration/v1/papi/draft/list/")
    Single<HttpResponse<IssueListResponse>> doGetDraftList(@QueryMap TreeMap<String, String> params);

    @GET("/zj_collaboration/v1/papi/draft/detail/")
    Single<HttpResponse<IssueResponse>> doGetDraftDetail(@QueryMap TreeMap<String, String> params);

    @FormUrlEncoded
    @POST("/zj_collaboration/v1/papi/issue/edit/")
    Single<HttpResponse<IssueResponse>> doEditIssue(@FieldMap TreeMap<String, String> params);

    /**
     * Logs are created under the issue_with_lot path and return no data.
     */
    @FormUrlEncoded
    @POST("/zj_collaboration/v1/papi/issue_with_lot/create_log/")
    Single<HttpResponse<EmptyResponse>> doCreateIssueLog(@FieldMap TreeMap<String, String> params);

    /**
     * The only create call that returns its result, parsed as IssueGroupResponse.
     */
    @FormUrlEncoded
    @POST("/zj_collaboration/v1/papi/issue_grp/create/")
    Single<HttpResponse<IssueGroupResponse>> doCreateIssueGroup(@FieldMap TreeMap<String, String> params);

    @GET("/zj_collaboration/v1/papi/issue_view/building_view_info/")
    Single<HttpResponse<BuildingViewInfoResponse>> doGetBuildingViewInfo(@QueryMap TreeMap<String, String> params);

    /**
     * Draft creation returns no data, so a caller needing the new draft must fetch the list or
     * detail afterwards.
     */
    @FormUrlEncoded
    @POST("/zj_collaboration/v1/papi/draft/create/")
    Single<HttpResponse<EmptyResponse>> doCreateDraft(@FieldMap TreeMap<String, String> params);

    @GET("/zj_collaboration/v1/papi/draft/count/")
    Single<HttpResponse<DraftCountResponse>> doGetDraftCount(@QueryMap TreeMap<String, String> params);

    /**
     * Unlike draft creation, a draft edit returns the draft as an IssueResponse.
     */
    @FormUrlEncoded
    @POST("/zj_collaboration/v1/papi/draft/edit/")
    Single<HttpResponse<IssueResponse>> doDraftEdit(@FieldMap TreeMap<String, String> params);

    /**
     * Deletion is a form POST, not an HTTP DELETE.
     */
    @FormUrlEncoded
    @POST("/zj_collaboration/v1/papi/draft/del/")
    Single<HttpResponse<EmptyResponse>> doDraftDelete(@FieldMap TreeMap<String, String> params);

    /**
     * Issue creation goes through issue_with_lot rather than issue/ and returns no data.
     */
    @FormUrlEncoded
    @POST("/zj_collaboration/v1/papi/issue_with_lot/create/")
    Single<HttpResponse<EmptyResponse>> doCreateIssue(@FieldMap TreeMap<String, String> params);

    /**
     * The workload, dimension, double-dimension and category-area lists each take a caller-built
     * query map and all return IssueListResponse.
     */
    @GET("/zj_collaboration/v1/papi/issue/workload_list/")
    Single<HttpResponse<IssueListResponse>> doGetWorkloadIssueList(@QueryMap TreeMap<String, String> params);

    @GET("/zj_collaboration/v1/papi/issue/dimension_list/")
    Single<HttpResponse<IssueListResponse>> doGetMultiDimensionIssueList(@QueryMap TreeMap<String, String> params);

    @GET("/zj_collaboration/v1/papi/issue/double_dimension_list/")
    Single<HttpResponse<IssueListResponse>> doGetDoubleDimensionIssueList(@QueryMap TreeMap<String, String> params);

    @GET("/zj_collaboration/v1/papi/issue/category_area_list/")
    Single<HttpResponse<IssueListResponse>> doGetPassRateIssueList(@QueryMap TreeMap<String, String> params);

    @GET("/zj_collaboration/v1/papi/issue/level_info/")
    Single<HttpResponse<LevelInfoResponse>> doGetIssueLevelInfo(@QueryMap TreeMap<String, String> params);
}
