/*
 * Sends the measurement module's HTTP requests through a shared MeasureApi built by
 * DefaultHttpClient, and turns the responses into entity lists, a squad DTO, dropped-report lists
 * or counts. Each request method follows the same steps: make a RequestPortBO from a port key,
 * baseUrl and path, fill a parameter map with the session token and the call's own values, attach
 * that map to the RequestPortBO, call the MeasureApi method, add retry, optionally set a
 * scheduler, apply the port transformer and map the body. The static baseUrl, instance and
 * measureApi are shared by every caller. initInstance must have run, directly or through
 * getInstance, before any request is built, or measureApi is null.
 */
package app.measure.http;

import cn.nordalix.bizbase.entity.RequestPortBO;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRepairer;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRule;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureSquad;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureSquadUser;
import cn.nordalix.brirevio.db.dataobject.measure.LorbeRo;
import cn.nordalix.brirevio.entity.response.ReportDroppedResponse;
import cn.nordalix.brirevio.helper.CommonHeaders;
import cn.nordalix.brirevio.service.common.HttpPortService;
import cn.nordalix.brirevio.sync.FlowableRetryFunction;
import cn.nordalix.brirevio.sync.ObservableRetryFunction;
import cn.nordalix.brirevio.sync.RequestPortSingleTransformer;
import cn.nordalix.brirevio.sync.RequestPortTransformer;
import cn.nordalix.brirevio.sync.SyncResultLogger;
import cn.nordalix.brirevio.sync.TimestampConverter;
import cn.nordalix.brirevio.sync.api.CommonBizHttpService;
import cn.nordalix.measure.biz.sync.api.MeasureApi;
import cn.nordalix.measure.domain.board.BoardOverview;
import cn.nordalix.measure.domain.dto.SquadAndRepairerDTO;
import cn.nordalix.measure.domain.response.BoardOverviewResponse;
import cn.nordalix.measure.domain.response.DataTotalResponse;
import cn.nordalix.measure.domain.response.RuleListResponse;
import cn.nordalix.measure.domain.response.SquadAndRepairerListResponse;
import cn.nordalix.measure.domain.response.StatisticsIssueListResponse;
import cn.nordalix.measure.domain.response.TaskListResponse;
import cn.nordalix.measure.domain.statistics.StatisticsIssue;
import cn.nordalix.util.common.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import app.base2.BaseApplication;
import app.base2.DefaultValues;
import logging.Logger;
import app.name.CombineNameHelper;
import app.name.UserSession;
import app.network.client.DefaultHttpClient;
import com.alibaba.android.arouter.launcher.ARouter;
import app.state.TimestampedCount;

/**
 * 实测项目 HTTP 请求
 */
public class MeasureHttpService {

    /**
     * Host for every RequestPortBO built below; it is always set together with measureApi in
     * initInstance, so the logged URL and the URL actually called come from the same base.
     */
    private static String baseUrl;
    private static MeasureHttpService instance;
    /**
     * Instance methods read this static rather than a field, so older MeasureHttpService
     * references also switch to a new client after initInstance runs again.
     */
    private static MeasureApi measureApi;
    /**
     * Resolved through ARouter when each instance is constructed; only the three total methods use
     * it, to read the stored updated second for a port key and id.
     */
    HttpPortService httpPortService = ARouter.getInstance().navigation(HttpPortService.class);

    /**
     * get MeasureHttpService instance
     *
     * @return MeasureHttpService
     */
    public static MeasureHttpService getInstance() {

        // On first use, the enterprise name from CombineNameHelper becomes the base URL; later
        // calls return the same object until initInstance replaces it.
        if (instance == null) {
            initInstance(CombineNameHelper.INSTANCE.getEnterpriseName());
            Logger.debug("MeasureHttpService reset param");
        }
        return instance;
    }

    /**
     * Replaces baseUrl, instance and measureApi together, so calling it again points every later
     * request, including those made through older instances, at the new base URL.
     */
    public static void initInstance(String baseUrl) {
        MeasureHttpService.baseUrl = baseUrl;
        instance = new MeasureHttpService();

        // Headers are built here, once per initialization, from the application context and handed
        // to the client that creates measureApi.
        DefaultHttpClient defaultHttpClient = new DefaultHttpClient(baseUrl,
                CommonHeaders.INSTANCE.buildHeaders(BaseApplication.getAppContext()));
        measureApi = (MeasureApi) defaultHttpClient.createService(MeasureApi.class);
    }

