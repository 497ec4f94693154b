/*
 * Declares the Retrofit service behind the sync calls, and every method returns an RxJava Single
 * that emits one HttpResponse wrapping a typed payload or fails with an error. Each POST takes its
 * full endpoint address from the caller through @Url, so the Retrofit base URL does not fix its
 * path, and adds the caller's token as the token query parameter. All but two of them also send a
 * request object as the body, serialized by the converter the Retrofit instance is built with. The
 * one GET instead has a fixed path and takes every query parameter from a map.
 */
package cn.nordalix.lorrovex.sync.api;

import cn.nordalix.network.response.EmptyResponse;
import cn.nordalix.network.response.HttpResponse;
import cn.nordalix.lorrovex.domain.request.AddIssueParam;
import cn.nordalix.lorrovex.domain.request.AddTaskParam;
import cn.nordalix.lorrovex.domain.request.DeleteIssueParam;
import cn.nordalix.lorrovex.domain.request.EditIssueParam;
import cn.nordalix.lorrovex.domain.request.EditTaskParam;
import cn.nordalix.lorrovex.domain.request.MeasureClassifyParam;
import cn.nordalix.lorrovex.domain.request.MeasureItemParam;
import cn.nordalix.lorrovex.domain.request.PermissionUserInProjectParam;
import cn.nordalix.lorrovex.domain.request.PosterShareCreateParam;
import cn.nordalix.lorrovex.domain.request.PosterTaskListParam;
import cn.nordalix.lorrovex.domain.request.PullIncrementParam;
import cn.nordalix.lorrovex.domain.request.PullIssueIncrementParam;
import cn.nordalix.lorrovex.domain.request.SaveMeasureParam;
import cn.nordalix.lorrovex.domain.request.StockDetailParam;
import cn.nordalix.lorrovex.domain.response.AddIssueResponse;
import cn.nordalix.lorrovex.domain.response.AddTaskResponse;
import cn.nordalix.lorrovex.domain.response.CheckerListResponse;
import cn.nordalix.lorrovex.domain.response.EditTaskResponse;
import cn.nordalix.lorrovex.domain.response.HouseNameResponse;
import cn.nordalix.lorrovex.domain.response.IssueAttachmentResponse;
import cn.nordalix.lorrovex.domain.response.IssueConditionSettingResponse;
import cn.nordalix.lorrovex.domain.response.IssueDetailListResponse;
import cn.nordalix.lorrovex.domain.response.IssueListResponse;
import cn.nordalix.lorrovex.domain.response.MeasureClassifyResponse;
import cn.nordalix.lorrovex.domain.response.MeasureItemResponse;
import cn.nordalix.lorrovex.domain.response.MeasureSaveResponse;
import cn.nordalix.lorrovex.domain.response.PermissionUserInProjectResponse;
import cn.nordalix.lorrovex.domain.response.PosterCheckerListResponse;
import cn.nordalix.lorrovex.domain.response.PosterSettingDetailResponse;
import cn.nordalix.lorrovex.domain.response.PosterShareCreateResponse;
import cn.nordalix.lorrovex.domain.response.PosterTaskListResponse;
import cn.nordalix.lorrovex.domain.response.PosterTemplateListResponse;
import cn.nordalix.lorrovex.domain.response.StockDetailResponse;
import cn.nordalix.lorrovex.domain.response.TaskDetailResponse;
import cn.nordalix.lorrovex.domain.response.TaskResponse;

import io.reactivex.Single;

import java.util.TreeMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit generates the implementation at runtime. A returned Single is lazy, so no request goes
 * out until it is subscribed, and subscribing twice sends the request twice.
 */
public interface NodeHouseApi {

    /**
     * The checker, house name, task and task detail pulls share PullIncrementParam as their body
     * and differ only in the address passed and the response type they parse.
     */
    @POST
    Single<HttpResponse<CheckerListResponse>> pullCheckerList(@Url String base, @Body PullIncrementParam param,
                                                              @Query("token") String token);

    @POST
    Single<HttpResponse<HouseNameResponse>> pullHouseNameList(@Url String base, @Body PullIncrementParam param,
                                                              @Query("token") String token);

    @POST
    Single<HttpResponse<TaskResponse>> pullTaskList(@Url String base, @Body PullIncrementParam param,
                                                    @Query("token") String token);

    @POST
    Single<HttpResponse<TaskDetailResponse>> pullTaskDetailList(@Url String base, @Body PullIncrementParam param,
                                                                @Query("token") String token);

