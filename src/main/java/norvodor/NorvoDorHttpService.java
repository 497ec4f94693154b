/*
 * Wraps the key-procedure endpoints of NorvoDorApi as RxJava Singles, with one method per
 * endpoint, on a shared singleton. Each method builds a RequestPortBO from a port code and path.
 * It fills a parameter map from CommonBizHttpService's newParamMap with the session token and its
 * own fields, attaches that map to the port, then calls the matching NorvoDorApi method and
 * composes RequestPortSingleTransformer over it. The big task, category property, check item
 * property and task role group fetches read a stored server timestamp from HttpPortService before
 * the call, send it as the timestamp parameter, and store the response's timestamp after mapping.
 * The paged list methods instead take lastId and a timestamp from the caller. The static
 * norvoDorApi and baseUrl are set by init(), which getInstance() runs itself when no instance
 * exists yet.
 */
package norvodor;

import app.base2.BaseApplication;
import app.base2.DefaultValues;
import app.name.CombineNameHelper;
import app.name.UserSession;
import app.network.client.DefaultHttpClient;
import cn.nordalix.bizbase.entity.RequestPortBO;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProBigTask;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCategoryProperty;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCheckItemProperty;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProInspectionLot;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTaskRoleGroup;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProUserInTaskRoleGroup;
import cn.nordalix.brirevio.helper.CommonHeaders;
import cn.nordalix.brirevio.service.common.HttpPortService;
import cn.nordalix.brirevio.sync.api.CommonBizHttpService;
import cn.nordalix.brirevio.sync.FlowableRetryFunction;
import cn.nordalix.brirevio.sync.RequestPortSingleTransformer;
import cn.nordalix.brirevio.sync.SyncResultLogger;
import cn.nordalix.brirevio.sync.TimestampConverter;
import cn.nordalix.norvodor.biz.sync.api.NorvoDorApi;
import cn.nordalix.norvodor.domain.board.BoardOverview;
import cn.nordalix.norvodor.domain.dto.TaskRoleGroupDTO;
import cn.nordalix.norvodor.domain.response.BigTaskListResponse;
import cn.nordalix.norvodor.domain.response.WorkTaskLogListResponse;
import cn.nordalix.norvodor.domain.response.WorkTaskListResponse;
import cn.nordalix.norvodor.domain.response.TaskListResponse;
import cn.nordalix.norvodor.domain.response.StatisticsAreaProcedureDetailListResponse;
import cn.nordalix.norvodor.domain.response.StatisticsAreaListResponse;
import cn.nordalix.norvodor.domain.response.RecordLogListResponse;
import cn.nordalix.norvodor.domain.response.RecordListResponse;
import cn.nordalix.norvodor.domain.response.IssueLogListResponse;
import cn.nordalix.norvodor.domain.response.IssueListResponse;
import cn.nordalix.network.response.EmptyResponse;
import cn.nordalix.norvodor.domain.response.CompleteRecordLogListResponse;
import cn.nordalix.norvodor.domain.response.CompleteRecordListResponse;
import cn.nordalix.norvodor.domain.response.CheckRecordLogListResponse;
import cn.nordalix.norvodor.domain.response.BoardOverviewResponse;
import cn.nordalix.norvodor.domain.response.CategoryPropertyResponse;
import cn.nordalix.norvodor.domain.response.CheckItemPropertyResponse;
import cn.nordalix.norvodor.domain.response.InspectionLotListResponse;
import cn.nordalix.norvodor.domain.response.StatisticsCategoryAreaStatusResponse;
import cn.nordalix.norvodor.domain.response.TaskRoleGroupListResponse;
import cn.nordalix.util.common.TimeUtils;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import logging.Logger;
import com.alibaba.android.arouter.launcher.ARouter;

public class NorvoDorHttpService {
    /**
     * Set only by init(). getInstance() creates it on first use when nothing has called init()
     * yet.
     */
    private static NorvoDorHttpService instance;
    /**
     * Looked up through ARouter in the constructor. It holds the per-port, per-scope timestamps
     * that the incremental fetches read with getUpdatedSecond and write with saveHttpPort.
     */
    private HttpPortService httpPortService;
    /**
     * Created by DefaultHttpClient.createService in init(), from the same url that is stored in
     * baseUrl and with headers built from the application context.
     */
    private static NorvoDorApi norvoDorApi;
    /**
     * norvoDorApi and baseUrl are static, so a later init() changes the endpoint for every
     * caller, including code that already holds an instance. Each RequestPortBO is given baseUrl
     * when its method is called.
     */
    private static String baseUrl;

    /**
     * Stores the url, replaces the singleton and builds the API client. When this returns, both
     * static fields reflect url. The headers are computed once here and passed to the client at
     * construction, so later requests through this client use this one header set.
     */
    public static void init(String url) {
        baseUrl = url;
        instance = new NorvoDorHttpService();
        norvoDorApi = (NorvoDorApi) new DefaultHttpClient(url, CommonHeaders.INSTANCE.buildHeaders(BaseApplication.getAppContext()))
                .createService(NorvoDorApi.class);
    }

