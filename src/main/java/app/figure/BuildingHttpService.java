/*
 * Wraps the building quality-management HTTP endpoints as RxJava Singles. Each public method fills
 * a parameter map and attaches it, with an endpoint code and path, to a RequestPortBO. It then
 * calls the matching BuildingApi method, runs the result through RequestPortSingleTransformer, and
 * unwraps or converts the payload. The base URL, token and BuildingApi proxy are static fields set
 * together by init, which getInstance calls lazily, so every instance shares them. Most statistics
 * calls subscribe on io and observe on the Android main thread. Calls with FlowableRetryFunction
 * either take a caller scheduler or leave scheduling to the subscriber, and the board calls post
 * GraphQL query strings.
 */
package app.figure;

import android.text.TextUtils;

import cn.nordalix.bizbase.entity.RequestPortBO;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueField;
import cn.nordalix.brirevio.db.dataobject.building.BuildingProjCustomSetting;
import cn.nordalix.brirevio.db.dataobject.building.BuildingUserCareScope;
import cn.nordalix.brirevio.helper.CommonHeaders;
import cn.nordalix.brirevio.service.common.HttpPortService;
import cn.nordalix.brirevio.sync.api.CommonBizHttpService;
import cn.nordalix.brirevio.sync.FlowableRetryFunction;
import cn.nordalix.brirevio.sync.SyncResultLogger;
import cn.nordalix.brirevio.sync.TimestampConverter;
import cn.nordalix.brirevio.sync.RequestPortSingleTransformer;
import cn.nordalix.building.biz.sync.api.BuildingApi;
import cn.nordalix.building.domain.notice.MemoAudio;
import cn.nordalix.building.domain.notice.NoticeIssue;
import cn.nordalix.building.domain.notice.NoticeIssueListItem;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.building.domain.dto.TaskSquadInfoDTO;
import cn.nordalix.building.domain.response.IssueAttachmentResponse;
import cn.nordalix.building.domain.response.IssueLogResponse;
import cn.nordalix.building.domain.response.IssuePatchResponse;
import cn.nordalix.building.domain.response.IssueResponse;
import cn.nordalix.building.domain.response.IssueRoleResponse;
import cn.nordalix.building.domain.response.IssueTodoResponse;
import cn.nordalix.building.domain.response.notice.NoticeIssueTaskConfigResponse;
import cn.nordalix.house.domain.response.PullLogByIssueResponse;
import cn.nordalix.house.domain.statistics.StatisticsBuilding;
import cn.nordalix.house.domain.statistics.StatisticsCheckerState;
import cn.nordalix.house.domain.statistics.StatisticsRepairerState;
import cn.nordalix.house.domain.statistics.StatisticsTask;
import cn.nordalix.house.domain.statistics.StatisticsTaskIssueByCategory;
import cn.nordalix.house.domain.statistics.StatisticsTaskIssueRepair;
import cn.nordalix.building.domain.response.TaskUpdateResponse;
import cn.nordalix.building.domain.response.notice.NoticeIssueDetailResponse;
import cn.nordalix.house.domain.response.StatisticsBuildingListResponse;
import cn.nordalix.house.domain.response.StatisticsCheckerStateResponse;
import cn.nordalix.house.domain.response.StatisticsIssueRepairResponse;
import cn.nordalix.house.domain.response.StatisticsProjectIssueStateResponse;
import cn.nordalix.house.domain.response.StatisticsProjectPermissionResponse;
import cn.nordalix.house.domain.response.StatisticsRepairerStateResponse;
import cn.nordalix.house.domain.response.StatisticsTaskIssueByCheckItemResponse;
import cn.nordalix.house.domain.response.StatisticsTaskIssueRepairListResponse;
import cn.nordalix.house.domain.response.StatisticsTaskIssueStateResponse;
import cn.nordalix.house.domain.response.StatisticsTaskListResponse;
import cn.nordalix.building.domain.statistics.BoardClassifyDistribute;
import cn.nordalix.building.domain.statistics.BoardStatisticsOverview;
import cn.nordalix.building.domain.statistics.BoardTeamClassify;
import cn.nordalix.house.domain.statistics.StatisticsDescLog;
import cn.nordalix.house.domain.statistics.StatisticsIssueRepair;
import cn.nordalix.house.domain.statistics.StatisticsProjectIssueState;
import cn.nordalix.house.domain.statistics.StatisticsTaskIssueState;
import cn.nordalix.util.common.TimeUtils;

