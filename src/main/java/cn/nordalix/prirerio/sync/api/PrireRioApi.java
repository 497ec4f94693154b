/*
 * Declares the Retrofit endpoints called for owner inspection data, each returning an RxJava
 * Single that emits the decoded HttpResponse wrapper. Every method except getIssueConditionSetting
 * is a POST: it takes its address from the @Url argument, sends the token as the token query
 * parameter, and serialises any param object as the request body. The pull methods share two
 * request types: PullIncrementParam for house names, tasks, task details and checkers, and
 * PullIssueIncrementParam for issues, issue details and attachments. Building this interface needs
 * an RxJava call adapter and a body converter registered with Retrofit.
 */
package cn.nordalix.prirerio.sync.api;

import cn.nordalix.network.response.EmptyResponse;
import cn.nordalix.network.response.HttpResponse;
import cn.nordalix.prirerio.domain.request.AddIssueParam;
import cn.nordalix.prirerio.domain.request.AddTaskParam;
import cn.nordalix.prirerio.domain.request.CopyTaskParam;
import cn.nordalix.prirerio.domain.request.DeleteIssueParam;
import cn.nordalix.prirerio.domain.request.EditIssueParam;
import cn.nordalix.prirerio.domain.request.EditTaskParam;
import cn.nordalix.prirerio.domain.request.MeasureClassifyParam;
import cn.nordalix.prirerio.domain.request.MeasureItemParam;
import cn.nordalix.prirerio.domain.request.PermissionUserInProjectParam;
import cn.nordalix.prirerio.domain.request.PosterShareCreateParam;
import cn.nordalix.prirerio.domain.request.PosterTaskListParam;
import cn.nordalix.prirerio.domain.request.PullIncrementParam;
import cn.nordalix.prirerio.domain.request.PullIssueIncrementParam;
import cn.nordalix.prirerio.domain.request.SaveMeasureParam;
import cn.nordalix.prirerio.domain.request.StockDetailParam;
import cn.nordalix.prirerio.domain.response.AddIssueResponse;
import cn.nordalix.prirerio.domain.response.AddTaskResponse;
import cn.nordalix.prirerio.domain.response.AppConfigResponse;
import cn.nordalix.prirerio.domain.response.CheckerListResponse;
import cn.nordalix.prirerio.domain.response.CopyTaskResponse;
import cn.nordalix.prirerio.domain.response.EditTaskResponse;
import cn.nordalix.prirerio.domain.response.HouseNameResponse;
import cn.nordalix.prirerio.domain.response.IssueAttachmentResponse;
import cn.nordalix.prirerio.domain.response.IssueConditionSettingResponse;
import cn.nordalix.prirerio.domain.response.IssueDetailListResponse;
import cn.nordalix.prirerio.domain.response.IssueListResponse;
import cn.nordalix.prirerio.domain.response.MeasureClassifyResponse;
import cn.nordalix.prirerio.domain.response.MeasureItemResponse;
import cn.nordalix.prirerio.domain.response.MeasureSaveResponse;
import cn.nordalix.prirerio.domain.response.PermissionUserInProjectResponse;
import cn.nordalix.prirerio.domain.response.PosterCheckerListResponse;
import cn.nordalix.prirerio.domain.response.PosterSettingDetailResponse;
import cn.nordalix.prirerio.domain.response.PosterShareCreateResponse;
import cn.nordalix.prirerio.domain.response.PosterTaskListResponse;
import cn.nordalix.prirerio.domain.response.PosterTemplateListResponse;
import cn.nordalix.prirerio.domain.response.StockDetailResponse;
import cn.nordalix.prirerio.domain.response.TaskDetailResponse;
import cn.nordalix.prirerio.domain.response.TaskResponse;

import io.reactivex.Single;

