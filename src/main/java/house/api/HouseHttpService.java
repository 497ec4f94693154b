/*
 * Wraps the house-inspection HTTP endpoints in RxJava Singles, with each method targeting one
 * server port, or one of two chosen by a module setting. Most methods build a RequestPortBO
 * holding a port key, the host and a path, fill a TreeMap of parameters that carries the token,
 * attach that map to the RequestPortBO, call the static HouseApi client, and compose the result
 * with RequestPortSingleTransformer. Sync-style calls add a FlowableRetryFunction retry and
 * subscribe on a scheduler the caller supplies. Statistics calls subscribe on the IO scheduler and
 * deliver on the Android main thread. Several pulls read a stored timestamp from HttpPortService
 * before the request and save the server's timestamp after a successful response, which gives each
 * task or project its own incremental cursor.
 */
package house.api;

import android.text.TextUtils;

import cn.nordalix.bizbase.entity.RequestPortBO;
import cn.nordalix.brirevio.db.dataobject.house.HouseAcceptanceItem;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueField;
import cn.nordalix.brirevio.db.dataobject.house.HouseProjCustomSetting;
import cn.nordalix.brirevio.db.dataobject.house.HouseReport;
import cn.nordalix.brirevio.db.dataobject.house.HouseReportMeterRecord;
import cn.nordalix.brirevio.db.dataobject.house.HouseTask;
import cn.nordalix.brirevio.db.dataobject.house.HouseTaskRole;
import cn.nordalix.brirevio.db.dataobject.house.HouseTaskSquad;
import cn.nordalix.brirevio.db.dataobject.house.HouseCategoryNecessaryLog;
import cn.nordalix.brirevio.db.dataobject.house.HouseCheckLog;
import cn.nordalix.brirevio.db.dataobject.house.HouseConditionSetting;
import cn.nordalix.brirevio.entity.response.TaskReceiveConditionSettingResponse;
import cn.nordalix.house.domain.notice.NoticeIssueTaskConfigResponse;
import cn.nordalix.house.domain.response.IssueListResponse;
import cn.nordalix.house.domain.response.IssuePatchResponse;
import cn.nordalix.house.domain.response.IssueRoleResponse;
import cn.nordalix.house.domain.response.PullLogByIssueResponse;
import cn.nordalix.house.domain.response.StatisticsIssueListResponse;
import cn.nordalix.house.domain.response.StatisticsTaskIssueRepairListResponse;
import cn.nordalix.house.domain.response.StatisticsTeamIssueStateResponse;
import cn.nordalix.house.domain.response.StatisticsTeamStatusResponse;
import cn.nordalix.house.domain.statistics.StatisticsBuilding;
import cn.nordalix.house.domain.statistics.StatisticsTask;
import cn.nordalix.house.domain.statistics.StatisticsTaskIssueByCategory;
import cn.nordalix.network.response.EmptyResponse;
import cn.nordalix.brirevio.helper.CommonHeaders;
import cn.nordalix.brirevio.helper.ModulePermissionHelper;
import cn.nordalix.brirevio.service.common.HttpPortService;
import cn.nordalix.brirevio.sync.api.CommonBizHttpService;
import cn.nordalix.brirevio.sync.FlowableRetryFunction;
import cn.nordalix.brirevio.sync.RequestPortSingleTransformer;
import cn.nordalix.brirevio.sync.SyncResultLogger;
import cn.nordalix.brirevio.sync.TimestampConverter;
import cn.nordalix.house.biz.helper.PartnerSettingHelper;
import cn.nordalix.house.domain.dto.RepossessionInfoDTO;
import cn.nordalix.house.domain.dto.TaskSquadInfoDTO;
import cn.nordalix.house.domain.notice.MemoAudio;
import cn.nordalix.house.domain.notice.NoticeIssue;
import cn.nordalix.house.domain.notice.NoticeIssueDetailResponse;
import cn.nordalix.house.domain.notice.NoticeIssueListItem;
import cn.nordalix.house.domain.response.AcceptanceItemResponse;
import cn.nordalix.house.domain.response.NotMyUuidResponse;
import cn.nordalix.house.domain.response.RepossessionInfoResponse;
import cn.nordalix.house.domain.response.StatisticsBuildingListResponse;
import cn.nordalix.house.domain.response.StatisticsIssueRepairResponse;
import cn.nordalix.house.domain.response.StatisticsProjectIssueStateResponse;
import cn.nordalix.house.domain.response.StatisticsProjectPermissionResponse;
import cn.nordalix.house.domain.response.StatisticsTaskIssueByCheckItemResponse;
import cn.nordalix.house.domain.response.StatisticsTaskListResponse;
import cn.nordalix.house.domain.response.StatisticsTaskOverviewResponse;
import cn.nordalix.house.domain.response.TaskUpdateResponse;
import cn.nordalix.house.domain.statistics.StatisticsDescLog;
import cn.nordalix.house.domain.statistics.StatisticsIssueRepair;
import cn.nordalix.house.domain.upload.UploadStatisticIssueIdData;
import cn.nordalix.house.domain.upload.UploadStatisticPersonData;
import cn.nordalix.house.sync.api.HouseApi;
import cn.nordalix.network.response.HttpResponse;
import cn.nordalix.util.common.StringUtils;

import app.base2.BaseApplication;
import app.issue.sync.DroppedUuidHelper;
import app.name.CombineNameHelper;
import app.name.UserSession;
import app.network.client.DefaultHttpClient;
import app.setting.SettingManager;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import logging.Logger;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Lazily created singleton. Host, token and the HouseApi client are static, so the instance itself
 * holds only portService, and init replaces all of these together.
 */
public class HouseHttpService {
    /**
     * Session token captured by init. Most methods send this cached value. taskOverview,
     * getStatisticsTaskList, getProjectIssueState and getTeamIssueCheckSummary instead read
     * UserSession at call time, so the two tokens can differ after a session change until init
     * runs again.
     */
    private static String token;
    /**
     * Base host handed to DefaultHttpClient and to each RequestPortBO. When getInstance creates
     * the instance, it fills this from CombineNameHelper's enterprise name.
     */
    private static String host;
    private static HouseHttpService instance;