    /**
     * Initialises lazily, using the enterprise name from CombineNameHelper as the url. Once an
     * instance exists, later calls return it without touching baseUrl or norvoDorApi.
     */
    public static NorvoDorHttpService getInstance() {
        if (instance == null) {
            init(CombineNameHelper.INSTANCE.getEnterpriseName());
            Logger.log("NorvoDorHttpService reset param");
        }
        return instance;
    }

    /**
     * Each new instance looks up its own HttpPortService through ARouter navigation. The API
     * client and base url stay the static ones from the last init().
     */
    public NorvoDorHttpService() {
        httpPortService = ARouter.getInstance().navigation(HttpPortService.class);
    }

    /**
     * Incremental fetch of a project's big tasks under port key K02. The stored timestamp is read
     * when this method is called, not when the Single is subscribed, so a retry or a late
     * subscription sends the same value. The new server timestamp is saved only inside map, after
     * the response has passed RequestPortSingleTransformer, so a failed call leaves the stored
     * value unchanged.
     */
    public Single<List<KeyProBigTask>> getBigTaskList(final Long projectId, Scheduler scheduler) {
        RequestPortBO requestPort = new RequestPortBO("K02", baseUrl,
                "/v3/api/key_procedure/data_big_task_list/");
        // The scope key is the project id as text. A null projectId becomes the string "null",
        // both here and in the project_id parameter, because String.valueOf takes the Object
        // overload.
        long timestamp = httpPortService.getUpdatedSecond(requestPort.getPortKey(), String.valueOf(projectId));
        // The returned map is a TreeMap, so its parameters iterate in sorted key order whatever
        // order they are put in.
        TreeMap<String, String> fieldMap = CommonBizHttpService.Companion.newParamMap();
        fieldMap.put("token", UserSession.getInstance().getToken());
        fieldMap.put("project_id", String.valueOf(projectId));
        fieldMap.put("timestamp", String.valueOf(timestamp));
        // Attached before the call, so the transformer composed below is given a port that already
        // carries the request parameters.
        requestPort.setParamMap(fieldMap);

        // retryWhen sits directly on the API call, so each retry resubscribes to that call with
        // the unchanged fieldMap and timestamp. subscribeOn puts the subscription on the caller's
        // scheduler.
        return norvoDorApi.doGetBigTaskList(fieldMap)
                .retryWhen(new FlowableRetryFunction(requestPort.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPort))
                .map(new Function<BigTaskListResponse, List<KeyProBigTask>>() {
                    @Override
                    public List<KeyProBigTask> apply(BigTaskListResponse responseBody) {
                        // The list taken from the response is converted, logged and returned as
                        // the same object. Nothing in this method replaces a null list with an
                        // empty one.
                        List<KeyProBigTask> tasks = responseBody.getBig_task_list();

                        // Big tasks also carry the two plan dates, converted with the usual
                        // timestamp fields.
                        String[] timestampFields = {"plan_start_on", "plan_end_on"};
                        TimestampConverter.toMillis(KeyProBigTask.class, tasks, timestampFields);
                        // Saved before logging and keyed by K02 and the project id, so the next
                        // getBigTaskList for the same project sends this server timestamp.
                        httpPortService.saveHttpPort(requestPort.getPortKey(), responseBody.getHttpResponse().getTimestamp(), String.valueOf(projectId));

                        SyncResultLogger.logListSizeResult(requestPort.getUrl(), "project", String.valueOf(projectId), "bigTasks", tasks);
                        return tasks;
                    }
                });
    }