    /**
     * Port M04. The API returns an Observable here, so the Observable variants of the retry
     * function and port transformer are used, unlike the Single-based methods below.
     */
    public Observable<List<LorbeRo>> getTaskList(Long projectId, Scheduler scheduler) {
        String portKey = "M04";
        RequestPortBO requestPortBO = new RequestPortBO(portKey, baseUrl, "/measure/v1/papi/measure_list/my_tasks/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", UserSession.getInstance().getToken());
        params.put("project_id", String.valueOf(projectId));
        // The map is attached before the call so the transformer and logger see the same
        // parameters that are sent.
        requestPortBO.setParamMap(params);
        // retryWhen wraps the raw call, so each retry resubscribes and repeats the HTTP request;
        // compose comes after it, so the transformer handles only the outcome that remains once
        // the retries are used up.
        return measureApi.doGetTaskList(params)
                .retryWhen(new ObservableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortTransformer(requestPortBO))
                .map(new Function<TaskListResponse, List<LorbeRo>>() {
                    @Override
                    public List<LorbeRo> apply(TaskListResponse response) {
                        Class<LorbeRo> typeClass = LorbeRo.class;
                        List<LorbeRo> entityList = response.getMeasure_list();
                        // The list from the response is passed to TimestampConverter together with
                        // its element class and then returned as the same list object.
                        TimestampConverter.toMillis(typeClass, entityList);
                        // Logs the list size against the project id; a null measure_list reaches
                        // this call unchanged.
                        SyncResultLogger.logListSizeResult(requestPortBO.getUrl(), "projectId",
                                String.valueOf(projectId), "ruleList", entityList);
                        return entityList;
                    }
                });
    }

    /**
     * Port M06. One response carries three lists, which are packed into a single DTO; both
     * project_id and list_id are sent.
     */
    public Single<SquadAndRepairerDTO> getSquadAndRepairerList(Long projectId, Long taskId, Scheduler scheduler) {
        String portKey = "M06";
        RequestPortBO requestPortBO = new RequestPortBO(portKey, baseUrl,
                "/measure/v1/papi/staff/measure_squad_and_repairer/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", UserSession.getInstance().getToken());
        params.put("project_id", String.valueOf(projectId));
        params.put("list_id", String.valueOf(taskId));
        requestPortBO.setParamMap(params);

        return measureApi.doGetSquadList(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer(requestPortBO))
                .map(new Function<SquadAndRepairerListResponse, SquadAndRepairerDTO>() {

                    @Override
                    public SquadAndRepairerDTO apply(SquadAndRepairerListResponse response) {
                        List<MeasureSquad> squadList = response.getSquad_list();
                        List<MeasureSquadUser> squadUserList = response.getSquad_user_list();
                        // All three lists must be non-null, because size() is called on each
                        // below; a null list throws inside map and reaches the subscriber as an
                        // error.
                        List<MeasureRepairer> repairerList = response.getRepairer_list();

                        TimestampConverter.toMillis(MeasureSquad.class, squadList);
                        TimestampConverter.toMillis(MeasureSquadUser.class, squadUserList);
                        TimestampConverter.toMillis(MeasureRepairer.class, repairerList);

                        SquadAndRepairerDTO squadAndRepairerDTO = new SquadAndRepairerDTO();
                        squadAndRepairerDTO.setSquadList(squadList);
                        squadAndRepairerDTO.setSquadUserList(squadUserList);
                        squadAndRepairerDTO.setRepairerList(repairerList);

                        // Counts per list for the log, e.g. 2 squads, 5 squad users and 3
                        // repairers give {squadList=2, squadUserList=5, repairerList=3}.
                        HashMap<String, Integer> resultMap = new HashMap<>();
                        resultMap.put("squadList", squadList.size());
                        resultMap.put("squadUserList", squadUserList.size());
                        resultMap.put("repairerList", repairerList.size());
                        SyncResultLogger.logResults(requestPortBO.getUrl(), "taskId", String.valueOf(taskId), resultMap);
                        return squadAndRepairerDTO;
                    }
                });
    }

