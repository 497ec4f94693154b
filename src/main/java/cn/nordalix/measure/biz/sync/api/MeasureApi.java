/*
 * Retrofit service interface for the measurement module's server calls. It covers three groups of
 * endpoints: pulls for sync (rules, regions, tasks, zones, zone results, squads, issues, issue
 * logs and their totals), uploads of issues, regions, zones and zone results, and board and
 * statistics queries. Every method takes one sorted TreeMap of string parameters. GET methods send
 * it as the query string; POST methods are form-encoded and send it as body fields. Replies arrive
 * wrapped in HttpResponse inside an RxJava Single, except the task list, which is an Observable.
 */
package cn.nordalix.measure.biz.sync.api;

import cn.nordalix.brirevio.entity.response.ReportDroppedResponse;
import cn.nordalix.measure.domain.response.BoardOverviewResponse;
import cn.nordalix.measure.domain.response.DataTotalResponse;
import cn.nordalix.measure.domain.response.IssueListResponse;
import cn.nordalix.measure.domain.response.IssueLogListResponse;
import cn.nordalix.measure.domain.response.RegionListResponse;
import cn.nordalix.measure.domain.response.RegionRelationListResponse;
import cn.nordalix.measure.domain.response.RuleListResponse;
import cn.nordalix.measure.domain.response.SquadAndRepairerListResponse;
import cn.nordalix.measure.domain.response.StatisticsAreaResponse;
import cn.nordalix.measure.domain.response.StatisticsCategoryListResponse;
import cn.nordalix.measure.domain.response.StatisticsInfoResponse;
import cn.nordalix.measure.domain.response.StatisticsIssueListResponse;
import cn.nordalix.measure.domain.response.TaskListResponse;
import cn.nordalix.measure.domain.response.ZoneListResponse;
import cn.nordalix.measure.domain.response.ZoneResultListResponse;
import cn.nordalix.network.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.TreeMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation at runtime from these annotations. Because the parameter map
 * is a TreeMap, its entries are always iterated in ascending key order when Retrofit writes them
 * into the query string or the form body.
 */
public interface MeasureApi {
    /* 数据同步 */

    // 获取测量规则
    @FormUrlEncoded
    @POST("/v3/api/info/measure_rule/")
    Single<HttpResponse<RuleListResponse>> doGetFormulaRuleList(@FieldMap TreeMap<String, String> params);

    // 拉取区域
    @GET("/v3/api/info/measure_region_v2/")
    Single<HttpResponse<RegionListResponse>> doGetRegionList(@QueryMap TreeMap<String, String> params);

    /**
     * Pulls region relations with the same query-map pattern as the region list above it.
     */
    @GET("/v3/api/info/measure_region_rel_v2/")
    Single<HttpResponse<RegionRelationListResponse>> doGetRegionRelationList(@QueryMap TreeMap<String, String> params);

    /**
     * Returns a DataTotalResponse, the same reply type as the zone and zone-result total endpoints
     * below.
     */
    @GET("/v3/api/info/measure_region_v2_total/")
    Single<HttpResponse<DataTotalResponse>> doGetRegionTotal(@QueryMap TreeMap<String, String> params);


    // 获取任务
    @GET("/measure/v1/papi/measure_list/my_tasks/")
    Observable<HttpResponse<TaskListResponse>> doGetTaskList(@QueryMap TreeMap<String, String> params);

    // 获取检查项
    @GET("/v3/api/measure/measure_zone_v2/")
    Single<HttpResponse<ZoneListResponse>> doGetZoneList(@QueryMap TreeMap<String, String> params);

    /**
     * Pulls zone results. It is paired with the zone-result total endpoint further down, as zones
     * are paired with their total.
     */
    @GET("/v3/api/measure/measure_zone_result_v2/")
    Single<HttpResponse<ZoneResultListResponse>> doGetZoneResultList(@QueryMap TreeMap<String, String> params);