import java.util.TreeMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface PrireRioApi {

    /**
     * Posts with no body, so Retrofit sends an empty request body because a POST needs one. A null
     * token drops the token query parameter instead of sending an empty value.
     */
    @POST
    Single<HttpResponse<AppConfigResponse>> getAllAppConfig(@Url String url, @Query("token") String token);

    @POST
    Single<HttpResponse<PermissionUserInProjectResponse>> getUserPermissionInProject(@Url String url, @Body PermissionUserInProjectParam param, @Query("token") String token);

    @POST
    Single<HttpResponse<MeasureItemResponse>> getMeasureItemList(@Url String url, @Body MeasureItemParam param, @Query("token") String token);

    @POST
    Single<HttpResponse<MeasureClassifyResponse>> getMeasureClassifyList(@Url String url, @Body MeasureClassifyParam param, @Query("token") String token);

    @POST
    Single<HttpResponse<MeasureSaveResponse>> saveMeasureItem(@Url String url, @Body SaveMeasureParam param, @Query("token") String token);

    @POST
    Single<HttpResponse<StockDetailResponse>> getStockDetail(@Url String url, @Body StockDetailParam param, @Query("token") String token);

    @POST
    Single<HttpResponse<HouseNameResponse>> pullHouseNameList(@Url String url, @Body PullIncrementParam param, @Query("token") String token);

    @POST
    Single<HttpResponse<TaskResponse>> pullTaskList(@Url String url, @Body PullIncrementParam param, @Query("token") String token);

    @POST
    Single<HttpResponse<TaskDetailResponse>> pullTaskDetailList(@Url String url, @Body PullIncrementParam param, @Query("token") String token);

    @POST
    Single<HttpResponse<CheckerListResponse>> pullCheckerList(@Url String url, @Body PullIncrementParam param, @Query("token") String token);

    /**
     * The Single is cold: nothing is sent until it is subscribed, and each new subscription sends
     * the request again. A non-2xx status reaches the subscriber as an error rather than as an
     * HttpResponse.
     */
    @POST
    Single<HttpResponse<IssueListResponse>> pullIssueList(@Url String url, @Body PullIssueIncrementParam param, @Query("token") String token);

    @POST
    Single<HttpResponse<IssueDetailListResponse>> pullIssueDetailList(@Url String url, @Body PullIssueIncrementParam param, @Query("token") String token);

    @POST
    Single<HttpResponse<IssueAttachmentResponse>> pullIssueAttachmentList(@Url String url, @Body PullIssueIncrementParam param, @Query("token") String token);

    @POST
    Single<HttpResponse<AddIssueResponse>> addIssue(@Url String url, @Body AddIssueParam param, @Query("token") String token);

    /**
     * The reply carries only the shared wrapper, with EmptyResponse as its business part.
     */
    @POST
    Single<HttpResponse<EmptyResponse>> deleteIssue(@Url String url, @Body DeleteIssueParam param, @Query("token") String token);

    /**
     * Shares AddIssueResponse with addIssue, so both calls decode into the same reply type.
     */
    @POST
    Single<HttpResponse<AddIssueResponse>> editIssue(@Url String url, @Body EditIssueParam param, @Query("token") String token);

    @POST
    Single<HttpResponse<AddTaskResponse>> addTask(@Url String url, @Body AddTaskParam param, @Query("token") String token);

    @POST
    Single<HttpResponse<EditTaskResponse>> editTask(@Url String url, @Body EditTaskParam param, @Query("token") String token);

    @POST
    Single<HttpResponse<CopyTaskResponse>> copyTask(@Url String url, @Body CopyTaskParam param, @Query("token") String token);

    /**
     * Unlike the other methods, the path is fixed in the annotation and the token is not a
     * separate argument, so any token must go in the map. The leading slash resolves the path from
     * the host of the base URL and drops any path the base URL has. The TreeMap sends keys in
     * sorted order: a map holding token and project_id goes out as project_id, then token. A null
     * value in the map makes Retrofit throw before sending.
     */
    @GET("/setting/v3/papi/owner_inspection/get_issue_condition_setting/")
    Single<HttpResponse<IssueConditionSettingResponse>> getIssueConditionSetting(@QueryMap TreeMap<String, String> params);

    @POST
    Single<HttpResponse<PosterTaskListResponse>> getPosterTaskList(@Url String url, @Body PosterTaskListParam param, @Query("token") String token);

    /**
     * Posts no body, like getAllAppConfig and getPosterTemplateList.
     */
    @POST
    Single<HttpResponse<PosterSettingDetailResponse>> getPosterShareSetting(@Url String url, @Query("token") String token);

    /**
     * Reuses PermissionUserInProjectParam from getUserPermissionInProject as its body, yet decodes
     * into separate lists of checkers and users.
     */
    @POST
    Single<HttpResponse<PosterCheckerListResponse>> getPosterCheckerList(@Url String url, @Body PermissionUserInProjectParam param, @Query("token") String token);

    @POST
    Single<HttpResponse<PosterTemplateListResponse>> getPosterTemplateList(@Url String url, @Query("token") String token);

    @POST
    Single<HttpResponse<PosterShareCreateResponse>> createPosterShare(@Url String url, @Body PosterShareCreateParam param, @Query("token") String token);
}