    /**
     * Builds a GraphQL-style query string by hand and asks for either a team summary or a project
     * summary. For groupId 1, teamId 2, projectId 3 and key A the query reads
     * {summaryProject(projectId:3,groupId:1,teamId:2,rootCategoryKey:"A",startTime:S,endTime:E,useCache:1){statTimestamp
     * passCnt reportCnt oncePassRate }}, where S and E are the results of
     * TimeUtils.millisToSeconds.
     */
    public Single<BoardOverview> getBoardOverview(Long groupId, Long teamId, Long projectId,
                                                  String statCategoryKey, Long startTimeMillis, Long endTimeMillis) {
        RequestPortBO requestPort = new RequestPortBO("K55",
                baseUrl, "/op_stat_buildingqm/v1/papi/graphqls/key_procedure_stat");
        TreeMap<String, String> fieldMap = CommonBizHttpService.Companion.newParamMap();
        fieldMap.put("token", UserSession.getInstance().getToken());
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // Team-level summary when no project is given
        if (projectId.equals(DefaultValues.invalidLong)) {
            sb.append("summaryTeam(");
        } else {
            sb.append("summaryProject(");
            sb.append("projectId:").append(projectId);
            sb.append(",");
        }
        sb.append("groupId:").append(groupId).append(",");
        sb.append("teamId:").append(teamId).append(",");
        // The key is placed between quotes as given, without escaping, so it must not itself
        // contain a quote character.
        sb.append("rootCategoryKey:").append("\"").append(statCategoryKey).append("\"").append(",");
        sb.append("startTime:").append(TimeUtils.millisToSeconds(startTimeMillis)).append(",");
        sb.append("endTime:").append(TimeUtils.millisToSeconds(endTimeMillis)).append(",");
        // useCache is always sent as 1 and closes the argument list.
        sb.append("useCache:").append(1).append(")");
        // The selection set requested from whichever summary was chosen above.
        sb.append("{statTimestamp passCnt reportCnt oncePassRate }");
        sb.append("}");

        fieldMap.put("query", sb.toString());
        requestPort.setParamMap(fieldMap);

        // This method takes no scheduler parameter. The call is subscribed on Schedulers.io() and
        // observed on the Android main thread, so the transformer and the map are applied to
        // emissions already on the main thread.
        return norvoDorApi.doGetBoardOverview(fieldMap)
                .retryWhen(new FlowableRetryFunction(requestPort.getUrl()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RequestPortSingleTransformer<>(requestPort))
                .map(new Function<BoardOverviewResponse, BoardOverview>() {
                    @Override
                    public BoardOverview apply(BoardOverviewResponse boardOverviewResponse) {
                        // Repeats the test used to build the query, so the field read matches the
                        // root requested: summaryTeam for invalidLong, summaryProject otherwise.
                        if (projectId.equals(DefaultValues.invalidLong)) {
                            return boardOverviewResponse.getSummaryTeam();
                        } else {
                            return boardOverviewResponse.getSummaryProject();
                        }
                    }
                });
    }


    /**
     * Incremental fetch of category properties under port key K05. The stored timestamp is read
     * and saved with rootCategoryKey alone as its scope. teamId is sent to the server but does not
     * separate stored timestamps, so two teams using the same rootCategoryKey read and overwrite
     * one value.
     */
    public Single<List<KeyProCategoryProperty>> getCategoryProperties(final Long teamId, final String rootCategoryKey,
                                                                      Scheduler scheduler) {
        RequestPortBO requestPort = new RequestPortBO("K05", baseUrl,
                "/v3/api/key_procedure/category_property/");
        long timestamp = httpPortService.getUpdatedSecond(requestPort.getPortKey(), rootCategoryKey);
        TreeMap<String, String> fieldMap = CommonBizHttpService.Companion.newParamMap();
        fieldMap.put("token", UserSession.getInstance().getToken());
        fieldMap.put("team_id", String.valueOf(teamId));
        // A null rootCategoryKey goes into the map as null. The Long fields differ: String.valueOf
        // turns a null Long into text.
        fieldMap.put("root_category_key", rootCategoryKey);
        fieldMap.put("timestamp", String.valueOf(timestamp));
        requestPort.setParamMap(fieldMap);

        return norvoDorApi.doGetCategoryProperty(fieldMap)
                .retryWhen(new FlowableRetryFunction(requestPort.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPort))
                .map(new Function<CategoryPropertyResponse, List<KeyProCategoryProperty>>() {
                    @Override
                    public List<KeyProCategoryProperty> apply(CategoryPropertyResponse responseBody) {
                        List<KeyProCategoryProperty> categoryProperties = responseBody.getItems();

                        TimestampConverter.toMillis(KeyProCategoryProperty.class, categoryProperties);
                        // Saved only after toMillis has returned. An exception thrown during
                        // conversion fails the Single before the stored timestamp advances.
                        httpPortService.saveHttpPort(requestPort.getPortKey(), responseBody.getHttpResponse().getTimestamp(), rootCategoryKey);

                        // The logged scope joins team and key with an underscore. For example,
                        // team 12 and key K give 12_K.
                        SyncResultLogger.logListSizeResult(requestPort.getUrl(), "teamId_categoryKey", String.valueOf(teamId) + "_" + rootCategoryKey, "categoryProperties", categoryProperties);
                        return categoryProperties;
                    }
                });
    }

    /**
     * Follows the same flow as getCategoryProperties, under port key K06. Timestamps are again
     * scoped by rootCategoryKey only, and the items are typed as KeyProCheckItemProperty.
     */
    public Single<List<KeyProCheckItemProperty>> getCheckItemProperties(final Long teamId, final String rootCategoryKey,
                                                                        Scheduler scheduler) {
        RequestPortBO requestPort = new RequestPortBO("K06", baseUrl,
                "/v3/api/key_procedure/check_item_property/");
        long timestamp = httpPortService.getUpdatedSecond(requestPort.getPortKey(), rootCategoryKey);
        TreeMap<String, String> fieldMap = CommonBizHttpService.Companion.newParamMap();
        fieldMap.put("token", UserSession.getInstance().getToken());
        fieldMap.put("team_id", String.valueOf(teamId));
        fieldMap.put("root_category_key", rootCategoryKey);
        fieldMap.put("timestamp", String.valueOf(timestamp));
        requestPort.setParamMap(fieldMap);

        return norvoDorApi.doGetCheckItemProperty(fieldMap)
                .retryWhen(new FlowableRetryFunction(requestPort.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPort))
                .map(new Function<CheckItemPropertyResponse, List<KeyProCheckItemProperty>>() {
                    @Override
                    public List<KeyProCheckItemProperty> apply(CheckItemPropertyResponse responseBody) {
                        List<KeyProCheckItemProperty> checkItemPropertyList = responseBody.getItems();

                        TimestampConverter.toMillis(KeyProCheckItemProperty.class, checkItemPropertyList);
                        // Comes after conversion, so a failure in toMillis leaves this port's
                        // stored timestamp where it was.
                        httpPortService.saveHttpPort(requestPort.getPortKey(), responseBody.getHttpResponse().getTimestamp(), rootCategoryKey);

                        SyncResultLogger.logListSizeResult(requestPort.getUrl(), "teamId_categoryKey", String.valueOf(teamId) + "_" + rootCategoryKey, "checkItemProperties", checkItemPropertyList);
                        return checkItemPropertyList;
                    }
                });
    }

    /**
     * Paged fetch of check record logs for one big task under K15. It neither reads nor saves a
     * stored timestamp: the caller supplies lastId and initTimestamp and receives the raw
     * response, so paging state stays with the caller. No subscribeOn is applied, so the caller's
     * subscription decides the thread.
     */
    public Single<CheckRecordLogListResponse> getCheckRecordLogList(Long projectId, Long bigTaskId, Long lastId,
                                                long initTimestamp) {
        RequestPortBO requestPort = new RequestPortBO("K15", baseUrl,
                "/v3/api/key_procedure/data_check_record_log_list/");
        TreeMap<String, String> fieldMap = CommonBizHttpService.Companion.newParamMap();
        fieldMap.put("token", UserSession.getInstance().getToken());
        fieldMap.put("project_id", String.valueOf(projectId));
        fieldMap.put("big_task_id", String.valueOf(bigTaskId));
        // String.valueOf on a null lastId sends the text "null" rather than leaving the parameter
        // out.
        fieldMap.put("last_id", String.valueOf(lastId));
        fieldMap.put("timestamp", String.valueOf(initTimestamp));
        requestPort.setParamMap(fieldMap);

        return norvoDorApi.doGetCheckRecordLogList(fieldMap)
                .retryWhen(new FlowableRetryFunction(requestPort.getUrl()))
                .compose(new RequestPortSingleTransformer<CheckRecordLogListResponse>(requestPort));
    }

    /**
     * Same paging contract as getCheckRecordLogList, for complete records under port K13.
     */
    public Single<CompleteRecordListResponse> getCompleteRecordList(Long projectId, Long bigTaskId, Long lastId, long initTimestamp) {
        RequestPortBO requestPort = new RequestPortBO("K13", baseUrl,
                "/v3/api/key_procedure/data_complete_record_list/");
        TreeMap<String, String> fieldMap = CommonBizHttpService.Companion.newParamMap();
        fieldMap.put("token", UserSession.getInstance().getToken());
        fieldMap.put("project_id", String.valueOf(projectId));
        fieldMap.put("big_task_id", String.valueOf(bigTaskId));
        fieldMap.put("last_id", String.valueOf(lastId));
        fieldMap.put("timestamp", String.valueOf(initTimestamp));
        requestPort.setParamMap(fieldMap);

        return norvoDorApi.doGetCompleteRecordList(fieldMap)
                .retryWhen(new FlowableRetryFunction(requestPort.getUrl()))
                .compose(new RequestPortSingleTransformer<CompleteRecordListResponse>(requestPort));
    }

    /**
     * Same paging contract, for complete record logs under port K14.
     */
    public Single<CompleteRecordLogListResponse> getCompleteRecordLogList(Long projectId, Long bigTaskId, Long lastId,
                                                   long initTimestamp) {
        RequestPortBO requestPort = new RequestPortBO("K14", baseUrl,
                "/v3/api/key_procedure/data_complete_record_log_list/");
        TreeMap<String, String> fieldMap = CommonBizHttpService.Companion.newParamMap();
        fieldMap.put("token", UserSession.getInstance().getToken());
        fieldMap.put("project_id", String.valueOf(projectId));
        fieldMap.put("big_task_id", String.valueOf(bigTaskId));
        fieldMap.put("last_id", String.valueOf(lastId));
        fieldMap.put("timestamp", String.valueOf(initTimestamp));
        requestPort.setParamMap(fieldMap);

        return norvoDorApi.doGetCompleteRecordLogList(fieldMap)
                .retryWhen(new FlowableRetryFunction(requestPort.getUrl()))
                .compose(new RequestPortSingleTransformer<CompleteRecordLogListResponse>(requestPort));
    }

    /**
     * Full fetch of inspection lots under K01. No timestamp is read, sent or saved, so each call
     * asks for the project's whole list. The items are converted and the list size is logged
     * before the list is returned.
     */
    public Single<List<KeyProInspectionLot>> getInspectionLots(Long projectId, Scheduler scheduler) {
        RequestPortBO requestPort = new RequestPortBO("K01", baseUrl,
                "/v3/api/info/inspection_lot/");
        TreeMap<String, String> fieldMap = CommonBizHttpService.Companion.newParamMap();
        fieldMap.put("token", UserSession.getInstance().getToken());
        fieldMap.put("project_id", String.valueOf(projectId));
        requestPort.setParamMap(fieldMap);

        return norvoDorApi.doGetInspectionLotList(fieldMap)
                .retryWhen(new FlowableRetryFunction(requestPort.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPort))
                .map(new Function<InspectionLotListResponse, List<KeyProInspectionLot>>() {
                    @Override
                    public List<KeyProInspectionLot> apply(InspectionLotListResponse responseBody) {
                        List<KeyProInspectionLot> keyProInspectionLots = responseBody.getInspection_lot();
                        TimestampConverter.toMillis(KeyProInspectionLot.class, keyProInspectionLots);
                        SyncResultLogger.logListSizeResult(requestPort.getUrl(), "project", String.valueOf(projectId), "keyProInspectionLots", keyProInspectionLots);
                        return keyProInspectionLots;
                    }
                });
    }

    /**
     * Paged issue list under K07. The caller holds lastId and the timestamp, and the method
     * applies no scheduler of its own.
     */
    public Single<IssueListResponse> getIssueList(Long projectId, Long bigTaskId, Long lastId,
                                       long initTimestamp) {
        RequestPortBO requestPort = new RequestPortBO("K07", baseUrl,
                "/v3/api/key_procedure/data_issue_list/");
        TreeMap<String, String> fieldMap = CommonBizHttpService.Companion.newParamMap();
        fieldMap.put("token", UserSession.getInstance().getToken());
        fieldMap.put("project_id", String.valueOf(projectId));
        fieldMap.put("big_task_id", String.valueOf(bigTaskId));
        fieldMap.put("last_id", String.valueOf(lastId));
        fieldMap.put("timestamp", String.valueOf(initTimestamp));
        requestPort.setParamMap(fieldMap);

        return norvoDorApi.doGetIssueList(fieldMap)
                .retryWhen(new FlowableRetryFunction(requestPort.getUrl()))
                .compose(new RequestPortSingleTransformer<IssueListResponse>(requestPort));
    }

    /**
     * Paged issue log list under K08, with the same parameters and threading as getIssueList.
     */
    public Single<IssueLogListResponse> getIssueLogList(Long projectId, Long bigTaskId, Long lastId, long initTimestamp) {
        RequestPortBO requestPort = new RequestPortBO("K08", baseUrl,
                "/v3/api/key_procedure/data_issue_list_log/");
        TreeMap<String, String> fieldMap = CommonBizHttpService.Companion.newParamMap();
        fieldMap.put("token", UserSession.getInstance().getToken());
        fieldMap.put("project_id", String.valueOf(projectId));
        fieldMap.put("big_task_id", String.valueOf(bigTaskId));
        fieldMap.put("last_id", String.valueOf(lastId));
        fieldMap.put("timestamp", String.valueOf(initTimestamp));
        requestPort.setParamMap(fieldMap);

        return norvoDorApi.doGetIssueLogList(fieldMap)
                .retryWhen(new FlowableRetryFunction(requestPort.getUrl()))
                .compose(new RequestPortSingleTransformer<IssueLogListResponse>(requestPort));
    }

    /**
     * Paged record list under K11, with caller-held paging values and no scheduler of its own.
     */
    public Single<RecordListResponse> getRecordList(Long projectId, Long bigTaskId, Long lastId,
                                        long initTimestamp) {
        RequestPortBO requestPort = new RequestPortBO("K11", baseUrl,
                "/v3/api/key_procedure/data_record_list/");
        TreeMap<String, String> fieldMap = CommonBizHttpService.Companion.newParamMap();
        fieldMap.put("token", UserSession.getInstance().getToken());
        fieldMap.put("project_id", String.valueOf(projectId));
        fieldMap.put("big_task_id", String.valueOf(bigTaskId));
        fieldMap.put("last_id", String.valueOf(lastId));
        fieldMap.put("timestamp", String.valueOf(initTimestamp));
        requestPort.setParamMap(fieldMap);

        return norvoDorApi.doGetRecordList(fieldMap)
                .retryWhen(new FlowableRetryFunction(requestPort.getUrl()))
                .compose(new RequestPortSingleTransformer<RecordListResponse>(requestPort));
    }

    /**
     * Paged record log list under K12, mirroring getRecordList.
     */
    public Single<RecordLogListResponse> getRecordLogList(Long projectId, Long bigTaskId, Long lastId,
                                           long initTimestamp) {
        RequestPortBO requestPort = new RequestPortBO("K12", baseUrl,
                "/v3/api/key_procedure/data_record_log_list/");
        TreeMap<String, String> fieldMap = CommonBizHttpService.Companion.newParamMap();
        fieldMap.put("token", UserSession.getInstance().getToken());
        fieldMap.put("project_id", String.valueOf(projectId));
        fieldMap.put("big_task_id", String.valueOf(bigTaskId));
        fieldMap.put("last_id", String.valueOf(lastId));
        fieldMap.put("timestamp", String.valueOf(initTimestamp));
        requestPort.setParamMap(fieldMap);

        return norvoDorApi.doGetRecordLogList(fieldMap)
                .retryWhen(new FlowableRetryFunction(requestPort.getUrl()))
                .compose(new RequestPortSingleTransformer<RecordLogListResponse>(requestPort));
    }

    /**
     * Uploads one check record report under K19. report_uuid and the data string are put into the
     * map unchanged. Success is signalled by the Single emitting an EmptyResponse. Because the map
     * is built once before the call, a retry resends the same uuid and data.
     */
    public Single<EmptyResponse> reportCheckRecordLog(String reportUUID, String reportData, Scheduler scheduler) {
        RequestPortBO requestPort = new RequestPortBO("K19", baseUrl,
                "/v3/api/key_procedure/report_check/");
        TreeMap<String, String> fieldMap = CommonBizHttpService.Companion.newParamMap();
        fieldMap.put("token", UserSession.getInstance().getToken());
        fieldMap.put("report_uuid", reportUUID);
        fieldMap.put("data", reportData);
        requestPort.setParamMap(fieldMap);

        return norvoDorApi.doReportCheckRecordLog(fieldMap)
                .retryWhen(new FlowableRetryFunction(requestPort.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<EmptyResponse>(requestPort));
    }

    /**
     * Uploads a complete record report under K20, with the same uuid, data, retry and scheduler
     * handling as reportCheckRecordLog.
     */
    public Single<EmptyResponse> reportCompleteRecordLog(String reportUUID, String reportData,
                                                  Scheduler scheduler) {
        RequestPortBO requestPort = new RequestPortBO("K20", baseUrl,
                "/v3/api/key_procedure/report_complete_record/");
        TreeMap<String, String> fieldMap = CommonBizHttpService.Companion.newParamMap();
        fieldMap.put("token", UserSession.getInstance().getToken());
        fieldMap.put("report_uuid", reportUUID);
        fieldMap.put("data", reportData);
        requestPort.setParamMap(fieldMap);

        return norvoDorApi.doReportCompleteRecordLog(fieldMap)
                .retryWhen(new FlowableRetryFunction(requestPort.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<EmptyResponse>(requestPort));
    }

    /**
     * Issue upload under K16, shaped like the other report methods.
     */
    public Single<EmptyResponse> reportIssue(String reportUUID, String reportData, Scheduler scheduler) {
        RequestPortBO requestPort = new RequestPortBO("K16", baseUrl,
                "/v3/api/key_procedure/report_issue/");
        TreeMap<String, String> fieldMap = CommonBizHttpService.Companion.newParamMap();
        fieldMap.put("token", UserSession.getInstance().getToken());
        fieldMap.put("report_uuid", reportUUID);
        fieldMap.put("data", reportData);
        requestPort.setParamMap(fieldMap);

        return norvoDorApi.doReportIssue(fieldMap)
                .retryWhen(new FlowableRetryFunction(requestPort.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<EmptyResponse>(requestPort));
    }


    /**
     * Record upload under K17, shaped like the other report methods.
     */
    public Single<EmptyResponse> reportRecord(String reportUUID, String reportData, Scheduler scheduler) {
        RequestPortBO requestPort = new RequestPortBO("K17", baseUrl,
                "/v3/api/key_procedure/report_record/");
        TreeMap<String, String> fieldMap = CommonBizHttpService.Companion.newParamMap();
        fieldMap.put("token", UserSession.getInstance().getToken());
        fieldMap.put("report_uuid", reportUUID);
        fieldMap.put("data", reportData);
        requestPort.setParamMap(fieldMap);

        return norvoDorApi.doReportRecord(fieldMap)
                .retryWhen(new FlowableRetryFunction(requestPort.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<EmptyResponse>(requestPort));
    }

    /**
     * Work task upload under K18, shaped like the other report methods.
     */
    public Single<EmptyResponse> reportWorkTaskLog(String reportUUID, String reportData,
                                            Scheduler scheduler) {
        RequestPortBO requestPort = new RequestPortBO("K18", baseUrl,
                "/v3/api/key_procedure/report_worktask/");
        TreeMap<String, String> fieldMap = CommonBizHttpService.Companion.newParamMap();
        fieldMap.put("token", UserSession.getInstance().getToken());
        fieldMap.put("report_uuid", reportUUID);
        fieldMap.put("data", reportData);
        requestPort.setParamMap(fieldMap);

        return norvoDorApi.doReportWorkTaskLog(fieldMap)
                .retryWhen(new FlowableRetryFunction(requestPort.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<EmptyResponse>(requestPort));
    }

    /**
     * Asks the statistics endpoint for a project's areas and their direct children, using a
     * hand-built query string. When fatherId is null that argument is left out. For projectId 7
     * and fatherId 3 the call part reads areas(projId:7,fatherId:3 ). The top level and subs both
     * select the same AreaField fragment, so the query requests one nested level.
     */
    public Single<StatisticsAreaListResponse> getAreaList(Long projectId, Long fatherId) {
        RequestPortBO requestPort = new RequestPortBO("K51", baseUrl, "/gapi/v3/stat_key_procedure/area");
        TreeMap<String, String> fieldMap = CommonBizHttpService.Companion.newParamMap();
        fieldMap.put("token", UserSession.getInstance().getToken());


        String query = "{   areas(projId:" + projectId;

        if (fatherId != null)
            query = query + ",fatherId:" + fatherId;

        query = query + " ){     ...AreaField               subs{                   ...AreaField                   }   }  }    fragment AreaField on Area{   id   projId   name   typ   orderBy   fatherId }";
        // The full query text is written to the debug log on every call.
        Logger.debug("query:"+query);
        fieldMap.put("query", query);

        requestPort.setParamMap(fieldMap);
        // There is no retryWhen here, so a single failure reaches the subscriber. The call is
        // subscribed on io and observed on the main thread.
        return norvoDorApi.doGetStatisticsAreaList(fieldMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RequestPortSingleTransformer<StatisticsAreaListResponse>(requestPort));

    }


    /**
     * Builds a query with variables whose defaults carry the values: $projId always, $categoryKey
     * only when categoryKey is not null. The declaration and both argument uses each test the same
     * condition, so a declared variable is always used and is never used undeclared. For projectId
     * 7 and key K the header reads query($projId:Int = 7,$categoryKey:String = "K"). With a null
     * key it reads query($projId:Int = 7).
     */
    public Single<StatisticsAreaProcedureDetailListResponse> getAreaProcedureDetailList(Long projectId,Long areaId,
                                                     String categoryKey) {
        RequestPortBO requestPort = new RequestPortBO("K54", baseUrl, "/gapi/v3/stat_key_procedure/stat/process");
        TreeMap<String, String> fieldMap = CommonBizHttpService.Companion.newParamMap();
        fieldMap.put("token", UserSession.getInstance().getToken());

        String query = "query($projId:Int = "+projectId;

        if (categoryKey != null)
            query = query + ",$categoryKey:String = \""+categoryKey+"\"";

        query = query + "){    areaProcedureDetailList(projectId:$projId";
        if (categoryKey != null)
            query = query +", categoryKey: $categoryKey";
        query = query +"){   ...AreaProcedureDetailField       subs(projectId:$projId";
        if (categoryKey != null)
            query = query +"  , categoryKey: $categoryKey";
        query = query +"){           ...AreaProcedureDetailField           }     }   }   fragment AreaProcedureDetailField on AreaProcedureDetail{       areaName       areaId       areaFatherId       taskUnconstructCount       taskConstructingCount       taskConstructedCount       taskCheckedCount       taskSpotCheckedCount   }";
        fieldMap.put("query", query);

        requestPort.setParamMap(fieldMap);
        // No retry here. The call is subscribed on io and observed on the main thread, like
        // getAreaList.
        return norvoDorApi.doGetStatisticsStatisticsAreaProcedureDetailList(fieldMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RequestPortSingleTransformer<StatisticsAreaProcedureDetailListResponse>(requestPort));
    }


    /**
     * Fetches the area situation list for one category and area under K53. Each Long and Integer
     * argument goes through String.valueOf, so a null becomes the text null, while statCategoryKey
     * is put in as given. The map runs after observeOn, on the main thread. It returns the
     * response list with its element type left open as List<?>, so typing the elements falls to
     * the caller.
     */
    public Single<List<?>> getCategoryAreaStatusList(Long projectId, String statCategoryKey,
                                                     Long areaId, Integer areaType) {
        RequestPortBO requestPort = new RequestPortBO("K53",
                baseUrl, "/v3/api/key_procedure/stat_category_area_situation/");
        TreeMap<String, String> fieldMap = CommonBizHttpService.Companion.newParamMap();
        fieldMap.put("token", UserSession.getInstance().getToken());
        fieldMap.put("project_id", String.valueOf(projectId));
        fieldMap.put("category_key", statCategoryKey);
        fieldMap.put("area_id", String.valueOf(areaId));
        fieldMap.put("area_type", String.valueOf(areaType));
        requestPort.setParamMap(fieldMap);

        return norvoDorApi.doGetStatisticsCategoryAreaStatusList(fieldMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RequestPortSingleTransformer<>(requestPort))
                .map(new Function<StatisticsCategoryAreaStatusResponse, List<?>>() {
                    @Override
                    public List<?> apply(StatisticsCategoryAreaStatusResponse responseBody) {
                        return responseBody.getArea_siteuation_list();
                    }
                });
    }
    /**
     * Paged task list under K03. The caller supplies lastId and initTimestamp and chooses the
     * thread.
     */
    public Single<TaskListResponse> getTaskList(Long projectId, Long bigTaskId, Long lastId,
                                      long initTimestamp) {
        RequestPortBO requestPort = new RequestPortBO("K03", baseUrl,
                "/v3/api/key_procedure/data_my_task_list/");
        TreeMap<String, String> fieldMap = CommonBizHttpService.Companion.newParamMap();
        fieldMap.put("token", UserSession.getInstance().getToken());
        fieldMap.put("project_id", String.valueOf(projectId));
        fieldMap.put("big_task_id", String.valueOf(bigTaskId));
        fieldMap.put("last_id", String.valueOf(lastId));
        fieldMap.put("timestamp", String.valueOf(initTimestamp));
        requestPort.setParamMap(fieldMap);

        return norvoDorApi.doGetTaskList(fieldMap)
                .retryWhen(new FlowableRetryFunction(requestPort.getUrl()))
                .compose(new RequestPortSingleTransformer<TaskListResponse>(requestPort));
    }

    /**
     * Incremental fetch of role groups and their user links for one big task, under port K04. The
     * timestamp is scoped by bigTaskId, and projectId is sent but is not part of that scope. Both
     * lists are converted and wrapped together in one TaskRoleGroupDTO.
     */
    public Single<TaskRoleGroupDTO> getTaskRoleGroupList(Long projectId, final Long bigTaskId, Scheduler scheduler) {
        RequestPortBO requestPort = new RequestPortBO("K04", baseUrl, "/v3/api/key_procedure/data_task_role_group_list/");
        long timestamp = httpPortService.getUpdatedSecond(requestPort.getPortKey(), String.valueOf(bigTaskId));
        TreeMap<String, String> fieldMap = CommonBizHttpService.Companion.newParamMap();
        fieldMap.put("token", UserSession.getInstance().getToken());
        fieldMap.put("project_id", String.valueOf(projectId));
        fieldMap.put("big_task_id", String.valueOf(bigTaskId));
        fieldMap.put("timestamp", String.valueOf(timestamp));
        requestPort.setParamMap(fieldMap);

        return norvoDorApi.doGetTaskRoleGroupList(fieldMap)
                .retryWhen(new FlowableRetryFunction(requestPort.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPort))
                .map(new Function<TaskRoleGroupListResponse, TaskRoleGroupDTO>() {
                    @Override
                    public TaskRoleGroupDTO apply(TaskRoleGroupListResponse responseBody) {
                        // Both lists must be present, because size() is called on each below. A
                        // missing list fails the Single with NullPointerException before the
                        // timestamp is saved.
                        List<KeyProTaskRoleGroup> taskRoleGroups = responseBody.getTask_role_group();
                        List<KeyProUserInTaskRoleGroup> userInTaskRoleGroups = responseBody.getUser_in_role_group();
                        TimestampConverter.toMillis(KeyProTaskRoleGroup.class, taskRoleGroups);
                        TimestampConverter.toMillis(KeyProUserInTaskRoleGroup.class, userInTaskRoleGroups);

                        TaskRoleGroupDTO taskRoleGroupDTO = new TaskRoleGroupDTO();
                        taskRoleGroupDTO.setTaskRoleGroups(taskRoleGroups);
                        taskRoleGroupDTO.setUserInTaskRoleGroups(userInTaskRoleGroups);


                        // The context records only the two counts. For example, 3 groups and 10
                        // user links are logged as taskRoleGroups 3 and userInTaskRoleGroups 10.
                        HashMap<String, Object> context = new HashMap<>();
                        context.put("taskRoleGroups", taskRoleGroups.size());
                        context.put("userInTaskRoleGroups", userInTaskRoleGroups.size());
                        SyncResultLogger.logResults(requestPort.getUrl(), "bigTaskId", String.valueOf(bigTaskId), context);
                        // Saved as the last step, so the timestamp advances only after conversion,
                        // wrapping and logging have all succeeded.
                        httpPortService.saveHttpPort(requestPort.getPortKey(), responseBody.getHttpResponse().getTimestamp(), String.valueOf(bigTaskId));

                        return taskRoleGroupDTO;
                    }
                });
    }

    /**
     * Paged work task list under K09. The caller supplies lastId and initTimestamp and chooses the
     * thread.
     */
    public Single<WorkTaskListResponse> getWorkTaskList(Long projectId, Long bigTaskId, Long lastId,
                                          long initTimestamp) {
        RequestPortBO requestPort = new RequestPortBO("K09", baseUrl,
                "/v3/api/key_procedure/data_work_task_list/");
        TreeMap<String, String> fieldMap = CommonBizHttpService.Companion.newParamMap();
        fieldMap.put("token", UserSession.getInstance().getToken());
        fieldMap.put("project_id", String.valueOf(projectId));
        fieldMap.put("big_task_id", String.valueOf(bigTaskId));
        fieldMap.put("last_id", String.valueOf(lastId));
        fieldMap.put("timestamp", String.valueOf(initTimestamp));
        requestPort.setParamMap(fieldMap);

        return norvoDorApi.doGetWorkTaskList(fieldMap)
                .retryWhen(new FlowableRetryFunction(requestPort.getUrl()))
                .compose(new RequestPortSingleTransformer<WorkTaskListResponse>(requestPort));
    }

    /**
     * Paged work task log list under K10, mirroring getWorkTaskList.
     */
    public Single<WorkTaskLogListResponse> getWorkTaskLogList(Long projectId, Long bigTaskId, Long lastId,
                                             long initTimestamp) {
        RequestPortBO requestPort = new RequestPortBO("K10", baseUrl,
                "/v3/api/key_procedure/data_work_task_log_list/");
        TreeMap<String, String> fieldMap = CommonBizHttpService.Companion.newParamMap();
        fieldMap.put("token", UserSession.getInstance().getToken());
        fieldMap.put("project_id", String.valueOf(projectId));
        fieldMap.put("big_task_id", String.valueOf(bigTaskId));
        fieldMap.put("last_id", String.valueOf(lastId));
        fieldMap.put("timestamp", String.valueOf(initTimestamp));
        requestPort.setParamMap(fieldMap);

        return norvoDorApi.doGetWorkTaskLogList(fieldMap)
                .retryWhen(new FlowableRetryFunction(requestPort.getUrl()))
                .compose(new RequestPortSingleTransformer<WorkTaskLogListResponse>(requestPort));
    }

}