    /**
     * Calls init only while instance is null, using the enterprise name as host and the current
     * session token. After that it returns the same object and never refreshes host or token, so a
     * changed token takes effect only through an explicit init call.
     */
    public static HouseHttpService getInstance() {
        if (instance == null) {
            init(CombineNameHelper.INSTANCE.getEnterpriseName(), UserSession.getInstance().getToken());
            Logger.log("BuildingHttpService reset param");
        }
        return instance;
    }

    /**
     * Chooses the statistics source from the user's current module app name and returns it
     * unchanged when present. When the name is null or empty, it returns the two defaults joined
     * with a comma, giving exactly "fhys,rhyf".
     */
    public static String getStatSource() {
        String sourceStr = SettingManager.getInstance().getUserCurrModuleAppName();
        // no module app name set: fall back to the default sources
        if (TextUtils.isEmpty(sourceStr)) {
            List<String> sourceList = new ArrayList<>();
            sourceList.add("fhys");
            sourceList.add("rhyf");
            sourceStr = TextUtils.join(",", sourceList);
        }
        return sourceStr;
    }

    /**
     * Service proxy created by DefaultHttpClient in init. Because it is static, a later init swaps
     * it for every caller. Singles built before that swap keep calling the client they were
     * created with, since the HouseApi call happens when each method runs.
     */
    private static HouseApi houseApi;
    /**
     * Resolved through ARouter when the instance is constructed, which happens inside init. It
     * reads and saves the per-port, per-key timestamps that the incremental pulls send as their
     * timestamp parameter.
     */
    private HttpPortService portService = ARouter.getInstance().navigation(HttpPortService.class);

    /**
     * Stores host and token, creates a fresh singleton, then rebuilds houseApi. Parameter maps
     * capture the token when each method is called, so requests already built keep the old token
     * after a re-init.
     */
    public static void init(String host, String token) {
        HouseHttpService.host = host;
        HouseHttpService.token = token;
        instance = new HouseHttpService();

        // Common headers are computed once here from the protected application context, so any
        // later change to those headers needs another init call to reach requests.
        houseApi = (HouseApi) new DefaultHttpClient(host, CommonHeaders.INSTANCE.buildHeaders(BaseApplication.getProtectedContext())).createService(HouseApi.class);
    }