    /**
     * The three issue pulls, for issues, issue details and attachments, use
     * PullIssueIncrementParam instead, so their body has its own shape.
     */
    @POST
    Single<HttpResponse<IssueListResponse>> pullIssueList(@Url String base, @Body PullIssueIncrementParam param,
                                                          @Query("token") String token);

    @POST
    Single<HttpResponse<IssueDetailListResponse>> pullIssueDetailList(@Url String base, @Body PullIssueIncrementParam param,
                                                                      @Query("token") String token);

    @POST
    Single<HttpResponse<IssueAttachmentResponse>> pullIssueAttachmentList(@Url String base,
                                                                          @Body PullIssueIncrementParam param,
                                                                          @Query("token")
                                                                                  String token);

    /**
     * Measure items and classifications are read and saved through the same pattern, and each call
     * needs its endpoint address from the caller because none of these methods carries a path.
     */
    @POST
    Single<HttpResponse<MeasureItemResponse>> getMeasureItemList(@Url String base, @Body MeasureItemParam param, @Query("token") String token);

    @POST
    Single<HttpResponse<MeasureClassifyResponse>> getMeasureClassifyList(@Url String base, @Body MeasureClassifyParam param, @Query("token") String token);

    @POST
    Single<HttpResponse<MeasureSaveResponse>> saveMeasureItem(@Url String base, @Body SaveMeasureParam param, @Query("token") String token);

    @POST
    Single<HttpResponse<AddTaskResponse>> addTask(@Url String base, @Body AddTaskParam param,
                                                  @Query("token") String token);

    @POST
    Single<HttpResponse<EditTaskResponse>> editTask(@Url String base, @Body EditTaskParam param,
                                                    @Query("token") String token);

    @POST
    Single<HttpResponse<AddIssueResponse>> addIssue(@Url String base, @Body AddIssueParam param,
                                                    @Query("token") String token);

    /**
     * Editing an issue parses the same AddIssueResponse as adding one, so code that reads an issue
     * result can handle both calls alike.
     */
    @POST
    Single<HttpResponse<AddIssueResponse>> editIssue(@Url String base, @Body EditIssueParam param,
                                                    @Query("token") String token);

    /**
     * Deletion is the only write whose payload is typed EmptyResponse rather than a result object.
     */
    @POST
    Single<HttpResponse<EmptyResponse>> deleteIssue(@Url String base, @Body DeleteIssueParam param,
                                                    @Query("token") String token);

    /**
     * The permission lookup and the poster checker list below both send a
     * PermissionUserInProjectParam body, so one parameter object can serve either request.
     */
    @POST
    Single<HttpResponse<PermissionUserInProjectResponse>> getUserPermissionInProject(@Url String base,
                                                                                     @Body PermissionUserInProjectParam param,
                                                                                     @Query("token") String token);
    /**
     * The path starts with a slash, so Retrofit resolves it against the root of the base URL's
     * host and drops any path the base URL has. There is no separate token parameter; every query
     * value comes from the map. The TreeMap emits its entries in ascending key order, so the same
     * entries always give the same query string.
     */
    @GET("/setting/v3/papi/nodes_acceptance/get_issue_condition_setting/")
    Single<HttpResponse<IssueConditionSettingResponse>>
    getIssueConditionSetting(@QueryMap TreeMap<String, String> queryMap);

    @POST
    Single<HttpResponse<PosterCheckerListResponse>> getPosterCheckerList(@Url String base,
                                                                         @Body PermissionUserInProjectParam param,
                                                                         @Query("token")
                                                                                 String token);

    @POST
    Single<HttpResponse<PosterTaskListResponse>> getPosterTaskList(@Url String base, @Body PosterTaskListParam param,
                                                                   @Query("token") String token);

    /**
     * This POST and the template list request send no body; each carries only the caller's address
     * and the token query parameter.
     */
    @POST
    Single<HttpResponse<PosterSettingDetailResponse>> getPosterShareSetting(@Url String base,
                                                                            @Query("token")
                                                                                    String token);

    @POST
    Single<HttpResponse<StockDetailResponse>> getStockDetail(@Url String base, @Body StockDetailParam param,
                                                             @Query("token") String token);

    @POST
    Single<HttpResponse<PosterTemplateListResponse>> getPosterTemplateList(@Url String base,
                                                                           @Query("token") String token);

    @POST
    Single<HttpResponse<PosterShareCreateResponse>> createPosterShare(@Url String base, @Body PosterShareCreateParam param,
                                                                      @Query("token") String token);

}