    /**
     * Total for the zone endpoint, using the shared DataTotalResponse reply type.
     */
    @GET("/v3/api/measure/measure_zone_v2_total/")
    Single<HttpResponse<DataTotalResponse>> doGetZoneTotal(@QueryMap TreeMap<String, String> params);

    /**
     * Total for the zone-result endpoint, again replying with DataTotalResponse.
     */
    @GET("/v3/api/measure/measure_zone_result_v2_total/")
    Single<HttpResponse<DataTotalResponse>> doGetZoneResultTotal(@QueryMap TreeMap<String, String> params);

    // 获取任务成员和维修商
    @GET("/measure/v1/papi/staff/measure_squad_and_repairer/")
    Single<HttpResponse<SquadAndRepairerListResponse>> doGetSquadList(@QueryMap TreeMap<String, String> params);

    // 获取问题列表
    @GET("/v3/api/measure/issue/")
    Single<HttpResponse<IssueListResponse>> doGetIssueList(@QueryMap TreeMap<String, String> params);

    // 获取问题变更列表
    @GET("/v3/api/measure/issue_log/")
    Single<HttpResponse<IssueLogListResponse>> doGetIssueLogList(@QueryMap TreeMap<String, String> params);

    /* 数据上传 */
    // 上传问题
    @FormUrlEncoded
    @POST("/measure/v1/papi/issue/report/")
    Single<HttpResponse<ReportDroppedResponse>> doReportIssue(@FieldMap TreeMap<String, String> params);

    /**
     * Uploads a region as form fields. Like the issue report, it replies with
     * ReportDroppedResponse.
     */
    @FormUrlEncoded
    @POST("/v3/api/measure/report_region/")
    Single<HttpResponse<ReportDroppedResponse>> doReportRegion(@FieldMap TreeMap<String, String> params);

    /**
     * Uploads a zone as form fields and gets back the same ReportDroppedResponse type.
     */
    @FormUrlEncoded
    @POST("/v3/api/measure/report_zone/")
    Single<HttpResponse<ReportDroppedResponse>> doReportZone(@FieldMap TreeMap<String, String> params);

    /**
     * Uploads a zone result. The five statistics methods after this one share a single GET path
     * and differ only in their declared reply type, so each request is told apart only by the
     * contents of its params map.
     */
    @FormUrlEncoded
    @POST("/v3/api/measure/report_zone_result/")
    Single<HttpResponse<ReportDroppedResponse>> doReportZoneResult(@FieldMap TreeMap<String, String> params);


    // 获取看板统计概览
    @FormUrlEncoded
    @POST("/op_stat_buildingqm/v1/papi/graphqls/measure_stat")
    Single<HttpResponse<BoardOverviewResponse>> doGetBoardOverview(@FieldMap TreeMap<String, String> params);

    // 获取统计列表信息
    @GET("/gapi/v3/stat_measure/api_area")
    Single<HttpResponse<StatisticsInfoResponse>> doGetStatisticsInfo(@QueryMap TreeMap<String, String> params);

    // 获取区域统计
    @GET("/gapi/v3/stat_measure/api_area")
    Single<HttpResponse<StatisticsAreaResponse>> doGetStatisticsArea(@QueryMap TreeMap<String, String> params);

    // 获取楼层区域统计
    @GET("/gapi/v3/stat_measure/api_area")
    Single<HttpResponse<StatisticsAreaResponse>> doGetStatisticsFloorArea(@QueryMap TreeMap<String, String> params);

    // 获取专业统计
    @GET("/gapi/v3/stat_measure/api_area")
    Single<HttpResponse<StatisticsCategoryListResponse>> doGetStatisticsCategoryList(@QueryMap TreeMap<String, String> params);

    // 获取问题统计
    @GET("/gapi/v3/stat_measure/api_area")
    Single<HttpResponse<StatisticsIssueListResponse>> doGetStatisticsIssueList(@QueryMap TreeMap<String, String> params);
}
