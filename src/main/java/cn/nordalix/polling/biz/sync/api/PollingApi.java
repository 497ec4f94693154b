/*
 * Declares the Retrofit endpoints the polling module uses to sync with the server, each returning
 * an RxJava Single of HttpResponse that wraps a typed response or EmptyResponse. Reads are GET
 * calls whose parameters go into the query string through @QueryMap. Writes are form-encoded POST
 * calls whose parameters go into the request body through @FieldMap. Every parameter set is a
 * TreeMap<String, String>, so Retrofit adds the entries in ascending key order. Paths fall under
 * xunjian/task, xunjian/measure_app, xunjian/setting and xunjian/check_item.
 */
package cn.nordalix.polling.biz.sync.api;

import cn.nordalix.brirevio.entity.response.UserResponse;
import cn.nordalix.network.response.EmptyResponse;
import cn.nordalix.network.response.HttpResponse;
import cn.nordalix.polling.entity.response.CategoryCheckResultResponse;
import cn.nordalix.polling.entity.response.CategoryScoreRuleResponse;
import cn.nordalix.polling.entity.response.GroupSettingResponse;
import cn.nordalix.polling.entity.response.IssueLogResponse;
import cn.nordalix.polling.entity.response.IssueResponse;
import cn.nordalix.polling.entity.response.SignatureListResponse;
import cn.nordalix.polling.entity.response.SingleTaskResponse;
import cn.nordalix.polling.entity.response.TaskGroupResponse;
import cn.nordalix.polling.entity.response.TaskManagePermissionResponse;
import cn.nordalix.polling.entity.response.TaskResponse;
import cn.nordalix.polling.entity.response.TaskRoleResponse;
import cn.nordalix.polling.entity.response.TaskTopCategoryResponse;
import cn.nordalix.polling.entity.response.TaskUpdateResponse;
import cn.nordalix.polling.entity.response.ZoneResponse;
import cn.nordalix.polling.entity.response.ZoneResultResponse;
import cn.nordalix.polling.entity.response.ZoneRuleResponse;

import io.reactivex.Single;