import app.network.client.DefaultHttpClient;
import app.setting.SettingManager;
import app.helper.TaskTypeHelper;
import app.helper.DroppedReportHelper;
import app.base2.BaseApplication;
import app.base2.DefaultValues;
import app.name.CombineNameHelper;
import app.name.UserSession;
import com.alibaba.android.arouter.launcher.ARouter;
import logging.Logger;
import app.sync.TaskListTransformer;
import app.sync.TaskSquadMemberTransformer;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class BuildingHttpService {
    /**
     * Lazily created by getInstance, and replaced by a brand-new object every time init runs,
     * whoever calls it.
     */
    private static BuildingHttpService instance;
    /**
     * Shared by all instances and written only by init. getInstance fills it with the enterprise
     * name from CombineNameHelper, and it is passed both to DefaultHttpClient and to every
     * RequestPortBO built below.
     */
    private static String baseUrl;
    /**
     * Token captured when init last ran; most methods send this stored value. A later change to
     * the session token reaches them only after init runs again. getTaskList and the four board
     * methods read UserSession at call time instead.
     */
    private static String token;
    /**
     * Proxy created by DefaultHttpClient in init. Every method calls it directly when it builds
     * its Single, not at subscription, so init must have run before any request method is called.
     */
    private static BuildingApi buildingApi;
    private HttpPortService httpService = ARouter.getInstance().navigation(HttpPortService.class);


    /**
     * Builds the singleton only when none exists. An existing instance keeps the baseUrl and token
     * from the last init even if the session or enterprise has changed since, so running init
     * directly is the way to refresh them.
     */
    public static BuildingHttpService getInstance() {
        if (instance == null) {
            init(CombineNameHelper.INSTANCE.getEnterpriseName(),
                    UserSession.getInstance().getToken());
            // Logged only on this lazy path; a direct call to init logs nothing.
            Logger.log("BuildingHttpService reset param");
        }
        return instance;
    }

    // Without a configured module source, house mode asks for both house sources, otherwise "gcgl"
    public static String getSource() {
        // A non-empty configured module name is returned as is and beats both fallbacks below.
        String source = SettingManager.getInstance().getUserCurrModuleAppName();
        if (TextUtils.isEmpty(source)) {
            if (TaskTypeHelper.isHouseMode()) {
                List<String> sourceList = new ArrayList<>();
                sourceList.add("fhys");
                sourceList.add("rhyf");
                // With the two house sources joined by commas, the request carries source
                // "fhys,rhyf".
                return TextUtils.join(",", sourceList);
            } else {
                return "gcgl";
            }
        }
        return source;
    }

    /**
     * Replaces all shared state in one step: it stores the URL and token, creates a fresh
     * instance, then builds the BuildingApi proxy. Running it again is the only shown way the URL,
     * token or proxy change.
     */
    public static void init(String baseUrl, String token) {
        BuildingHttpService.baseUrl = baseUrl;
        BuildingHttpService.token = token;
        BuildingHttpService.instance = new BuildingHttpService();
        // Headers are built once here from the protected application context and handed to the
        // client. The proxy returned by createService is cast to BuildingApi and reused by every
        // request until init runs again.
        BuildingHttpService.buildingApi = (BuildingApi) new DefaultHttpClient(
                baseUrl,
                CommonHeaders.INSTANCE.buildHeaders(BaseApplication.getProtectedContext())
        ).createService(BuildingApi.class);
    }

    /**
     * Fetches repairer statistics for a project between statBegin and statEnd and returns only the
     * response items. No scheduler is applied, so the request runs on whatever thread subscribes.
     */
    public Single<List<StatisticsRepairerState>> getRepairerStat(Long projectId, Long taskId, long statBegin, long statEnd, long timestamp) {
        // RequestPortBO pairs the endpoint code with the base URL and path. It is handed to
        // RequestPortSingleTransformer, and in retrying methods its URL also goes to
        // FlowableRetryFunction.
        RequestPortBO requestPortBO = new RequestPortBO("B64",
                baseUrl, "/buildingqm/v1/fb/buildingqm_statistic/project_repairer_stat/");
        // The map is a TreeMap, so its entries follow the map's key ordering rather than the order
        // of the puts below.
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("token", token);
        paramMap.put("project_id", projectId + "");
        // When taskId equals the invalidLong marker, task_id is left out of the request
        // altogether; otherwise, for example with taskId 42, task_id is sent as "42".
        if (!DefaultValues.invalidLong.equals(taskId)) {
            paramMap.put("task_id", taskId + "");
        }
        paramMap.put("source", getSource());
        paramMap.put("stat_begin", statBegin + "");
        paramMap.put("stat_end", statEnd + "");
        paramMap.put("timestamp", timestamp + "");
        // setParamMap runs after the last put, so the RequestPortBO carries the complete parameter
        // set.
        requestPortBO.setParamMap(paramMap);

        // The transformer wraps the raw response Single, and the items list is extracted only
        // after it has run.
        return buildingApi.doGetStatisticsRepairerStat(paramMap).compose(new RequestPortSingleTransformer<>(requestPortBO)).map(StatisticsRepairerStateResponse::getItems);
    }

    /**
     * Same parameters and task_id rule as getRepairerStat. It calls doGetStatisticsCheckerStat and
     * returns the checker-state items, again with no scheduler of its own.
     */
    public Single<List<StatisticsCheckerState>> getCheckerStat(Long projectId, Long taskId, long statBegin, long statEnd, long timestamp) {
        RequestPortBO requestPortBO = new RequestPortBO("B64",
                baseUrl, "/buildingqm/v1/fb/buildingqm_statistic/project_repairer_stat/");
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("token", token);
        paramMap.put("project_id", projectId + "");
        if (!DefaultValues.invalidLong.equals(taskId)) {
            paramMap.put("task_id", taskId + "");
        }
        paramMap.put("source", getSource());
        paramMap.put("stat_begin", statBegin + "");
        paramMap.put("stat_end", statEnd + "");
        paramMap.put("timestamp", timestamp + "");
        requestPortBO.setParamMap(paramMap);

        return buildingApi.doGetStatisticsCheckerStat(paramMap).compose(new RequestPortSingleTransformer<>(requestPortBO)).map(StatisticsCheckerStateResponse::getItems);
    }

    /**
     * Pages through one category's issues for a project using page and page_size. Unlike most
     * statistics calls, it sends neither source nor timestamp.
     */
    public Single<List<StatisticsTaskIssueRepair>> getCategoryIssueList(Long projectId, String categoryKey, Long areaId, int page, int pageSize) {
        RequestPortBO requestPortBO = new RequestPortBO("B62",
                baseUrl, "/v3/api/common_qm_statistic/category_issue_list/");
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("token", token);
        paramMap.put("project_id", projectId + "");
        paramMap.put("category_key", categoryKey);
        // A null areaId leaves area_id out; a non-null one is sent as its decimal string.
        if (areaId != null) {
            paramMap.put("area_id", areaId + "");
        }
        paramMap.put("page", page + "");
        paramMap.put("page_size", pageSize + "");
        requestPortBO.setParamMap(paramMap);

        // subscribeOn(io) runs the request on the io scheduler. observeOn(main) moves everything
        // after it in the chain, including the transformer, the map and the subscriber callbacks,
        // onto the Android main thread.
        return buildingApi.doGetTaskIssueRepairListNew(paramMap).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                compose(new RequestPortSingleTransformer<>(requestPortBO)).
                map(StatisticsTaskIssueRepairListResponse::getIssue_list);
    }

    /**
     * Returns the single issue-state item for a task. task_id is always sent here, even when it
     * holds the invalid marker, unlike getRepairerStat. Scheduling is left to the subscriber.
     */
    public Single<StatisticsTaskIssueState> getTaskIssueState(Long projectId, Long taskId, Long areaId, long timestamp) {
        RequestPortBO requestPortBO = new RequestPortBO("B53",
                baseUrl, "/v3/api/common_qm_statistic/task_issue_stat/");
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("token", token);
        paramMap.put("source", getSource());
        paramMap.put("project_id", projectId + "");
        paramMap.put("task_id", taskId + "");
        paramMap.put("timestamp", timestamp + "");
        // Same optional area rule as getCategoryIssueList: a null areaId omits the key.
        if (areaId != null) {
            paramMap.put("area_id", areaId + "");
        }
        requestPortBO.setParamMap(paramMap);

        return buildingApi.doGetStatisticsTaskIssueState(paramMap).
                compose(new RequestPortSingleTransformer<>(requestPortBO)).
                map(StatisticsTaskIssueStateResponse::getItem);
    }

    /**
     * Project-level counterpart of getTaskIssueState, without task_id. It subscribes on io and
     * observes on the main thread before the transformer runs.
     */
    public Single<StatisticsProjectIssueState> getProjectIssueState(Long projectId, Long areaId, long timestamp) {
        RequestPortBO requestPortBO = new RequestPortBO("B52",
                baseUrl, "/v3/api/common_qm_statistic/project_issue_stat/");
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("token", token);
        paramMap.put("project_id", projectId + "");
        paramMap.put("source", getSource());
        paramMap.put("timestamp", timestamp + "");
        if (areaId != null) {
            paramMap.put("area_id", areaId + "");
        }
        requestPortBO.setParamMap(paramMap);

        return buildingApi.doGetStatisticsProjectIssueState(paramMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(StatisticsProjectIssueStateResponse::getItem);
    }

    /**
     * Every Long parameter is appended by string concatenation with no null check. A null areaId,
     * beginOn or endOn is therefore sent as the text "null" instead of being omitted, as in
     * getTaskIssueState.
     */
    public Single<StatisticsIssueRepair> getTaskIssueRepair(Long projectId, Long taskId, Long
            areaId, Long beginOn, Long endOn, long timestamp) {
        RequestPortBO requestPortBO = new RequestPortBO("B55",
                baseUrl, "/v3/api/common_qm_statistic/task_issue_repair");
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("token", token);
        paramMap.put("source", getSource());
        paramMap.put("project_id", projectId + "");
        paramMap.put("task_id", taskId + "");
        paramMap.put("area_id", areaId + "");
        paramMap.put("begin_on", beginOn + "");
        paramMap.put("end_on", endOn + "");
        paramMap.put("timestamp", timestamp + "");
        requestPortBO.setParamMap(paramMap);

        return buildingApi.doGetStatisticsTaskIssueRepair(paramMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(StatisticsIssueRepairResponse::getItem);

    }

    /**
     * Project-wide version of getTaskIssueRepair: the same area and date parameters, the same
     * unconditional concatenation, no task_id, and the same item unwrapping.
     */
    public Single<StatisticsIssueRepair> getProjectIssueRepair(Long projectId, Long areaId, Long beginOn, Long endOn, long timestamp) {
        RequestPortBO requestPortBO = new RequestPortBO("B54",
                baseUrl, "/v3/api/common_qm_statistic/project_issue_repair/");
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("token", token);
        paramMap.put("project_id", projectId + "");
        paramMap.put("source", getSource());
        paramMap.put("area_id", areaId + "");
        paramMap.put("begin_on", beginOn + "");
        paramMap.put("end_on", endOn + "");
        paramMap.put("timestamp", timestamp + "");
        requestPortBO.setParamMap(paramMap);

        return buildingApi.doGetStatisticProjectIssueRepair(paramMap).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                compose(new RequestPortSingleTransformer<>(requestPortBO)).
                map(StatisticsIssueRepairResponse::getItem);
    }

    /**
     * Returns the whole StatisticsTaskIssueRepairListResponse rather than only issue_list, so
     * callers can read every field of the paged response. The source parameter overrides
     * getSource() when it is non-empty.
     */
    public Single<StatisticsTaskIssueRepairListResponse> getTaskIssueRepairList(Long projectId, Long taskId, Long areaId, Long beginOn, Long endOn, Long timestamp, int planStatus, String categoryKey, int page, int pageSize, String source) {
        RequestPortBO requestPortBO = new RequestPortBO("B67",
                baseUrl, "/buildingqm/v1/fb/app_task/task_issue_repair_list/");
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("token", token);
        paramMap.put("timestamp", timestamp + "");
        paramMap.put("area_id", areaId + "");
        // Zero is sent as "0"; any other value goes through TimeUtils.formatDateWithPattern with
        // pattern yyyy-MM-dd HH:mm:ss. The == 0L comparison unboxes the Long, so a null beginOn or
        // endOn throws NullPointerException before any request is made.
        paramMap.put("begin_on", beginOn == 0L ? "0" : TimeUtils.formatDateWithPattern(beginOn, "yyyy-MM-dd HH:mm:ss"));
        paramMap.put("end_on", endOn == 0L ? "0" : TimeUtils.formatDateWithPattern(endOn, "yyyy-MM-dd HH:mm:ss"));
        paramMap.put("page", page + "");
        // A null categoryKey becomes an empty string, so the category_key key is always present.
        paramMap.put("category_key", categoryKey == null ? "" : categoryKey);
        paramMap.put("page_size", pageSize + "");
        paramMap.put("plan_status", planStatus + "");
        paramMap.put("project_id", projectId + "");
        // TextUtils.isEmpty is true for both null and "", and either case falls back to
        // getSource().
        paramMap.put("source", TextUtils.isEmpty(source) ? getSource() : source);
        // The invalidLong marker is sent as task_id "0"; any other taskId, for example 42, is sent
        // as "42". This differs from getRepairerStat, which drops the key instead.
        paramMap.put("task_id", !DefaultValues.invalidLong.equals(taskId) ? taskId + "" : "0");
        requestPortBO.setParamMap(paramMap);

        // No map step follows the transformer, so the response object reaches the subscriber
        // unchanged, on the main thread.
        return buildingApi.doGetBuildingTaskIssueRepairList(paramMap).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                compose(new RequestPortSingleTransformer<>(requestPortBO));
    }

    /**
     * Statistics grouped by check item for a task. Dates are formatted exactly as in
     * getTaskIssueRepairList, with the same null unboxing rule, but task_id is always sent as
     * given and source is always getSource().
     */
    public Single<List<StatisticsTaskIssueByCategory>> getTaskCheckItemStat(Long projectId, String categoryKey, Long taskId, Long areaId, Long beginOn, Long endOn, long timestamp) {
        RequestPortBO requestPortBO = new RequestPortBO("B66",
                baseUrl, "/buildingqm/v1/fb/app_task/task_checkitem_stat/");
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("token", token);
        paramMap.put("timestamp", timestamp + "");
        paramMap.put("area_id", areaId + "");
        paramMap.put("begin_on", beginOn == 0L ? "0" : TimeUtils.formatDateWithPattern(beginOn, "yyyy-MM-dd HH:mm:ss"));
        paramMap.put("end_on", endOn == 0L ? "0" : TimeUtils.formatDateWithPattern(endOn, "yyyy-MM-dd HH:mm:ss"));
        paramMap.put("project_id", projectId + "");
        paramMap.put("category_key", categoryKey == null ? "" : categoryKey);
        paramMap.put("task_id", taskId + "");
        paramMap.put("source", getSource());
        requestPortBO.setParamMap(paramMap);

        return buildingApi.doGetBuildingStatisticsTaskIssueByCheckItem(paramMap).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                compose(new RequestPortSingleTransformer<>(requestPortBO)).
                map(StatisticsTaskIssueByCheckItemResponse::getItems);
    }

    /**
     * Lists statistics tasks for a source chosen by the caller rather than getSource(). The token
     * comes from UserSession at call time, not from the value init stored.
     */
    public Single<List<StatisticsTask>> getTaskList(String source, Long projectId, Long areaId, long timestamp) {
        RequestPortBO requestPortBO = new RequestPortBO("B68",
                baseUrl, "/buildingqm/v1/fb/buildingqm_statistic/task_list/");
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("token", UserSession.getInstance().getToken());
        paramMap.put("project_id", projectId + "");
        paramMap.put("source", source);
        paramMap.put("timestamp", timestamp + "");
        // area_id is optional here as in getTaskIssueState; timestamp is always sent.
        if (areaId != null) {
            paramMap.put("area_id", areaId + "");
        }
        requestPortBO.setParamMap(paramMap);

        return buildingApi.doGetBuildingStatisticsTaskList(paramMap).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                compose(new RequestPortSingleTransformer<>(requestPortBO)).
                map(StatisticsTaskListResponse::getTask_list);
    }

    /**
     * projectId is a primitive long, so it cannot be null. The result is the Data entries of
     * StatisticsProjectPermissionResponse, delivered on the main thread.
     */
    public Single<List<StatisticsProjectPermissionResponse.Data>> getProjectPermission(long projectId) {
        RequestPortBO requestPortBO = new RequestPortBO("B50",
                baseUrl, "/buildingqm/v1/fb/buildingqm_statistic/project_list/");
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("token", token);
        paramMap.put("source", getSource());
        paramMap.put("project_id", projectId + "");
        requestPortBO.setParamMap(paramMap);

        return buildingApi.pullStatisticsProjectPermission(paramMap).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                compose(new RequestPortSingleTransformer<>(requestPortBO)).
                map(StatisticsProjectPermissionResponse::getItems);
    }

    /**
     * Building-level statistics for a project. All four parameters are always present, and the
     * items are delivered on the main thread.
     */
    public Single<List<StatisticsBuilding>> getBuildingList(Long projectId, long timestamp) {
        RequestPortBO requestPortBO = new RequestPortBO("B57",
                baseUrl, "/v3/api/common_qm_statistic/project_building_list/");
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("token", token);
        paramMap.put("source", getSource());
        paramMap.put("project_id", projectId + "");
        paramMap.put("timestamp", timestamp + "");
        requestPortBO.setParamMap(paramMap);

        return buildingApi.doGetStatisticsBuildingList(paramMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(new RequestPortSingleTransformer<>(requestPortBO)).map(StatisticsBuildingListResponse::getItems);
    }

    /**
     * Fetches the user's care-scope rows for a project and category class on the caller's
     * scheduler. It retries the raw call, converts the timestamps, then logs and returns the
     * items.
     */
    public Single<List<BuildingUserCareScope>> getUserCareScope(Long projectIds, String categoryCls,
                                                                Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("B01",
                baseUrl, "/v3/api/info/user_control_limits/");
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("token", token);
        // String.valueOf on the Long turns a null projectIds into the text "null".
        paramMap.put("project_ids", String.valueOf(projectIds));
        paramMap.put("category_clses", categoryCls);
        // timestamp is fixed at "0" on every call, whatever the caller has synced before.
        paramMap.put("timestamp", "0");
        requestPortBO.setParamMap(paramMap);

        // retryWhen wraps only the raw API Single, so a retry repeats the network call before the
        // transformer sees any result. subscribeOn(scheduler) decides where that call runs.
        return buildingApi.doGetUserCareScope(paramMap).
                retryWhen(new FlowableRetryFunction(requestPortBO.getUrl())).
                subscribeOn(scheduler).
                compose(new RequestPortSingleTransformer<>(requestPortBO)).
                map(userCareScopeResponse -> {
                    // Timestamp fields of BuildingUserCareScope in the items go through
                    // TimestampConverter before the list is logged and returned.
                    TimestampConverter.toMillis(BuildingUserCareScope.class,
                            userCareScopeResponse.getItems());
                    // The logged value joins the two inputs with an underscore. For example,
                    // projectIds 12 and categoryCls "1,2" give "12_1,2".
                    SyncResultLogger.logListSizeResult(requestPortBO.getUrl(), "projectId_cls",
                            String.valueOf(projectIds) + "_" + categoryCls, "userCareScope", userCareScopeResponse.getItems());
                    return userCareScopeResponse.getItems();
                });
    }

    /**
     * Posts a GraphQL query to the h5_stat endpoint, code B70, which all four board methods share.
     * The result is taken from the first timeTask row after its statTimestamp is converted.
     */
    public Single<BoardStatisticsOverview> getBoardProjectOverview(String source, long projectId, long taskId, int useCache, Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("B70",
                baseUrl, "/op_stat_buildingqm/v1/papi/graphqls/h5_stat");

        // Values are spliced into the query text, with source inside double quotes and the numbers
        // bare. For source "gcgl", projectId 7, taskId 3 and useCache 1, the query reads
        // timeTask(source: "gcgl", projectId: 7, taskId: 3, useCache: 1).
        String query = "{"
                + "  timeTask(source: \"" + source + "\", projectId: " + projectId + ", taskId: " + taskId + ", useCache: " + useCache + ") {"
                + "    statTimestamp"
                + "    baseIssueNum"
                + "    recordNum"
                + "    finishRate"
                + "    timelyRate"
                + "  }"
                + "}";

        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("query", query);
        // Board queries send the current session token and nothing else besides the query.
        paramMap.put("token", UserSession.getInstance().getToken());
        requestPortBO.setParamMap(paramMap);

        // Retries wrap the raw call, the request runs on the caller's scheduler, and the result is
        // delivered on the main thread.
        return buildingApi.getBoardProjectOverview(paramMap).
                retryWhen(new FlowableRetryFunction(requestPortBO.getUrl())).
                subscribeOn(scheduler).
                observeOn(AndroidSchedulers.mainThread()).
                compose(new RequestPortSingleTransformer<>(requestPortBO)).
                map(boardStatisticsProjectOverviewResponse -> {
                    // Only the first row of timeTask is used; its statTimestamp alone is converted
                    // before that row is returned.
                    if (boardStatisticsProjectOverviewResponse.getTimeTask().size() > 0) {
                        BoardStatisticsOverview boardStatisticsOverview = boardStatisticsProjectOverviewResponse.getTimeTask().get(0);
                        TimestampConverter.toMillis(BoardStatisticsOverview.class, boardStatisticsOverview, new String[]{"statTimestamp"});
                        return boardStatisticsProjectOverviewResponse.getTimeTask().get(0);
                    } else {
                        return null;
                    }
                });
    }

    /**
     * Same query arguments as getBoardProjectOverview but asks statusTask for statTimestamp,
     * status and issueNum. It returns every row, with statTimestamp converted on each.
     */
    public Single<List<BoardClassifyDistribute>> getBoardProjectClassifyDistribute(String source, long projectId, long taskId, int useCache, Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("B70",
                baseUrl, "/op_stat_buildingqm/v1/papi/graphqls/h5_stat");

        String query = "{"
                + "  statusTask(source: \"" + source + "\", projectId: " + projectId + ", taskId: " + taskId + ", useCache: " + useCache + ") {"
                + "    statTimestamp"
                + "    status"
                + "    issueNum"
                + "  }"
                + "}";

        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("query", query);
        paramMap.put("token", UserSession.getInstance().getToken());
        requestPortBO.setParamMap(paramMap);

        return buildingApi.getBoardProjectClassifyDistribute(paramMap).
                retryWhen(new FlowableRetryFunction(requestPortBO.getUrl())).
                subscribeOn(scheduler).
                observeOn(AndroidSchedulers.mainThread()).
                compose(new RequestPortSingleTransformer<>(requestPortBO)).
                map(boardClassifyDistributeResponse -> {
                    // The string array limits the conversion to the statTimestamp field of each
                    // BoardClassifyDistribute.
                    TimestampConverter.toMillis(BoardClassifyDistribute.class, boardClassifyDistributeResponse.getStatusTask(), new String[]{"statTimestamp"});
                    return boardClassifyDistributeResponse.getStatusTask();
                });
    }

    /**
     * Team-level overview keyed by groupId, teamId and rootCategoryId, with an optional time
     * window. Like the project overview, it keeps only the first returned row.
     */
    public Single<BoardStatisticsOverview> getBoardTeamOverview(String source, long groupId, long teamId, long rootCategoryId, int useCache, long startTime, long endTime, Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("B70",
                baseUrl, "/op_stat_buildingqm/v1/papi/graphqls/h5_stat");
        String query = "{" +
                "  timeTeam(source: \"" + source + "\", groupId: " + groupId + ", teamId: " + teamId + ", rootCategoryId: " + rootCategoryId + ", useCache: " + useCache +
                ",startTime:" + (startTime > 0 ? TimeUtils.millisToSeconds(startTime) : 0) +
                ",endTime:" + (endTime > 0 ? TimeUtils.millisToSeconds(endTime) : 0) +
                ") {" +
                "    statTimestamp" +
                "    baseIssueNum" +
                "    finishRate" +
                "    timelyRate" +
                "  }" +
                "}";

        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("query", query);
        paramMap.put("token", UserSession.getInstance().getToken());
        requestPortBO.setParamMap(paramMap);

        return buildingApi.getBoardTeamOverview(paramMap).
                retryWhen(new FlowableRetryFunction(requestPortBO.getUrl())).
                subscribeOn(scheduler).
                observeOn(AndroidSchedulers.mainThread()).
                compose(new RequestPortSingleTransformer<>(requestPortBO)).
                map(boardStatisticsTeamOverviewResponse -> {
                    // The first timeTeam row has its statTimestamp converted and is returned;
                    // later rows are ignored.
                    if (boardStatisticsTeamOverviewResponse.getTimeTeam().size() > 0) {
                        BoardStatisticsOverview boardStatisticsOverview = boardStatisticsTeamOverviewResponse.getTimeTeam().get(0);
                        TimestampConverter.toMillis(BoardStatisticsOverview.class, boardStatisticsOverview, new String[]{"statTimestamp"});
                        return boardStatisticsTeamOverviewResponse.getTimeTeam().get(0);
                    } else {
                        return null;
                    }
                });
    }

    /**
     * Same arguments and time handling as getBoardTeamOverview. It requests ciTeam rows with key,
     * fatherKey, name, path, isParent and cnt, and returns all of them after converting
     * statTimestamp.
     */
    public Single<List<BoardTeamClassify>> getBoardTeamClassify(String source, long groupId, long teamId, long rootCategoryId, int useCache, long startTime, long endTime, Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("B70",
                baseUrl, "/op_stat_buildingqm/v1/papi/graphqls/h5_stat");
        String query = "{" +
                "  ciTeam(source: \"" + source + "\", groupId: " + groupId + ", teamId: " + teamId + ", rootCategoryId: " + rootCategoryId + ", useCache: " + useCache +
                ",startTime:" + (startTime > 0 ? TimeUtils.millisToSeconds(startTime) : 0) +
                ",endTime:" + (endTime > 0 ? TimeUtils.millisToSeconds(endTime) : 0) +
                ") {" +
                "    statTimestamp" +
                "    key" +
                "    fatherKey" +
                "    name" +
                "    path" +
                "    isParent" +
                "    cnt" +
                "  }" +
                "}";

        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("query", query);
        paramMap.put("token", UserSession.getInstance().getToken());
        requestPortBO.setParamMap(paramMap);

        return buildingApi.getBoardTeamClassify(paramMap).
                retryWhen(new FlowableRetryFunction(requestPortBO.getUrl())).
                subscribeOn(scheduler).
                observeOn(AndroidSchedulers.mainThread()).
                compose(new RequestPortSingleTransformer<>(requestPortBO)).
                map(boardTeamClassifyResponse -> {
                    // Only statTimestamp is converted; the other ciTeam fields are returned as the
                    // server sent them.
                    TimestampConverter.toMillis(BoardTeamClassify.class, boardTeamClassifyResponse.getCiTeam(), new String[]{"statTimestamp"});
                    return boardTeamClassifyResponse.getCiTeam();
                });
    }

    /**
     * Pages a task's issues filtered by status and issue_type. A null or empty source falls back
     * to getSource(). The issue list is delivered on the main thread.
     */
    public Single<List<StatisticsTaskIssueRepair>> getTaskIssueList(int status, String issueType, Long projectId, Long taskId, int page, int pageSize, String source) {
        RequestPortBO requestPortBO = new RequestPortBO("B69",
                baseUrl, "/buildingqm/v1/fb/app_task/task_issue_list/");
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("token", token);
        paramMap.put("status", status + "");
        paramMap.put("issue_type", issueType);
        paramMap.put("project_id", projectId + "");
        paramMap.put("source", TextUtils.isEmpty(source) ? getSource() : source);
        paramMap.put("task_id", taskId == DefaultValues.invalidLong ? "0" : (taskId + ""));
        paramMap.put("page", page + "");
        paramMap.put("page_size", pageSize + "");
        requestPortBO.setParamMap(paramMap);

        return buildingApi.doGetBuildingTaskIssueList(paramMap).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                compose(new RequestPortSingleTransformer<>(requestPortBO)).
                map(StatisticsTaskIssueRepairListResponse::getIssue_list);
    }

    /**
     * Sends the caller's stored update times for the task, its issues, issue logs, task members
     * and issue members, and returns the item of TaskUpdateResponse. A null time is concatenated
     * as "null".
     */
    public Single<TaskUpdateResponse.Data> checkTaskUpdate(Long taskId, int categoryCls, Long
            taskUpdateTime, Long issueUpdateTime, Long issueLogUpdateTime, Long taskMembersUpdateTime, Long issueMembersUpdateTime) {
        RequestPortBO requestPortBO = new RequestPortBO("B08",
                baseUrl, "/buildingqm/v1/fb/buildingqm/check_update/");
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("token", token);
        paramMap.put("task_id", taskId + "");
        paramMap.put("category_cls", categoryCls + "");
        paramMap.put("task_update_time", taskUpdateTime + "");
        paramMap.put("issue_update_time", issueUpdateTime + "");
        paramMap.put("issue_log_update_time", issueLogUpdateTime + "");
        paramMap.put("task_members_update_time", taskMembersUpdateTime + "");
        paramMap.put("issue_members_update_time", issueMembersUpdateTime + "");
        requestPortBO.setParamMap(paramMap);

        // Retries wrap the raw call. No scheduler is set, so the subscriber's thread performs the
        // request.
        return buildingApi.pullTaskUpdate(paramMap)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .compose(new RequestPortSingleTransformer<>(requestPortBO)).map(TaskUpdateResponse::getItem);
    }

    /**
     * Uploads the caller's issue data string as the data parameter for a project and category
     * class. The response is mapped through DroppedReportHelper.getDroppedUuids into a list of
     * strings.
     */
    public Single<List<String>> reportIssue(Long projectId, int categoryCls, String data,
                              Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("B07",
                baseUrl, "/buildingqm/v1/fb/buildingqm/report_issue/");
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("token", token);
        paramMap.put("project_id", String.valueOf(projectId));
        paramMap.put("category_cls", String.valueOf(categoryCls));
        paramMap.put("data", data);
        requestPortBO.setParamMap(paramMap);
        // The retry sits before subscribeOn and the transformer, so each retry resends the same
        // data and parameters on the caller's scheduler.
        return buildingApi.pushIssue(paramMap)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(DroppedReportHelper::getDroppedUuids);
    }

    /**
     * Pulls issues for a task with lastId and timestamp sent as given; String.valueOf turns a null
     * lastId into "null". The full IssueResponse comes back after the transformer, so the caller
     * reads any further fields itself.
     */
    public Single<IssueResponse> getIssueList(Long taskId, int categoryCls, Long lastId, long timestamp) {
        RequestPortBO requestPortBO = new RequestPortBO("B05",
                baseUrl, "/buildingqm/v1/fb/buildingqm/my_issue_list/");
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("token", token);
        paramMap.put("task_id", String.valueOf(taskId));
        paramMap.put("category_cls", String.valueOf(categoryCls));
        paramMap.put("last_id", String.valueOf(lastId));
        paramMap.put("timestamp", String.valueOf(timestamp));
        requestPortBO.setParamMap(paramMap);
        return buildingApi.pullIssue(paramMap)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .compose(new RequestPortSingleTransformer<>(requestPortBO));
    }

    /**
     * Same four parameters as getIssueList against the attachment list. Creating the map before
     * the RequestPortBO makes no difference, since setParamMap still runs after every put.
     */
    public Single<IssueAttachmentResponse> getIssueAttachmentList(Long taskId, int categoryCls, Long lastId, long timestamp) {
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        RequestPortBO requestPortBO = new RequestPortBO("B10",
                baseUrl, "/buildingqm/v1/fb/buildingqm/my_issue_attachment_list/");
        paramMap.put("token", token);
        paramMap.put("task_id", String.valueOf(taskId));
        paramMap.put("category_cls", String.valueOf(categoryCls));
        paramMap.put("last_id", String.valueOf(lastId));
        paramMap.put("timestamp", String.valueOf(timestamp));
        requestPortBO.setParamMap(paramMap);
        return buildingApi.doGetIssueAttachmentList(paramMap)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .compose(new RequestPortSingleTransformer<>(requestPortBO));
    }

    /**
     * projectIds is a ready-made string sent as is. A null timestamp leaves the parameter out
     * instead of sending "null".
     */
    public Single<List<BuildingIssueField>> getIssueFieldSetting(String projectIds, Long timestamp, Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("B12",
                baseUrl, "/setting/v3/papi/buildingqm/get_issuefiled_setting/");
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("token", token);
        paramMap.put("project_ids", projectIds);
        if (timestamp != null) {
            paramMap.put("timestamp", timestamp.toString());
        }
        requestPortBO.setParamMap(paramMap);
        return buildingApi.pullIssueFiledSetting(paramMap)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(issueFieldSettingResponse -> {
                    // Logs the size of the issue field list under the request URL before returning
                    // that list.
                    SyncResultLogger.logListSizeResult(requestPortBO.getUrl(), "project_ids", projectIds, "applyGetQuestionFiledSetting", issueFieldSettingResponse.getIssue_fileds());
                    return issueFieldSettingResponse.getIssue_fileds();
                });
    }

    /**
     * Patch list for a task; it has no last_id. A null timestamp is concatenated as "null".
     */
    public Single<IssuePatchResponse> getIssuePatchList(Long taskId, int categoryCls, Long timestamp) {
        RequestPortBO requestPortBO = new RequestPortBO("B11",
                baseUrl, "/buildingqm/v1/fb/buildingqm/my_issue_patch_list/");
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("token", token);
        paramMap.put("task_id", taskId + "");
        paramMap.put("category_cls", categoryCls + "");
        paramMap.put("timestamp", timestamp + "");
        requestPortBO.setParamMap(paramMap);
        return buildingApi.pullIssuePatch(paramMap)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .compose(new RequestPortSingleTransformer<>(requestPortBO));
    }

    /**
     * Issue members for a task, with the same task, category class, last_id and timestamp
     * parameters as getIssueList, retried on the raw call.
     */
    public Single<IssueRoleResponse> getIssueRoles(Long taskId, int categoryCls, Long timestamp, Long lastId) {
        RequestPortBO requestPortBO = new RequestPortBO("B02",
                baseUrl, "/buildingqm/v1/fb/buildingqm/issue_members/");
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("token", token);
        paramMap.put("task_id", String.valueOf(taskId));
        paramMap.put("category_cls", String.valueOf(categoryCls));
        paramMap.put("last_id", String.valueOf(lastId));
        paramMap.put("timestamp", String.valueOf(timestamp));
        requestPortBO.setParamMap(paramMap);
        return buildingApi.pullIssueRole(paramMap)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .compose(new RequestPortSingleTransformer<>(requestPortBO));
    }

    /**
     * Logs for one issue identified by its uuid. There is no retry; the request runs on io and the
     * response is delivered on the main thread.
     */
    public Single<PullLogByIssueResponse> getIssueLogInfo(Long taskId, Long timestamp, String uuid, int categoryCls) {
        RequestPortBO requestPortBO = new RequestPortBO("B17",
                baseUrl, "/buildingqm/v1/fb/issue/issue_log_info/");
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("token", token);
        paramMap.put("task_id", String.valueOf(taskId));
        paramMap.put("timestamp", String.valueOf(timestamp));
        paramMap.put("issue_uuid", uuid);
        paramMap.put("category_cls", String.valueOf(categoryCls));
        requestPortBO.setParamMap(paramMap);
        return buildingApi.pullLogByIssue(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RequestPortSingleTransformer<>(requestPortBO));
    }

    /**
     * Same paging parameters as getIssueList; returns the raw IssueLogResponse after the
     * transformer, with retries on the raw call.
     */
    public Single<IssueLogResponse> getIssueLogList(Long taskId, int categoryCls, Long lastId, long timestamp) {
        RequestPortBO requestPortBO = new RequestPortBO("B06",
                baseUrl, "/buildingqm/v1/fb/buildingqm/my_issue_log_list/");
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("token", token);
        paramMap.put("task_id", String.valueOf(taskId));
        paramMap.put("category_cls", String.valueOf(categoryCls));
        paramMap.put("last_id", String.valueOf(lastId));
        paramMap.put("timestamp", String.valueOf(timestamp));
        requestPortBO.setParamMap(paramMap);
        return buildingApi.pullIssueLog(paramMap)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .compose(new RequestPortSingleTransformer<>(requestPortBO));
    }

    /**
     * The request carries only the token; projectId is not put into the map. The whole
     * IssueTodoResponse is returned after the transformer.
     */
    public Single<IssueTodoResponse> getTodoList(Long projectId) {
        RequestPortBO requestPortBO = new RequestPortBO("B16",
                baseUrl, "/buildingqm/v1/fb/buildingqm/my_issue_todo_list/");
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("token", token);
        requestPortBO.setParamMap(paramMap);
        return buildingApi.pullTodo(paramMap)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .compose(new RequestPortSingleTransformer<>(requestPortBO));
    }

    /**
     * Pulls the user's tasks for a category class on the caller's scheduler. After the common
     * transformer, TaskListTransformer, built with the same RequestPortBO, produces the
     * BuildingTask list.
     */
    public Single<List<BuildingTask>> getMyTasks(int categoryCls, Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("B03",
                baseUrl, "/buildingqm/v1/fb/buildingqm/my_task_list/");
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("token", token);
        paramMap.put("category_cls", String.valueOf(categoryCls));
        requestPortBO.setParamMap(paramMap);
        return buildingApi.pullTask(paramMap)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .compose(new TaskListTransformer<>(requestPortBO));
    }

    /**
     * The single taskId is sent under the task_ids key. TaskSquadMemberTransformer receives both
     * the RequestPortBO and that taskId and produces the TaskSquadInfoDTO.
     */
    public Single<TaskSquadInfoDTO> getTaskSquadsMembers(Long taskId, int categoryCls, Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("B04",
                baseUrl, "/buildingqm/v1/fb/buildingqm/task_squads_members/");
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("token", token);
        paramMap.put("task_ids", String.valueOf(taskId));
        paramMap.put("category_cls", String.valueOf(categoryCls));
        requestPortBO.setParamMap(paramMap);
        return buildingApi.pullTaskSquadAndMember(paramMap)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .compose(new TaskSquadMemberTransformer<>(requestPortBO, taskId));
    }

    /**
     * Custom settings for one project id string. The settings are timestamp-converted and logged
     * under the request URL before the list is returned.
     */
    public Single<List<BuildingProjCustomSetting>> getProjCustomSetting(String projectId, Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("B09",
                baseUrl, "/v3/api/project/setting/");
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("token", token);
        paramMap.put("project_id", projectId);
        requestPortBO.setParamMap(paramMap);

        return buildingApi.doGetProjCustomSetting(paramMap).retryWhen(new FlowableRetryFunction(requestPortBO.getUrl())).subscribeOn(scheduler).compose(new RequestPortSingleTransformer<>(requestPortBO)).map(projCustomSettingResponse -> {
            TimestampConverter.toMillis(BuildingProjCustomSetting.class, projCustomSettingResponse.getSetting());
            SyncResultLogger.logListSizeResult(requestPortBO.getUrl(), "projectIds", projectId, "projCustomSettingList", projCustomSettingResponse.getSetting());
            return projCustomSettingResponse.getSetting();
        });
    }

    /**
     * Detail of one notice issue. plan_end_on on the detail, the log timestamps and the memo audio
     * list are converted before the whole response is returned.
     */
    public Single<NoticeIssueDetailResponse> getNoticeIssueDetail(String projectId, String taskId, String issueId, Long moduleId, Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("B14",
                baseUrl, "/buildingqm/v1/fb/issue/stat_detail/");
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("token", token);
        paramMap.put("project_id", projectId);
        paramMap.put("task_id", taskId);
        paramMap.put("issue_id", issueId);
        paramMap.put("module_id", String.valueOf(moduleId));
        requestPortBO.setParamMap(paramMap);
        return buildingApi.doGetNoticeIssueDetail(paramMap)
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(noticeIssueDetailResponse -> {
                    // getDetail() is dereferenced here and two lines below, so a response without
                    // detail throws NullPointerException inside map, which reaches the subscriber
                    // as an error.
                    TimestampConverter.toMillis(NoticeIssue.class, noticeIssueDetailResponse.getDetail(), new String[]{"plan_end_on"});
                    TimestampConverter.toMillis(StatisticsDescLog.class, noticeIssueDetailResponse.getLogs());
                    TimestampConverter.toMillis(MemoAudio.class, noticeIssueDetailResponse.getDetail().getMemo_audio_info_list());
                    return noticeIssueDetailResponse;
                });
    }

    /**
     * Issues for a stat id within a module; their timestamps are converted before the list is
     * returned, with no retry.
     */
    public Single<List<NoticeIssueListItem>> getNoticeIssueList(String statId, Long moduleId, Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("B13",
                baseUrl, "/buildingqm/v1/fb/issue/stat_list/");
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("token", token);
        paramMap.put("stat_id", statId);
        // String.valueOf turns a null moduleId into the text "null", as in the other notice calls.
        paramMap.put("module_id", String.valueOf(moduleId));
        requestPortBO.setParamMap(paramMap);
        return buildingApi.doGetNoticeIssueList(paramMap)
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(noticeIssueListResponse -> {
                    TimestampConverter.toMillis(NoticeIssueListItem.class, noticeIssueListResponse.getIssues());
                    return noticeIssueListResponse.getIssues();
                });
    }

    /**
     * Notice task configuration. There is no conversion, retry or map; the response comes back
     * after the transformer on the caller's scheduler.
     */
    public Single<NoticeIssueTaskConfigResponse> getNoticeIssueTaskConfig(String projectId, String taskId, Long moduleId, Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("B15",
                baseUrl, "/buildingqm/v1/fb/issue/task_config/");
        TreeMap<String, String> paramMap = CommonBizHttpService.Companion.newParamMap();
        paramMap.put("token", token);
        paramMap.put("project_id", projectId);
        paramMap.put("task_id", taskId);
        paramMap.put("module_id", String.valueOf(moduleId));
        requestPortBO.setParamMap(paramMap);
        return buildingApi.doGetNoticeIssueTaskConfig(paramMap)
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO));
    }

}