    /**
     * Uploads serialized check records and returns the list the response exposes through
     * getDropped. The numeric id goes out under the project_id key, and data is passed through as
     * a raw string.
     */
    public Single<List<HouseCheckLog>> pushCheckInfo(long task_id, String data, Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("House68", host, "/houseqm/v3/papi/houseqm/report_check_info/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("project_id", task_id + "");
        params.put("data", data);
        requestPortBO.setParamMap(params);

        // retryWhen wraps only the raw HouseApi Single. As a result, RequestPortSingleTransformer
        // and the map step see a single final outcome after any retries, not each failed attempt.
        return houseApi.pushCheckInfo(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(checkLogResponse -> checkLogResponse.getDropped());
    }

    /**
     * Uploads an issue report string for the project. The result is the list of uuids that
     * DroppedUuidHelper extracts from the response. A null projectId is sent as the text "null",
     * because String.valueOf on a null Long yields that.
     */
    public Single<List<String>> pushIssue(Long projectId, String report, Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("House05", host, "/houseqm/v3/papi/houseqm/report_issue/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("project_id", String.valueOf(projectId));
        params.put("data", report);
        requestPortBO.setParamMap(params);

        // Retry, scheduler, transformer, then map, in the same order as pushCheckInfo, so uuid
        // extraction runs only on the response that survives retries and the transformer.
        return houseApi.pushIssue(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(DroppedUuidHelper::extractDroppedUuids);
    }

    /**
     * @param data         data body
     * @param scheduler    thread for subscribe
     */
    public Single<RepossessionInfoDTO> pushRepossessionInfo(String data, int categoryCls, Scheduler scheduler) {
        // The port key and path picked here must match the HouseApi call picked at the second
        // setting check below. Both branches test isYzkfrSettingEnabled for the same categoryCls,
        // so edit them together or the logged port will not match the endpoint actually called.
        RequestPortBO requestPortBO;
        if (ModulePermissionHelper.INSTANCE.isYzkfrSettingEnabled(categoryCls)) {
            requestPortBO = new RequestPortBO("House73", host, "/custom_bda_repossession/v1/papi/repossession/report/");
        } else {
            requestPortBO = new RequestPortBO("House18", host, "/houseqm/v3/papi/repossession/report/");
        }
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("data", data);
        // The uuid is generated once per method call, before the Single is built. Retries from
        // FlowableRetryFunction therefore resend the same report_uuid, while a new call to this
        // method produces a different one.
        params.put("report_uuid", StringUtils.generateUuid());
        requestPortBO.setParamMap(params);

        Single<HttpResponse<RepossessionInfoResponse>> response;
        if (ModulePermissionHelper.INSTANCE.isYzkfrSettingEnabled(categoryCls)) {
            response = houseApi.pushRepossessionInfoByBdYzkfr(params);
        } else {
            response = houseApi.pushRepossessionInfo(params);
        }
        // Same pipeline for both endpoints, because both HouseApi calls return HttpResponse of
        // RepossessionInfoResponse.
        return response
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(repossessionInfoResponse -> {
                    // Report rows and meter records are read from the response. Six named date
                    // fields on each report, and client_write_at on each meter record, go through
                    // TimestampConverter before both lists are packed into one DTO. Unlike
                    // getRepossessionInfo, no timestamp cursor is saved here.
                    List<HouseReport> repossessionInfo = repossessionInfoResponse.getRepossession_info();
                    List<HouseReportMeterRecord> repossessionMeterRecord = repossessionInfoResponse.getRepossession_meter_record();
                    TimestampConverter.toMillis(HouseReport.class, repossessionInfo, "key_client_update_at", "sign_client_update_at", "accompany_sign_client_update_at", "repair_client_update_at", "expect_date", "status_client_update_at");
                    TimestampConverter.toMillis(HouseReportMeterRecord.class, repossessionMeterRecord, "client_write_at");
                    RepossessionInfoDTO repossessionInfoDTO = new RepossessionInfoDTO();
                    repossessionInfoDTO.setRepossessionInfo(repossessionInfo);
                    repossessionInfoDTO.setRepossessionMeterRecord(repossessionMeterRecord);
                    return repossessionInfoDTO;
                });
    }

    /**
     * Posts the id data as a body to a full URL made from host plus path, with the token as a
     * separate argument. This call never sets a param map on its RequestPortBO. It subscribes on
     * IO and delivers on the main thread.
     */
    public Single<StatisticsIssueListResponse> getStatisticIssueList(UploadStatisticIssueIdData data) {
        RequestPortBO requestPortBO = new RequestPortBO("House81", host, "/houseqm/v3/papi/issue/list/");
        return houseApi.doGetStatisticIssueList(requestPortBO.getHost() + requestPortBO.getUrl(), data, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RequestPortSingleTransformer<>(requestPortBO));
    }

    /**
     * Picks the checker detail port only when statType equals "checker" exactly. Any other value,
     * including null or a different case, goes to the repairer port. Both variants send the same
     * upload data and token to a full URL built from host and path.
     */
    public Single<StatisticsTaskIssueRepairListResponse> getPersonalIssueList(String statType, UploadStatisticPersonData uploadPersonData) {
        Single<HttpResponse<StatisticsTaskIssueRepairListResponse>> request;
        RequestPortBO requestPortBO;
        if ("checker".equals(statType)) {
            requestPortBO = new RequestPortBO("House78", host, "/ydyf_stat/v1/fb/houseqm_app/project_checker_detail_v2/");
            request = houseApi.doGetCheckerPersonalIssueList(requestPortBO.getHost() + requestPortBO.getUrl(), uploadPersonData, token);
        } else {
            requestPortBO = new RequestPortBO("House79", host, "/ydyf_stat/v1/fb/houseqm_app/project_repairer_detail_v2/");
            request = houseApi.doGetRepairerPersonalIssueList(requestPortBO.getHost() + requestPortBO.getUrl(), uploadPersonData, token);
        }
        return request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RequestPortSingleTransformer<>(requestPortBO));
    }

    /**
     * Returns the items list from the building list response. Concatenating a null project_id
     * gives the text "null", so the key is sent rather than left out.
     */
    public Single<List<StatisticsBuilding>> getStatisticsBuildingList(Long project_id, String source, long timestamp) {
        RequestPortBO requestPortBO = new RequestPortBO("House56", host, "/v3/api/common_qm_statistic/project_building_list/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("source", source);
        params.put("project_id", project_id + "");
        params.put("timestamp", timestamp + "");
        requestPortBO.setParamMap(params);

        return houseApi.doGetStatisticsBuildingList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(StatisticsBuildingListResponse::getItems);
    }

    /**
     * Runs with no subscribeOn and no retry, so the request happens on whichever thread
     * subscribes. area_id is added only for a non-null building_id. task_id and project_id are
     * always concatenated, even when null.
     */
    public Single<StatisticsTaskOverviewResponse> taskOverview(int category_cls, Long project_id, Long taskId, Long building_id, long timestamp) {
        RequestPortBO requestPortBO = new RequestPortBO("House54", host, "/ydyf_stat/v1/fb/houseqm_app/task_stat/");

        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", UserSession.getInstance().getToken());
        params.put("task_id", taskId + "");
        params.put("project_id", project_id + "");
        params.put("timestamp", timestamp + "");
        params.put("category_cls", category_cls + "");
        if (building_id != null) {
            params.put("area_id", building_id + "");
        }
        requestPortBO.setParamMap(params);

        return houseApi.doGetStatisticsHouseOverview(params)
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(statisticsTaskOverviewResponse -> {
                    // Only stat_timestamp is passed to TimestampConverter. The change is made in
                    // place on the response object, which is then returned as it is.
                    TimestampConverter.toMillis(StatisticsTaskOverviewResponse.class, statisticsTaskOverviewResponse, new String[]{"stat_timestamp"});
                    return statisticsTaskOverviewResponse;
                });
    }

    /**
     * Every Long is concatenated, so a null areaId, beginOn or endOn goes out as "null" rather
     * than being left out. getTaskIssueRepairList, by contrast, drops null task and area ids. The
     * single item is unwrapped from the response.
     */
    public Single<StatisticsIssueRepair> getProjectIssueRepair(Long projectId, Long areaId, Long beginOn, Long endOn, String source, long timestamp) {
        RequestPortBO requestPortBO = new RequestPortBO("House58", host, "/v3/api/common_qm_statistic/project_issue_repair/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("project_id", projectId + "");
        params.put("source", source);
        params.put("area_id", areaId + "");
        params.put("begin_on", beginOn + "");
        params.put("end_on", endOn + "");
        params.put("timestamp", timestamp + "");
        requestPortBO.setParamMap(params);

        return houseApi.doGetStatisticProjectIssueRepair(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(StatisticsIssueRepairResponse::getItem);
    }

    /**
     * category goes out as stat_type. root_category_id goes out as stat_keys, but only when it is
     * non-empty. area_id, begin_on and end_on are always present; for example, a null buildingId
     * is sent as area_id=null.
     */
    public Single<List<StatisticsTaskIssueByCategory>> getTaskCheckItemStat(Long projectId, Long taskId, Long buildingId, int category, String root_category_id, int is_leaf_node, Long begin_on, Long end_on, long timestamp) {
        RequestPortBO requestPortBO = new RequestPortBO("House63", host, "/ydyf_stat/v1/fb/houseqm_app/task_checkitem_stat/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("timestamp", timestamp + "");

        params.put("project_id", projectId + "");
        params.put("task_id", taskId + "");
        params.put("area_id", buildingId + "");
        params.put("stat_type", category + "");
        if (!TextUtils.isEmpty(root_category_id)) params.put("stat_keys", root_category_id);
        params.put("is_leaf_node", is_leaf_node + "");
        params.put("begin_on", begin_on + "");
        params.put("end_on", end_on + "");
        requestPortBO.setParamMap(params);

        return houseApi.doGetStatisticsTaskIssueByCheckItem(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(StatisticsTaskIssueByCheckItemResponse::getItems);
    }

    /**
     * Uses the same parameter set as getProjectIssueRepair plus task_id, with every value
     * concatenated whether or not it is null. It returns the single item from the repair response
     * on the main thread.
     */
    public Single<StatisticsIssueRepair> getTaskIssueRepair(Long projectId, Long taskId, Long buildingId, Long beginOn, Long endOn, String source, long timestamp) {
        RequestPortBO requestPortBO = new RequestPortBO("House59", host, "/v3/api/common_qm_statistic/task_issue_repair");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("source", source);
        params.put("project_id", projectId + "");
        params.put("task_id", taskId + "");
        params.put("area_id", buildingId + "");
        params.put("begin_on", beginOn + "");
        params.put("end_on", endOn + "");
        params.put("timestamp", timestamp + "");
        requestPortBO.setParamMap(params);

        return houseApi.doGetStatisticsTaskIssueRepair(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(StatisticsIssueRepairResponse::getItem);
    }

    /**
     * Reads the token from UserSession at call time and leaves out area_id for a null buildingId.
     * After the transformer, it returns only the task_list field of the response.
     */
    public Single<List<StatisticsTask>> getStatisticsTaskList(Long project_id, Long buildingId, String source, long timestamp) {
        RequestPortBO requestPortBO = new RequestPortBO("House57", host, "/ydyf_stat/v1/fb/houseqm_stat/task_list/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", UserSession.getInstance().getToken());
        params.put("project_id", project_id + "");
        params.put("source", source);
        params.put("timestamp", timestamp + "");
        if (buildingId != null) params.put("area_id", buildingId + "");
        requestPortBO.setParamMap(params);

        return houseApi.doGetStatisticsTaskList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(StatisticsTaskListResponse::getTask_list);
    }

    /**
     * Concatenating stat_key turns a null key into the text "null", while area_id is skipped for a
     * null buildingId. The full list response is returned without unwrapping, on the main thread.
     */
    public Single<StatisticsTaskIssueRepairListResponse> getTaskCheckItemIssueList(Long projectId, Long Taskid, Long buildingId, Long begin_on, Long end_on, Long timestamp, String stat_key, int is_leaf_node) {
        RequestPortBO requestPortBO = new RequestPortBO("House66", host, "/ydyf_stat/v1/fb/houseqm_app/task_checkitem_issue_list/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("timestamp", timestamp + "");
        params.put("project_id", projectId + "");
        params.put("task_id", Taskid + "");
        if (buildingId != null) {
            params.put("area_id", buildingId + "");
        }
        params.put("stat_key", stat_key + "");
        params.put("is_leaf_node", is_leaf_node + "");
        params.put("begin_on", begin_on + "");
        params.put("end_on", end_on + "");
        requestPortBO.setParamMap(params);

        return houseApi.doGetTaskIssueList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RequestPortSingleTransformer<>(requestPortBO));
    }

    /**
     * Paged repair list. page and page_size are sent as given, with no range check here. task_id
     * and area_id are optional, while timestamp, begin_on, end_on and plan_status are always sent.
     */
    public Single<StatisticsTaskIssueRepairListResponse> getTaskIssueRepairList(Long project_id, Long task_id, Long area_id, Long begin_on, Long end_on, Long timestamp, int plan_status, int page, int page_size, String source) {
        RequestPortBO requestPortBO = new RequestPortBO("House61", host, "/v3/api/common_qm_statistic/task_issue_repair_list/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("source", source);
        params.put("project_id", project_id + "");
        if (task_id != null) params.put("task_id", task_id + "");
        params.put("timestamp", timestamp + "");

        if (area_id != null) params.put("area_id", area_id + "");
        params.put("begin_on", begin_on + "");
        params.put("end_on", end_on + "");
        params.put("plan_status", plan_status + "");
        params.put("page", page + "");
        params.put("page_size", page_size + "");

        requestPortBO.setParamMap(params);

        return houseApi.doGetTaskIssueRepairList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RequestPortSingleTransformer<>(requestPortBO));
    }

    /**
     * The task ids arrive as one preformatted string and go out unchanged as task_ids. After a
     * successful transform, the size of the acceptance item list is logged against those ids, and
     * the list is returned.
     */
    public Single<List<HouseAcceptanceItem>> getTaskAcceptanceItemsSetting(String taskIds, Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("House75", host, "/houseqm/v3/papi/stat_houseqm/get_task_acceptanceitems_setting/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("task_ids", taskIds);
        requestPortBO.setParamMap(params);

        return houseApi.doGetTaskAcceptanceitemsSetting(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(acceptanceItemResponse -> {
                    List<HouseAcceptanceItem> acceptanceItemsSetting = acceptanceItemResponse.getAcceptance_items();
                    SyncResultLogger.logListSizeResult(requestPortBO.getUrl(), "taskIds", taskIds,
                            "acceptanceItemsSetting", acceptanceItemsSetting);
                    return acceptanceItemsSetting;
                });
    }

    /**
     * The is_cache argument is sent under the key use_cache, and area_id only when building_id is
     * non-null. stat_timestamp on the response is converted in place before the response is
     * emitted on the main thread.
     */
    public Single<StatisticsProjectIssueStateResponse> getProjectIssueState(Long project_id, Long building_id, int category_cls, int is_cache) {
        RequestPortBO requestPortBO = new RequestPortBO("House70", host, "/ydyf_stat/v1/fb/houseqm_app/project_issue_stat/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", UserSession.getInstance().getToken());
        params.put("project_id", project_id + "");
        params.put("category_cls", category_cls + "");

        if (building_id != null) {
            params.put("area_id", building_id + "");
        }
        params.put("use_cache", is_cache + "");
        requestPortBO.setParamMap(params);

        return houseApi.doGetBoardProjectIssueState(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(response -> {
                    TimestampConverter.toMillis(StatisticsProjectIssueStateResponse.class, response, new String[]{"stat_timestamp"});
                    return response;
                });
    }

    /**
     * building_team_id is sent as team_id, and the session token is read from UserSession at call
     * time. The response is returned unchanged, delivered on the main thread.
     */
    public Single<StatisticsTeamIssueStateResponse> getTeamIssueCheckSummary(Long building_team_id, int category_cls, int time_type) {
        RequestPortBO requestPortBO = new RequestPortBO("House76", host, "/ydyf_stat/v1/fb/basic_stat/get_team_issue_check_summary/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", UserSession.getInstance().getToken());
        params.put("team_id", building_team_id + "");
        params.put("category_cls", category_cls + "");
        params.put("time_type", time_type + "");
        requestPortBO.setParamMap(params);

        return houseApi.doGetBoardTeamIssueState(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RequestPortSingleTransformer<>(requestPortBO));
    }

    /**
     * Retries through FlowableRetryFunction, runs on the supplied scheduler, and returns only the
     * items list of the condition setting response.
     */
    public Single<List<HouseConditionSetting>> getIssueConditionSetting(Scheduler scheduler, long project_id) {
        RequestPortBO requestPortBO = new RequestPortBO("House80", host, "/setting/v3/papi/houseqm/get_issue_condition_setting/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("project_id", project_id + "");
        requestPortBO.setParamMap(params);

        return houseApi.getIssueConditionSetting(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(response -> response.getItems());
    }

    /**
     * Incremental pull that reads the last saved server timestamp for this port and task and sends
     * it. If mapNotMyUuids is reached, it stores the new timestamp. For example, after a pull
     * answered with timestamp T for task 5, the next call for task 5 sends T.
     */
    public Single<List<String>> getNotMyUuids(Long taskId, Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("House82", host, "/houseqm/v3/papi/houseqm/not_my_uuids/");
        // The cursor is keyed by port key plus task id, so each task keeps its own value and a
        // different task id never reuses another task's timestamp.
        long timestamp = portService.getUpdatedSecond(requestPortBO.getPortKey(), String.valueOf(taskId));
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("task_id", String.valueOf(taskId));
        params.put("timestamp", String.valueOf(timestamp));
        requestPortBO.setParamMap(params);

        return houseApi.pullNotMyUUIDs(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(notMyUuidResponse -> mapNotMyUuids(requestPortBO, taskId, notMyUuidResponse));
    }

    /**
     * Runs inside map, after retries and the transformer, so the cursor is saved only for
     * responses that reach this step. A failed request leaves the stored timestamp unchanged, and
     * the next pull sends the old value again.
     */
    private List<String> mapNotMyUuids(RequestPortBO requestPortBO, Long taskId, NotMyUuidResponse notMyUuidResponse) {
        portService.saveHttpPort(requestPortBO.getPortKey(), notMyUuidResponse.getHttpResponse().getTimestamp(), String.valueOf(taskId));
        return notMyUuidResponse.getUuids();
    }

    /**
     * projectIds is one string sent as project_id. The settings list goes through
     * TimestampConverter with no field list given, then its size is logged against the ids before
     * the list is returned.
     */
    public Single<List<HouseProjCustomSetting>> getProjCustomSetting(String projectIds, Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("House21", host, "/v3/api/project/setting/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("project_id", projectIds);
        requestPortBO.setParamMap(params);

        return houseApi.doGetProjCustomSetting(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(projCustomSettingResponse -> {
                    List<HouseProjCustomSetting> projCustomSettingList = projCustomSettingResponse.getSetting();
                    TimestampConverter.toMillis(HouseProjCustomSetting.class, projCustomSettingList);
                    SyncResultLogger.logListSizeResult(requestPortBO.getUrl(),
                            "projectIds", projectIds,
                            "projCustomSettingList", projCustomSettingList);
                    return projCustomSettingList;
                });
    }

    /**
     * group_id and building_id are added only when non-empty, and building_id goes out under the
     * key team_id. project_ids, category_cls and the stored timestamp are always sent.
     */
    public Single<List<HouseAcceptanceItem>> getAcceptanceItemsSetting(String group_id, String building_id, int category_cls, String projectIds, Scheduler scheduler) {
        RequestPortBO requestPortBO;

        // The port is chosen by the same setting check that later selects the HouseApi call. Both
        // checks must stay in step so that the cursor key and logging match the endpoint called.
        if (ModulePermissionHelper.INSTANCE.isYzkfrSettingEnabled(category_cls)) {
            requestPortBO = new RequestPortBO("House72", host, "/custom_bda_repossession/v1/papi/repossession_mobile/get_acceptanceitems_setting/");
        } else {
            requestPortBO = new RequestPortBO("House04", host, "/houseqm/v3/papi/stat_houseqm/get_acceptanceitems_setting/");
        }
        // The cursor is read under the chosen port key and the projectIds string. The same ids
        // therefore keep separate timestamps under the two ports, and switching the setting starts
        // from the other port's stored value.
        long timestamp = portService.getUpdatedSecond(requestPortBO.getPortKey(), String.valueOf(projectIds));
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        if (!TextUtils.isEmpty(group_id)) {
            params.put("group_id", group_id);
        }
        if (!TextUtils.isEmpty(building_id)) {
            params.put("team_id", building_id);
        }
        params.put("project_ids", projectIds);
        params.put("category_cls", String.valueOf(category_cls));
        params.put("timestamp", String.valueOf(timestamp));
        requestPortBO.setParamMap(params);

        Single<HttpResponse<AcceptanceItemResponse>> response;
        if (ModulePermissionHelper.INSTANCE.isYzkfrSettingEnabled(category_cls)) {
            response = houseApi.doGetAcceptanceitemsSettingByBdYzkfr(params);
        } else {
            response = houseApi.doGetProjectAcceptanceitemsSetting(params);
        }

        // Both endpoints return HttpResponse of AcceptanceItemResponse, so one pipeline handles
        // them. It unwraps and logs the acceptance items exactly as getTaskAcceptanceItemsSetting
        // does.
        return response
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(acceptanceItemResponse -> {
                    List<HouseAcceptanceItem> acceptanceItemsSetting = acceptanceItemResponse.getAcceptance_items();
                    SyncResultLogger.logListSizeResult(requestPortBO.getUrl(), "projectIds", projectIds,
                            "acceptanceItemsSetting", acceptanceItemsSetting);
                    return acceptanceItemsSetting;
                });
    }

    /**
     * category_id goes out as root_category_id and building_team_id as team_id. Unlike the summary
     * call, this uses the cached token, retries, and runs on the caller's scheduler.
     */
    public Single<StatisticsTeamStatusResponse> getTeamIssueCheckDetail(Scheduler scheduler, long building_team_id, long category_id, int time_type) {
        RequestPortBO requestPortBO = new RequestPortBO("House77", host, "/ydyf_stat/v1/fb/basic_stat/get_team_issue_check_detail/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("team_id", building_team_id + "");
        params.put("root_category_id", category_id + "");
        params.put("time_type", time_type + "");
        requestPortBO.setParamMap(params);

        return houseApi.doGetBoardTeamStatusStatistics(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO));
    }

    /**
     * projectId and taskId must be non-null, because toString is called on them directly. The
     * timestamp comes from the caller, yet the server timestamp is saved under this port and task
     * after success. There is no subscribeOn, so the subscribing thread performs the call.
     */
    public Single<List<HouseCategoryNecessaryLog>> getCategoryMustCheckLog(Long projectId, Long taskId, Long timestamp) {
        RequestPortBO requestPortBO = new RequestPortBO("House12", host, "/houseqm/v3/papi/check_item/list/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("project_id", projectId.toString());
        params.put("task_id", taskId.toString());
        params.put("timestamp", timestamp + "");
        requestPortBO.setParamMap(params);

        return houseApi.pullCategoryMustCheckLog(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(categoryNecessaryLogResponse -> {
                    portService.saveHttpPort(requestPortBO.getPortKey(), categoryNecessaryLogResponse.getHttpResponse().getTimestamp(), String.valueOf(taskId));
                    // The cursor is saved before the result is returned. adapter() on the response
                    // supplies the returned list.
                    return categoryNecessaryLogResponse.adapter();
                });
    }

    /**
     * Uses the same cursor pattern as getNotMyUuids: read the stored timestamp for this port and
     * task, send it, and save the response timestamp inside map once the transformer passes the
     * response through.
     */
    public Single<List<HouseCheckLog>> getCheckInfo(Long taskId, Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("House69", host, "/houseqm/v3/papi/houseqm/get_check_info/");
        long timestamp = portService.getUpdatedSecond(requestPortBO.getPortKey(), String.valueOf(taskId));
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("task_id", taskId + "");
        params.put("timestamp", String.valueOf(timestamp));
        requestPortBO.setParamMap(params);

        return houseApi.pullCheckInfo(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(pullCheckLogResponse -> {
                    // Saved before the items are returned, so an empty items list still moves the
                    // cursor forward to the server's timestamp.
                    portService.saveHttpPort(requestPortBO.getPortKey(), pullCheckLogResponse.getHttpResponse().getTimestamp(), String.valueOf(taskId));
                    return pullCheckLogResponse.getItems();
                });
    }

    /**
     * timestamp is optional and is left out entirely when null, rather than sent as "null" as
     * other methods do. The issue field list is logged with its size against the project ids.
     */
    public Single<List<HouseIssueField>> getIssueFieldSetting(String projectIds, Long timestamp, Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("House20", host, "/setting/v3/papi/houseqm/get_issuefiled_setting/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("project_ids", projectIds);
        if (null != timestamp) params.put("timestamp", timestamp.toString());
        requestPortBO.setParamMap(params);

        return houseApi.pullIssueFiledSetting(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(issueFieldSettingResponse -> {
                    List<HouseIssueField> issueFields = issueFieldSettingResponse.getIssue_fileds();
                    SyncResultLogger.logListSizeResult(requestPortBO.getUrl(), "project_ids", projectIds,
                            "applyGetQuestionFiledSetting", issueFields);
                    return issueFields;
                });
    }

    /**
     * last_id lets the caller page through results. String.valueOf on a null Long sends "null" for
     * last_id. No scheduler is applied, so the caller decides the thread, and the response is
     * returned whole.
     */
    public Single<IssueListResponse> getMyIssueList(Long taskId, Long lastId, long timestamp) {
        RequestPortBO requestPortBO = new RequestPortBO("House06", host, "/houseqm/v3/papi/houseqm/my_issue_list/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("task_id", String.valueOf(taskId));
        params.put("last_id", String.valueOf(lastId));
        params.put("timestamp", String.valueOf(timestamp));
        requestPortBO.setParamMap(params);

        return houseApi.pullIssueList(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .compose(new RequestPortSingleTransformer<>(requestPortBO));
    }

    /**
     * Returns the whole patch response for the task since the given timestamp, with retry but no
     * scheduler. Both values are concatenated, so null becomes "null".
     */
    public Single<IssuePatchResponse> getMyIssuePatchList(Long taskId, Long timestamp) {
        RequestPortBO requestPortBO = new RequestPortBO("House10", host, "/houseqm/v3/papi/houseqm/my_issue_patch_list/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("task_id", taskId + "");
        params.put("timestamp", timestamp + "");
        requestPortBO.setParamMap(params);

        return houseApi.pullIssuePatch(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .compose(new RequestPortSingleTransformer<>(requestPortBO));
    }

    /**
     * Pages issue members by last_id and timestamp, like getMyIssueList, and returns the whole
     * role response without choosing a thread.
     */
    public Single<IssueRoleResponse> getIssueMembers(Long taskId, Long timestamp, Long lastId) {
        RequestPortBO requestPortBO = new RequestPortBO("House08", host, "/houseqm/v3/papi/houseqm/issue_members/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("token", token);
        params.put("task_id", String.valueOf(taskId));
        params.put("last_id", String.valueOf(lastId));
        params.put("timestamp", String.valueOf(timestamp));
        requestPortBO.setParamMap(params);

        return houseApi.pullIssueRole(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .compose(new RequestPortSingleTransformer<>(requestPortBO));
    }

    /**
     * Fetches the log for one issue, identified by issue_uuid within the task. There is no retry,
     * and the response is delivered on the main thread.
     */
    public Single<PullLogByIssueResponse> getIssueLogInfo(Long taskId, Long timestamp, String issueUuid) {
        RequestPortBO requestPortBO = new RequestPortBO("House64", host, "/houseqm/v3/papi/issue/issue_log_info/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("task_id", taskId + "");
        params.put("timestamp", timestamp + "");
        params.put("issue_uuid", issueUuid);
        requestPortBO.setParamMap(params);

        return houseApi.pullLogByIssue(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RequestPortSingleTransformer<>(requestPortBO));
    }

    /**
     * The taskId string goes out as stat_id and moduleId as module_id. This call has no retry. All
     * fields of each notice issue are passed to TimestampConverter, since no field list is given.
     */
    public Single<List<NoticeIssueListItem>> getNoticeIssueList(String taskId, Long moduleId, Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("House23", host, "/houseqm/v3/papi/issue/stat_list/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("module_id", String.valueOf(moduleId));
        params.put("stat_id", taskId);
        requestPortBO.setParamMap(params);

        return houseApi.pullNoticeIssue(params)
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(noticeIssueListResponse -> {
                    List<NoticeIssueListItem> noticeIssues = noticeIssueListResponse.getIssues();
                    TimestampConverter.toMillis(NoticeIssueListItem.class, noticeIssues);
                    return noticeIssues;
                });
    }

    /**
     * The response detail must be non-null, because its memo audio list is read. plan_end_on on
     * the detail, every field of each log entry, and the memo audio entries are all converted in
     * place before the response is returned.
     */
    public Single<NoticeIssueDetailResponse> getNoticeIssueDetail(String projectId, String taskId,
                                                                  String issueId, Long moduleId, Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("House24", host, "/houseqm/v3/papi/issue/stat_detail/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("project_id", projectId);
        params.put("task_id", taskId);
        params.put("issue_id", issueId);
        params.put("module_id", String.valueOf(moduleId));
        requestPortBO.setParamMap(params);

        return houseApi.pullNoticeIssueDetail(params)
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(noticeIssueDetailResponse -> {
                    TimestampConverter.toMillis(NoticeIssue.class, noticeIssueDetailResponse.getDetail(), new String[]{"plan_end_on"});
                    TimestampConverter.toMillis(StatisticsDescLog.class, noticeIssueDetailResponse.getLogs());
                    TimestampConverter.toMillis(MemoAudio.class, noticeIssueDetailResponse.getDetail().getMemo_audio_info_list());
                    return noticeIssueDetailResponse;
                });
    }

    /**
     * Fetches the notice task configuration for one project and task string. It has no retry and
     * runs on the supplied scheduler, returning the response unchanged.
     */
    public Single<NoticeIssueTaskConfigResponse> getNoticeIssueTaskConfig(String projectId,
                                           String taskId, Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("House25", host, "/houseqm/v3/papi/issue/task_config/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("project_id", projectId);
        params.put("task_id", taskId);
        requestPortBO.setParamMap(params);

        return houseApi.doGetHouseNoticeIssueTaskConfig(params)
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO));
    }

    /**
     * @param taskId     task id
     * @param scheduler  scheduler
     */
    public Single<RepossessionInfoDTO> getRepossessionInfo(Long taskId, int categoryCls, Scheduler scheduler) {
        // The port choice here also sets the cursor key, so the two repossession endpoints keep
        // separate timestamps for the same task. It must match the HouseApi branch chosen below,
        // which repeats the same setting check.
        RequestPortBO requestPortBO;
        if (ModulePermissionHelper.INSTANCE.isYzkfrSettingEnabled(categoryCls)) {
            requestPortBO = new RequestPortBO("House71", host, "/custom_bda_repossession/v1/papi/repossession/get/");
        } else {
            requestPortBO = new RequestPortBO("House19", host, "/houseqm/v3/papi/repossession/get/");
        }
        long timestamp = portService.getUpdatedSecond(requestPortBO.getPortKey(), String.valueOf(taskId));
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("timestamp", String.valueOf(timestamp));
        params.put("task_ids", String.valueOf(taskId));
        params.put("category_cls", String.valueOf(categoryCls));
        requestPortBO.setParamMap(params);

        Single<HttpResponse<RepossessionInfoResponse>> response;
        if (ModulePermissionHelper.INSTANCE.isYzkfrSettingEnabled(categoryCls)) {
            response = houseApi.pullRepossessionInfoByBdYzkfr(params);
        } else {
            response = houseApi.pullRepossessionInfo(params);
        }

        return response
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(repossessionInfoResponse -> {
                    List<HouseReport> repossessionInfo = repossessionInfoResponse.getRepossession_info();
                    List<HouseReportMeterRecord> repossessionMeterRecord = repossessionInfoResponse.getRepossession_meter_record();
                    TimestampConverter.toMillis(HouseReport.class, repossessionInfo,
                            "key_client_update_at", "sign_client_update_at", "accompany_sign_client_update_at", "repair_client_update_at", "expect_date", "status_client_update_at");
                    TimestampConverter.toMillis(HouseReportMeterRecord.class, repossessionMeterRecord, "client_write_at");
                    RepossessionInfoDTO repossessionInfoDTO = new RepossessionInfoDTO();
                    repossessionInfoDTO.setRepossessionInfo(repossessionInfo);
                    repossessionInfoDTO.setRepossessionMeterRecord(repossessionMeterRecord);
                    // The cursor is saved last, after both conversions and the DTO are done. If
                    // TimestampConverter throws, the Single errors and the stored timestamp stays
                    // as it was.
                    portService.saveHttpPort(requestPortBO.getPortKey(), repossessionInfoResponse.getHttpResponse().getTimestamp(), String.valueOf(taskId));
                    return repossessionInfoDTO;
                });
    }

    /**
     * source comes from getStatSource at call time; for example it is "fhys,rhyf" when no module
     * app name is set. The permission items are unwrapped and delivered on the main thread.
     */
    public Single<List<StatisticsProjectPermissionResponse.Data>> getStatisticsProjectList(long timestamp) {
        RequestPortBO requestPortBO = new RequestPortBO("House67", host, "/ydyf_stat/v1/fb/stat_houseqm/project_list/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("source", getStatSource());
        params.put("project_id", timestamp + "");
        requestPortBO.setParamMap(params);

        return houseApi.pullStatisticsProjectPermission(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(StatisticsProjectPermissionResponse::getItems);
    }

    /**
     * Sends only the token and returns the user's task list. plan_begin_on and plan_end_on are
     * converted on each task, and the list size is logged with an empty key name.
     */
    public Single<List<HouseTask>> getTaskList(Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("House01", host, "/houseqm/v3/papi/houseqm/my_task_list/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        requestPortBO.setParamMap(params);

        return houseApi.pullTask(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(taskResponse -> {
                    // Side effect: each successful task list response updates the global partner
                    // flag before the list is returned, so later screens read the value from the
                    // latest pull.
                    PartnerSettingHelper.INSTANCE.setShowPartner(taskResponse.isShow_partner());
                    List<HouseTask> tasks = taskResponse.getTask_list();
                    TimestampConverter.toMillis(HouseTask.class, tasks, "plan_begin_on", "plan_end_on");
                    SyncResultLogger.logListSizeResult(requestPortBO.getUrl(),
                            "", null, "tasks", tasks);
                    return tasks;
                });
    }

    /**
     * taskIds is one preformatted string sent as task_ids. The condition setting response is
     * returned whole, after retry, on the supplied scheduler.
     */
    public Single<TaskReceiveConditionSettingResponse> getTaskReceiveConditionSetting(Scheduler scheduler, String taskIds) {
        RequestPortBO requestPortBO = new RequestPortBO("House74", host, "/setting/v3/papi/houseqm/get_task_accept_condition_setting/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("task_ids", taskIds);
        requestPortBO.setParamMap(params);

        return houseApi.pullTaskReceiveConditionSetting(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO));
    }

    /**
     * @param taskId     task id
     * @param scheduler  scheduler
     */
    public Single<TaskSquadInfoDTO> getTaskSquadAndMembers(Long taskId, Scheduler scheduler) {
        // Despite the task_ids key, one task id is sent. Squads and members are converted, packed
        // into a DTO, and their sizes are logged against the task id.
        RequestPortBO requestPortBO = new RequestPortBO("House03", host, "/houseqm/v3/papi/houseqm/task_squads_members/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("task_ids", String.valueOf(taskId));
        requestPortBO.setParamMap(params);

        return houseApi.pullTaskSquadAndMember(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(taskSquadInfoResponse -> {
                    List<HouseTaskSquad> squadList = taskSquadInfoResponse.getSquad_list();
                    List<HouseTaskRole> memberList = taskSquadInfoResponse.getMember_list();
                    TimestampConverter.toMillis(HouseTaskSquad.class, squadList);
                    TimestampConverter.toMillis(HouseTaskRole.class, memberList);
                    TaskSquadInfoDTO taskSquadInfoDTO = new TaskSquadInfoDTO();
                    taskSquadInfoDTO.setSquadList(squadList);
                    taskSquadInfoDTO.setMemberList(memberList);
                    HashMap<String, Object> syncInfo = new HashMap<>();
                    // size() is called on both lists, so the response must carry non-null squad
                    // and member lists. Otherwise map throws a NullPointerException and the Single
                    // errors.
                    syncInfo.put("squadList", squadList.size());
                    syncInfo.put("memberList", memberList.size());
                    SyncResultLogger.logResults(requestPortBO.getUrl(),
                            "taskId", String.valueOf(taskId), syncInfo);
                    return taskSquadInfoDTO;
                });
    }

    /**
     * Sends six timestamps, one per kind of data, so the server can report what changed for the
     * task. Each null Long is sent as "null". The result is the item unwrapped from the update
     * response.
     */
    public Single<TaskUpdateResponse.Data> getTaskUpdate(Long taskId, Long taskUpdateTime, Long issueUpdateTime,
                                                         Long issueLogUpdateTime, Long taskMembersUpdateTime,
                                                         Long issueMembersUpdateTime) {
        RequestPortBO requestPortBO = new RequestPortBO("House02", host, "/v3/api/houseqm/check_update/");
        TreeMap<String, String> httpParams = CommonBizHttpService.Companion.newParamMap();
        httpParams.put("token", token);
        httpParams.put("task_id", String.valueOf(taskId));
        httpParams.put("task_update_time", String.valueOf(taskUpdateTime));
        httpParams.put("issue_update_time", String.valueOf(issueUpdateTime));
        httpParams.put("issue_log_update_time", String.valueOf(issueLogUpdateTime));
        httpParams.put("task_members_update_time", String.valueOf(taskMembersUpdateTime));
        httpParams.put("issue_members_update_time", String.valueOf(issueMembersUpdateTime));
        requestPortBO.setParamMap(httpParams);

        // There is no subscribeOn here, so the check runs on the subscribing thread, with retry
        // applied to the raw call.
        return houseApi.pullTaskUpdate(httpParams)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .map(TaskUpdateResponse::getItem);
    }

    /**
     * push data to server
     *
     * @param task_id task id
     */
    public Single<EmptyResponse> pushCategoryNecessaryLog(Long projectId, Long task_id, String data) {
        // Uploads the data string for the project and task with retry but no scheduler. The result
        // is the EmptyResponse that passes through the transformer.
        RequestPortBO requestPortBO = new RequestPortBO("House13", host, "/houseqm/v3/papi/check_item/report/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("project_id", String.valueOf(projectId));
        params.put("task_id", String.valueOf(task_id));
        params.put("data", data);
        requestPortBO.setParamMap(params);

        return houseApi.pushCategoryNecessaryLog(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .compose(new RequestPortSingleTransformer<>(requestPortBO));
    }
}