    /**
     * Port M01. categoryKeys is sent as one string parameter exactly as given, with no splitting
     * or joining here.
     */
    public Single<List<MeasureRule>> getFormulaRuleList(String categoryKeys, Scheduler scheduler) {
        String portKey = "M01";
        RequestPortBO requestPortBO = new RequestPortBO(portKey, baseUrl,
                "/v3/api/info/measure_rule/");

        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", UserSession.getInstance().getToken());
        params.put("category_keys", categoryKeys);
        requestPortBO.setParamMap(params);

        return measureApi.doGetFormulaRuleList(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer(requestPortBO))
                .map(new Function<RuleListResponse, List<MeasureRule>>() {

                    @Override
                    public List<MeasureRule> apply(RuleListResponse response) {
                        Class<MeasureRule> typeClass = MeasureRule.class;
                        List<MeasureRule> entityList = response.getRule_list();
                        TimestampConverter.toMillis(typeClass, entityList);
                        SyncResultLogger.logListSizeResult(requestPortBO.getUrl(), "categoryKeys",
                                categoryKeys, "ruleList", entityList);
                        return entityList;
                    }
                });
    }

    /**
     * Port M15. A retry resubscribes with the same parameter map, so a repeated upload carries the
     * same report_uuid and data.
     */
    public Single<List<ReportDroppedResponse.DroppedInfo>> reportZoneResult(String uuid, String data, Scheduler scheduler) {
        String portKey = "M15";
        RequestPortBO requestPortBO = new RequestPortBO(portKey, baseUrl,
                "/v3/api/measure/report_zone_result/");

        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", UserSession.getInstance().getToken());
        params.put("report_uuid", uuid);
        params.put("data", data);
        requestPortBO.setParamMap(params);

        return measureApi.doReportZoneResult(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer(requestPortBO))
                .map(new Function<ReportDroppedResponse, List<ReportDroppedResponse.DroppedInfo>>() {
                    @Override
                    public List<ReportDroppedResponse.DroppedInfo> apply(ReportDroppedResponse response) {
                        // The result is only the server's list of dropped entries; any other part
                        // of the response is not passed on.
                        return response.getDropped();
                    }
                });
    }