import java.util.TreeMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface PollingApi {

    /**
     * 获取分组配置信息
     */
    @GET("/oapi/v3/xunjian/setting/get/")
    Single<HttpResponse<GroupSettingResponse>> pullGroupSetting(@QueryMap TreeMap<String, String> treeMap);


    /**
     * 上传用户签名
     */
    @FormUrlEncoded
    @POST("/oapi/v3/xunjian/task/save_signatures/")
    Single<HttpResponse<EmptyResponse>> doPushSignatureList(@FieldMap TreeMap<String, String> appParamWithTokenMap);

    /**
     * 获取签名列表
     */
    @GET("/oapi/v3/xunjian/task/get_signature_list/")
    Single<HttpResponse<SignatureListResponse>> doGetSignatureList(@QueryMap TreeMap<String, String> appParamWithTokenMap);

    /**
     * 修改任务状态
     */
    @FormUrlEncoded
    @POST("/oapi/v3/xunjian/task/update_task_status/")
    Single<HttpResponse<SingleTaskResponse>> updateTaskStatus(@FieldMap TreeMap<String, String> appParamWithTokenMap);

    /**
     * 获取顶层专业列表
     */
    @GET("/oapi/v3/xunjian/task/top_check_item_list/")
    Single<HttpResponse<TaskTopCategoryResponse>> doGetTaskTopCategory(@QueryMap TreeMap<String, String> param);

    /**
     * 获取任务列表
     */
    @GET("/oapi/v3/xunjian/task/all_task_list/")
    Single<HttpResponse<TaskResponse>> doGetTask(@QueryMap TreeMap<String, String> appParamWithTokenMap);

    /**
     * 获取任务组列表
     */
    @GET("/oapi/v3/xunjian/task/task_group_list/")
    Single<HttpResponse<TaskGroupResponse>> doGetTaskGroup(@QueryMap TreeMap<String, String> appParamWithTokenMap);

    /**
     * 获取任务管理权限
     */
    @GET("/oapi/v3/xunjian/task/has_task_create_per/")
    Single<HttpResponse<TaskManagePermissionResponse>> doGetTaskManagePermission(@QueryMap TreeMap<String, String> param);

    /**
     * 获取任务分配角色列表
     */
    @GET("/oapi/v3/xunjian/task/get_task_staff/")
    Single<HttpResponse<TaskRoleResponse>> doGetTaskRole(@QueryMap TreeMap<String, String> param);

    /**
     * 获取问题列表
     */
    @GET("/oapi/v3/xunjian/task/issue_list/")
    Single<HttpResponse<IssueResponse>> doGetIssue(@QueryMap TreeMap<String, String> param);

    /**
     * 检查任务更新
     */
    @GET("/oapi/v3/xunjian/task/check_update/")
    Single<HttpResponse<TaskUpdateResponse>> pullTaskUpdate(@QueryMap TreeMap<String, String> param);

    /**
     * 获取分类检查结果
     */
    @GET("/oapi/v3/xunjian/task/check_item_detail_list/")
    Single<HttpResponse<CategoryCheckResultResponse>> doGetCategoryCheckResult(@QueryMap TreeMap<String, String> param);

    /**
     * 获取问题日志列表
     */
    @GET("/oapi/v3/xunjian/task/issue_log_list/")
    Single<HttpResponse<IssueLogResponse>> doGetIssueLog(@QueryMap TreeMap<String, String> param);

    /**
     * 获取分类评分规则
     */
    @GET("/oapi/v3/xunjian/task/get_item_score_rule/")
    Single<HttpResponse<CategoryScoreRuleResponse>> doGetCategoryScoreRule(@QueryMap TreeMap<String, String> param);

    /**
     * 提交分类检查结果
     */
    @FormUrlEncoded
    @POST("/oapi/v3/xunjian/task/pass_check_item_list/")
    Single<HttpResponse<EmptyResponse>> doReportCategoryCheckResult(@FieldMap TreeMap<String, String> param);

    /**
     * 提交分类任务分配
     */
    @FormUrlEncoded
    @POST("/oapi/v3/xunjian/task/task_check_item_edit/")
    Single<HttpResponse<EmptyResponse>> doReportTopCategoryAssign(@FieldMap TreeMap<String, String> param);

    /**
     * 提交问题
     */
    @FormUrlEncoded
    @POST("/oapi/v3/xunjian/task/report_issue/")
    Single<HttpResponse<EmptyResponse>> doReportIssue(@FieldMap TreeMap<String, String> param);

    /**
     * 获取任务中的用户
     */
    @GET("/oapi/v3/xunjian/measure_app/user_in_task/")
    Single<HttpResponse<UserResponse>> doGetUserInTask(@QueryMap TreeMap<String, String> param);


    /**
     * 获取规则列表
     */
    @GET("/oapi/v3/xunjian/measure_app/fetch_measure_rules/")
    Single<HttpResponse<ZoneRuleResponse>> doGetFormulaRuleList(@QueryMap TreeMap<String, String> param);

    /**
     * 获取区域列表
     */
    @GET("/oapi/v3/xunjian/measure_app/fetch_measure_zones/")
    Single<HttpResponse<ZoneResponse>> doGetZone(@QueryMap TreeMap<String, String> param);

    /**
     * 获取区域结果列表
     */
    @GET("/oapi/v3/xunjian/measure_app/fetch_measure_zone_results/")
    Single<HttpResponse<ZoneResultResponse>> doGetZoneResult(@QueryMap TreeMap<String, String> param);

    /**
     * 上传区域列表
     */
    @FormUrlEncoded
    @POST("/oapi/v3/xunjian/measure_app/upload_measure_zones/")
    Single<HttpResponse<EmptyResponse>> doReportZone(@FieldMap TreeMap<String, String> param);

    /**
     * 上传区域结果列表
     */
    @FormUrlEncoded
    @POST("/oapi/v3/xunjian/measure_app/upload_measure_zone_results/")
    Single<HttpResponse<EmptyResponse>> doReportZoneResult(@FieldMap TreeMap<String, String> param);

    /**
     * 编辑任务分类的分数
     */
    @FormUrlEncoded
    @POST("/oapi/v3/xunjian/check_item/edit_task_ci_score/")
    Single<HttpResponse<EmptyResponse>> editCategoryScore(@FieldMap TreeMap<String, String> param);

}