    /**
     * Port M14; same flow as reportZoneResult, with only the path and port key differing.
     */
    public Single<List<ReportDroppedResponse.DroppedInfo>> reportZone(String uuid, String data, Scheduler scheduler) {
        String portKey = "M14";
        RequestPortBO requestPortBO = new RequestPortBO(portKey, baseUrl,
                "/v3/api/measure/report_zone/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();

        params.put("token", UserSession.getInstance().getToken());
        params.put("report_uuid", uuid);
        params.put("data", data);
        requestPortBO.setParamMap(params);

        return measureApi.doReportZone(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer(requestPortBO))
                .map(new Function<ReportDroppedResponse, List<ReportDroppedResponse.DroppedInfo>>() {
                    @Override
                    public List<ReportDroppedResponse.DroppedInfo> apply(ReportDroppedResponse response) {
                        return response.getDropped();
                    }

                });
    }

    /**
     * Port M13; same upload flow as the two zone reports.
     */
    public Single<List<ReportDroppedResponse.DroppedInfo>> reportRegion(String uuid, String data, Scheduler scheduler) {
        String portKey = "M13";
        RequestPortBO requestPortBO = new RequestPortBO(portKey, baseUrl,
                "/v3/api/measure/report_region/");

        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", UserSession.getInstance().getToken());
        params.put("report_uuid", uuid);
        params.put("data", data);
        requestPortBO.setParamMap(params);
        return measureApi.doReportRegion(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer(requestPortBO))
                .map(new Function<ReportDroppedResponse, List<ReportDroppedResponse.DroppedInfo>>() {
                    @Override
                    public List<ReportDroppedResponse.DroppedInfo> apply(ReportDroppedResponse response) {
                        return response.getDropped();
                    }
                });
    }

    /**
     * Port M16; like the other reports, but it also sends project_id and uses a different path
     * prefix.
     */
    public Single<List<ReportDroppedResponse.DroppedInfo>> reportIssue(String uuid, String data, Long projectId, Scheduler scheduler) {
        String portKey = "M16";
        RequestPortBO requestPortBO = new RequestPortBO(portKey, baseUrl,
                "/measure/v1/papi/issue/report/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();

        params.put("token", UserSession.getInstance().getToken());
        params.put("report_uuid", uuid);
        params.put("data", data);
        params.put("project_id", String.valueOf(projectId));
        requestPortBO.setParamMap(params);
        return measureApi.doReportIssue(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer(requestPortBO))
                .map(new Function<ReportDroppedResponse, List<ReportDroppedResponse.DroppedInfo>>() {
                    @Override
                    public List<ReportDroppedResponse.DroppedInfo> apply(ReportDroppedResponse response) {
                        return response.getDropped();
                    }
                });
    }

    /**
     * Port M02. The raw Single is returned untyped, with no scheduler and no map, so the caller
     * picks the thread and casts the body. String.valueOf turns a null lastId or projectId into
     * the text "null".
     */
    public Single getRegionList(Long projectId, Long lastId, long timestamp) {
        String portKey = "M02";
        RequestPortBO requestPortBO = new RequestPortBO(portKey, baseUrl,
                "/v3/api/info/measure_region_v2/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();

        params.put("token", UserSession.getInstance().getToken());
        params.put("project_id", String.valueOf(projectId));
        params.put("last_id", String.valueOf(lastId));
        params.put("timestamp", String.valueOf(timestamp));
        requestPortBO.setParamMap(params);
        return measureApi.doGetRegionList(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .compose(new RequestPortSingleTransformer(requestPortBO));
    }

    /**
     * Port M03; same paged pattern as getRegionList, keyed by project_id.
     */
    public Single getRegionRelationList(Long projectId, Long lastId, long timestamp) {
        String portKey = "M03";
        RequestPortBO requestPortBO = new RequestPortBO(portKey, baseUrl,
                "/v3/api/info/measure_region_rel_v2/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();

        params.put("token", UserSession.getInstance().getToken());
        params.put("project_id", String.valueOf(projectId));
        params.put("last_id", String.valueOf(lastId));
        params.put("timestamp", String.valueOf(timestamp));
        requestPortBO.setParamMap(params);
        return measureApi.doGetRegionRelationList(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .compose(new RequestPortSingleTransformer(requestPortBO));
    }

    /**
     * Port M05; paged like the region calls but keyed by list_id; the caller sets the scheduler.
     */
    public Single getZoneList(Long listId, Long lastId, long timestamp) {
        String portKey = "M05";
        RequestPortBO requestPortBO = new RequestPortBO(portKey, baseUrl,
                "/v3/api/measure/measure_zone_v2/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();

        params.put("token", UserSession.getInstance().getToken());
        params.put("list_id", String.valueOf(listId));
        params.put("last_id", String.valueOf(lastId));
        params.put("timestamp", String.valueOf(timestamp));
        requestPortBO.setParamMap(params);
        return measureApi.doGetZoneList(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .compose(new RequestPortSingleTransformer(requestPortBO));
    }

    /**
     * Port M07; same paged list_id pattern as getZoneList.
     */
    public Single getZoneResultList(Long listId, Long lastId, long timestamp) {
        String portKey = "M07";
        RequestPortBO requestPortBO = new RequestPortBO(portKey, baseUrl,
                "/v3/api/measure/measure_zone_result_v2/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();

        params.put("token", UserSession.getInstance().getToken());
        params.put("list_id", String.valueOf(listId));
        params.put("last_id", String.valueOf(lastId));
        params.put("timestamp", String.valueOf(timestamp));
        requestPortBO.setParamMap(params);
        return measureApi.doGetZoneResultList(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .compose(new RequestPortSingleTransformer(requestPortBO));
    }

    /**
     * Port M08; same paged list_id pattern, returning the untyped body.
     */
    public Single getIssueList(Long listId, Long lastId, long timestamp) {
        String portKey = "M08";
        RequestPortBO requestPortBO = new RequestPortBO(portKey, baseUrl,
                "/v3/api/measure/issue/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();

        params.put("token", UserSession.getInstance().getToken());
        params.put("list_id", String.valueOf(listId));
        params.put("last_id", String.valueOf(lastId));
        params.put("timestamp", String.valueOf(timestamp));
        requestPortBO.setParamMap(params);
        return measureApi.doGetIssueList(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .compose(new RequestPortSingleTransformer(requestPortBO));
    }

    /**
     * Port M09; same paged list_id pattern as getIssueList.
     */
    public Single getIssueLogList(Long listId, Long lastId, long timestamp) {
        String portKey = "M09";
        RequestPortBO requestPortBO = new RequestPortBO(portKey, baseUrl,
                "/v3/api/measure/issue_log/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();

        params.put("token", UserSession.getInstance().getToken());
        params.put("list_id", String.valueOf(listId));
        params.put("last_id", String.valueOf(lastId));
        params.put("timestamp", String.valueOf(timestamp));
        requestPortBO.setParamMap(params);
        return measureApi.doGetIssueLogList(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .compose(new RequestPortSingleTransformer(requestPortBO));
    }

    /**
     * Port M12. It sends the stored updated second for this port and listId and pairs the returned
     * total with listId in a TimestampedCount.
     */
    public Single<TimestampedCount> getZoneResultTotal(Long listId, Scheduler scheduler) {
        String portKey = "M12";
        RequestPortBO requestPortBO = new RequestPortBO(portKey, baseUrl,
                "/v3/api/measure/measure_zone_result_v2_total/");
        // Read when the method is called rather than at subscription, so a Single built early and
        // subscribed later still sends this earlier value.
        long timestamp = httpPortService.getUpdatedSecond(requestPortBO.getPortKey(), String.valueOf(listId));
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", UserSession.getInstance().getToken());

        params.put("list_id", String.valueOf(listId));
        params.put("timestamp", String.valueOf(timestamp));
        requestPortBO.setParamMap(params);
        return measureApi.doGetZoneResultTotal(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer(requestPortBO))
                .map(new Function<DataTotalResponse, TimestampedCount>() {
                    @Override
                    public TimestampedCount apply(DataTotalResponse response) {
                        return new TimestampedCount(listId, response.getTotal());
                    }
                });
    }

    /**
     * Port M11; same as getZoneResultTotal, but for zones.
     */
    public Single<TimestampedCount> getZoneTotal(Long listId, Scheduler scheduler) {
        String portKey = "M11";
        RequestPortBO requestPortBO = new RequestPortBO(portKey, baseUrl,
                "/v3/api/measure/measure_zone_v2_total/");
        long timestamp = httpPortService.getUpdatedSecond(requestPortBO.getPortKey(), String.valueOf(listId));
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", UserSession.getInstance().getToken());

        params.put("list_id", String.valueOf(listId));
        params.put("timestamp", String.valueOf(timestamp));
        requestPortBO.setParamMap(params);
        return measureApi.doGetZoneTotal(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer(requestPortBO))
                .map(new Function<DataTotalResponse, TimestampedCount>() {
                    @Override
                    public TimestampedCount apply(DataTotalResponse response) {
                        return new TimestampedCount(listId, response.getTotal());
                    }
                });
    }

    /**
     * Port M10; the stored second and the result are keyed by projectId instead of a list id.
     */
    public Single<TimestampedCount> getRegionTotal(Long projectId, Scheduler scheduler) {
        String portKey = "M10";
        RequestPortBO requestPortBO = new RequestPortBO(portKey, baseUrl,
                "/v3/api/info/measure_region_v2_total/");
        long timestamp = httpPortService.getUpdatedSecond(requestPortBO.getPortKey(), String.valueOf(projectId));
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", UserSession.getInstance().getToken());

        params.put("project_id", String.valueOf(projectId));
        params.put("timestamp", String.valueOf(timestamp));
        requestPortBO.setParamMap(params);
        return measureApi.doGetRegionTotal(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer(requestPortBO))
                .map(new Function<DataTotalResponse, TimestampedCount>() {
                    @Override
                    public TimestampedCount apply(DataTotalResponse response) {
                        return new TimestampedCount(projectId, response.getTotal());
                    }
                });
    }

    /**
     * Port M51. Builds a query string by hand. Example: projectId 7, groupId 1, teamId 2, key K
     * gives
     * {summaryProject(projectId:7,groupId:1,teamId:2,rootCategoryKey:"K",startTime:S,endTime:E,useCache:1){statTimestamp
     * cnt finishRate okRate }}, where S and E are the converted times. If projectId equals
     * invalidLong, summaryTeam is used instead and projectId is left out.
     */
    public Single<BoardOverview> getBoardOverview(Long groupId, Long teamId, Long projectId, String rootCategoryKey, Long startTime, Long endTime) {
        RequestPortBO requestPortBO = new RequestPortBO("M51", baseUrl, "/op_stat_buildingqm/v1/papi/graphqls/measure_stat");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", UserSession.getInstance().getToken());

        StringBuilder query = new StringBuilder();
        query.append("{");

        // projectId must be non-null, since equals is called on it; the invalidLong sentinel
        // selects the team-wide summary.
        if (projectId.equals(DefaultValues.invalidLong)) {
            query.append("summaryTeam(");
        } else {
            query.append("summaryProject(");
            query.append("projectId:").append(projectId).append(",");
        }
        query.append("groupId:").append(groupId).append(",");
        query.append("teamId:").append(teamId).append(",");
        // String arguments are wrapped in double quotes, while numeric ones are appended bare.
        query.append("rootCategoryKey:").append("\"").append(rootCategoryKey).append("\"").append(",");
        // The start and end times are taken in milliseconds and sent after conversion by
        // TimeUtils.millisToSeconds.
        query.append("startTime:").append(TimeUtils.millisToSeconds(startTime)).append(",");
        query.append("endTime:").append(TimeUtils.millisToSeconds(endTime)).append(",");
        // The last argument has no trailing comma, which is why each earlier one ends with ",".
        query.append("useCache:").append(1);

        query.append(")");
        query.append("{statTimestamp cnt finishRate okRate }").append("}");
        params.put("query", query.toString());
        requestPortBO.setParamMap(params);
        // observeOn comes before compose and map, so the transformer and the mapping run on the
        // Android main thread; the request itself runs on the io scheduler.
        return measureApi.doGetBoardOverview(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RequestPortSingleTransformer(requestPortBO))
                .map(new Function<BoardOverviewResponse, BoardOverview>() {
                    @Override
                    public BoardOverview apply(BoardOverviewResponse response) throws Exception {
                        return selectBoardOverview(response);
                    }

                    // Repeats the projectId test used when building the query, so it reads the
                    // same field that was requested.
                    private BoardOverview selectBoardOverview(BoardOverviewResponse response) {
                        if (projectId.equals(DefaultValues.invalidLong)) {
                            return response.getSummaryTeam();
                        } else {
                            return response.getSummaryProject();
                        }
                    }
                });
    }

    /**
     * Port M50. Builds the issues query by concatenation. Example: projectId 7, areaIds "1,2",
     * status "open", offset 0, squadId null, categoryKey "K" gives issueList:issues(projId:7,
     * areaIds:"1,2", status:"open",offset:0,categoryKey:"K") followed by the field list.
     */
    public Single<List<StatisticsIssue>> getStatisticsIssueList(Long projectId, String areaIds, String status,
                                                  int offset, Integer squadId, String categoryKey) {
        RequestPortBO requestPortBO = new RequestPortBO("M50", baseUrl, "/gapi/v3/stat_measure/api_area");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        String query = "{issueList:issues(projId:" + projectId + ", areaIds:\"" + areaIds + "\", " +
                "status:\"" + status + "\"," +
                "offset:" + offset;
        // squadId and categoryKey are optional and are left out of the query entirely when null.
        if (squadId != null) {
            query += ", squadId:" + squadId;
        }
        if (categoryKey != null) {
            query += ",categoryKey:\"" + categoryKey + "\"";
        }
        // The selection set lists fields separated by spaces; the issueList alias above is the
        // name the response is read by.
        query += ") {" +
                "   id" +
                "   uuid" +
                "   projectId" +
                "   zoneUuid" +
                "   areaId" +
                "   areaName" +
                "   areaPathName" +
                "   senderName" +
                "   categoryKey" +
                "   categoryName" +
                "   categoryPathAndKey" +
                "   status" +
                "   planEndOn" +
                "   drawingMd5" +
                "   squadId" +
                "   clientCreateAt" +
                "   attachmentMd5List" +
                "   repairerName" +
                "   repairerId" +
                "   areaId" +
                "   areaName" +
                "   senderId" +
                "   senderName" +
                "   categoryName" +
                "   desc" +
                "   posX" +
                "   posY" +
                "   polygonX" +
                "   polygonY" +
                "   typ" +
                "   logs {" +
                "           id" +
                "           uuid" +
                "           issueUuid" +
                "           desc" +
                "           list" +
                "           senderName" +
                "           clientCreateAt" +
                "           attachmentMd5ListUrl" +
                "           attachmentMd5List" +
                "       }" +
                "  }" +
                "}";
        // Put before the token; since params is a TreeMap, its entry order depends on the keys and
        // not on the order of insertion.
        params.put("query", query);
        params.put("token", UserSession.getInstance().getToken());
        requestPortBO.setParamMap(params);

        return measureApi.doGetStatisticsIssueList(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RequestPortSingleTransformer(requestPortBO))
                .map(new Function<StatisticsIssueListResponse, List<StatisticsIssue>>() {
                    @Override
                    public List<StatisticsIssue> apply(StatisticsIssueListResponse response) throws Exception {
                        // Returns the aliased issueList from the response as-is.
                        return response.getIssueList();
                    }
                });
    }
}
