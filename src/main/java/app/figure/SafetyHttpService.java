/*
 * Client for the safety inspection HTTP API, returning each call as an RxJava Single. init fixes
 * the base URL and token in static fields and builds the shared SafetyApi; getInstance runs init
 * from the enterprise name and session token only while no instance exists, so a later token
 * change needs an explicit init call. Every method follows one path: build a RequestPortBO with a
 * code and path, fill a sorted parameter map with the token and ids, attach it to the port, call
 * the API, retry through FlowableRetryFunction, subscribe on the given scheduler and apply
 * RequestPortSingleTransformer. Some results are then unwrapped, with server timestamps converted
 * to milliseconds.
 */
package app.figure;

import cn.nordalix.bizbase.entity.RequestPortBO;
import cn.nordalix.brirevio.db.dataobject.safety.SafetyCheckRecord;
import cn.nordalix.brirevio.db.dataobject.safety.SafetyInspectionObject;
import cn.nordalix.brirevio.db.dataobject.safety.SafetyTask;
import cn.nordalix.brirevio.db.dataobject.safety.SafetyRecordCheckItem;
import cn.nordalix.brirevio.db.dataobject.safety.SafetyTaskRecordStatus;
import cn.nordalix.brirevio.helper.CommonHeaders;
import cn.nordalix.brirevio.sync.FlowableRetryFunction;
import cn.nordalix.brirevio.sync.RequestPortSingleTransformer;
import cn.nordalix.brirevio.sync.TimestampConverter;
import cn.nordalix.brirevio.sync.api.CommonBizHttpService;
import cn.nordalix.building.biz.sync.api.SafetyApi;
import cn.nordalix.building.domain.response.safety.AddCheckRecordResponse;
import cn.nordalix.building.domain.response.safety.AddRecordCheckItemResponse;
import cn.nordalix.building.domain.response.safety.AllRecentRecordStatusResponse;
import cn.nordalix.building.domain.response.safety.AllRecordListResponse;
import cn.nordalix.building.domain.response.safety.CheckRecordListResponse;
import cn.nordalix.building.domain.response.safety.MyAuthResponse;
import cn.nordalix.building.domain.response.safety.InspectionObjectListResponse;
import cn.nordalix.building.domain.response.safety.RecordCheckItemListResponse;
import cn.nordalix.building.domain.response.safety.RecordDetailResponse;
import cn.nordalix.util.common.TimeUtils;

import app.base2.BaseApplication;
import logging.Logger;
import app.name.CombineNameHelper;
import app.name.UserSession;
import app.network.client.DefaultHttpClient;
import app.task.PullTaskTransformer;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.TreeMap;

public class SafetyHttpService {
    /**
     * Static and read on every request, so a call to init changes the token and URL for every
     * caller at once.
     */
    private static String token;
    private static String baseUrl;

    /**
     * Built anew on each init with the common headers taken from the application context.
     */
    private static SafetyApi api;

    private static SafetyHttpService instance;

    public static SafetyHttpService getInstance() {
        if (instance == null) {
            init(CombineNameHelper.INSTANCE.getEnterpriseName(), UserSession.getInstance().getToken());
            Logger.debug("SafetyHttpService reset param");
        }
        return instance;
    }

    public static void init(String urlPrefix, String token) {
        SafetyHttpService.baseUrl = urlPrefix;
        SafetyHttpService.token = token;

        // All state is static, so an instance obtained before a later init still uses the new api,
        // URL and token.
        instance = new SafetyHttpService();
        api = (SafetyApi) new DefaultHttpClient(urlPrefix,
                CommonHeaders.INSTANCE.buildHeaders(BaseApplication.getProtectedContext()))
                .createService(SafetyApi.class);
    }

    /**
     * The ids are concatenated into a GraphQL query string; as longs they render as plain digits,
     * so groupId 7 becomes groupId: 7. The query and token are the only form parameters, and the
     * result is unwrapped to the getTaskObjs list.
     */
    public Single<List<SafetyInspectionObject>> getInspectionObjects(long groupId, long teamId,
                                             long projectId, long taskId,
                                             Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("Safety04", baseUrl, "/safety_inspection/v1/papi/graphqls/classifications");
        String query = "{  getTaskObjs(groupId: " + groupId + ", projectId: " + projectId + ", teamId: " + teamId + ", taskId: " + taskId + ") {    id    groupId    classId    name    isValid    createAt    fieldData {      id      name      fieldType      typ      isValid      createAt      value    }  }}";
        // newParamMap gives a TreeMap, so parameters iterate sorted by key whatever order they are
        // put in.
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("query", query);
        params.put("token", token);

        // The port holds the same map object passed to the API, so both see the same parameters.
        requestPortBO.setParamMap(params);
        // Only this call adds observeOn(main thread) before the port transformer, so the
        // transformer and the map run on the Android main thread unless the transformer switches
        // threads; the other methods stay on the given scheduler.
        Single<InspectionObjectListResponse> ret = api.getInspectionObjectList(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RequestPortSingleTransformer<>(requestPortBO));

        return ret.map(new Function<InspectionObjectListResponse, List<SafetyInspectionObject>>() {
            @Override
            public List<SafetyInspectionObject> apply(InspectionObjectListResponse resp) {
                return resp.getGetTaskObjs();
            }
        });
    }

    /**
     * Sends one local check record; numeric fields become decimal strings through concatenation
     * with an empty string, and the Single yields the record UUID read from the response.
     */
    public Single<String> createCheckRecord(long groupId, long teamId, long projectId, long taskId,
                                            long execTaskId, SafetyCheckRecord safetyCheckRecord, Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("Safety08", baseUrl, "/safety_inspection/v1/papi/record/create/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("group_id", groupId + "");
        params.put("team_id", teamId + "");
        params.put("project_id", projectId + "");
        params.put("task_id", taskId + "");
        params.put("exec_task_id", execTaskId + "");
        params.put("record_uuid", safetyCheckRecord.getUuid());
        params.put("classification_id", safetyCheckRecord.getClassification_id() + "");
        params.put("inspection_object_id", safetyCheckRecord.getInspection_object_id() + "");
        // The record holds check_at in milliseconds and millisToSeconds converts it for the
        // server; the fetch methods convert server timestamps back with TimestampConverter.
        params.put("check_at", TimeUtils.millisToSeconds(safetyCheckRecord.getCheck_at()) + "");
        params.put("checker_id", safetyCheckRecord.getChecker_id() + "");
        params.put("check_status", safetyCheckRecord.getCheck_status() + "");
        params.put("attachment_md5s", safetyCheckRecord.getAttachment_md5s());
        params.put("desc", safetyCheckRecord.getDesc());

        requestPortBO.setParamMap(params);
        // retryWhen sits before subscribeOn and the transformer, so retries resubscribe to the API
        // call on the given scheduler and the port transformer only sees the outcome after
        // retrying ends.
        Single<AddCheckRecordResponse> ret = api.addCheckRecord(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO));
        return ret.map(new Function<AddCheckRecordResponse, String>() {
            @Override
            public String apply(AddCheckRecordResponse resp) {
                return resp.getRecord_uuid();
            }
        });
    }

    /**
     * Sends one item record, linked to its parent by record_uuid and identified by
     * item_record_uuid; check_at goes out through millisToSeconds as in createCheckRecord, and the
     * Single yields the item record UUID from the response.
     */
    public Single<String> createRecordCheckItem(long groupId, long teamId, long projectId, long taskId,
                                                long execTaskId, SafetyRecordCheckItem safetyRecordCheckItem, Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("Safety09", baseUrl, "/safety_inspection/v1/papi/item_record/create/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("group_id", groupId + "");
        params.put("team_id", teamId + "");
        params.put("project_id", projectId + "");
        params.put("task_id", taskId + "");
        params.put("exec_task_id", execTaskId + "");
        params.put("record_uuid", safetyRecordCheckItem.getRecord_uuid());
        params.put("item_record_uuid", safetyRecordCheckItem.getUuid());
        params.put("check_item_key", safetyRecordCheckItem.getCheck_item_key());
        params.put("check_at", TimeUtils.millisToSeconds(safetyRecordCheckItem.getCheck_at()) + "");
        params.put("checker_id", safetyRecordCheckItem.getChecker_id() + "");
        params.put("check_status", safetyRecordCheckItem.getCheck_status() + "");

        requestPortBO.setParamMap(params);
        Single<AddRecordCheckItemResponse> ret = api.addRecordCheckItem(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO));
        return ret.map(new Function<AddRecordCheckItemResponse, String>() {
            @Override
            public String apply(AddRecordCheckItemResponse resp) {
                return resp.getItem_record_uuid();
            }
        });
    }

    /**
     * Filters by inspection object with no task_id parameter; the whole response is returned, so
     * its timestamps are left as the server sent them.
     */
    public Single<AllRecordListResponse> getRecordListByInspectionObject(
            long groupId, long teamId, long projectId, long objectId, Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("Safety10", baseUrl, "/safety_inspection/v1/papi/record/list_by_inspection_object_id/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("group_id", groupId + "");
        params.put("team_id", teamId + "");
        params.put("project_id", projectId + "");
        params.put("inspection_object_id", objectId + "");

        requestPortBO.setParamMap(params);
        return api.getAllRecordList(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO));
    }

    /**
     * Fetches status entries for one task and returns the response's list after TimestampConverter
     * has converted its timestamps to milliseconds in place.
     */
    public Single<List<SafetyTaskRecordStatus>> getRecentRecordStatus(long groupId, long teamId,
                                                                      long projectId, long taskId,
                                                                      Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("Safety11", baseUrl, "/safety_inspection/v1/papi/record/recent_for_inspection_obj/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("group_id", groupId + "");
        params.put("team_id", teamId + "");
        params.put("project_id", projectId + "");
        params.put("task_id", taskId + "");

        requestPortBO.setParamMap(params);
        Single<AllRecentRecordStatusResponse> ret = api.getAllRecentRecordStatusByTask(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO));
        return ret.map(new Function<AllRecentRecordStatusResponse, List<SafetyTaskRecordStatus>>() {
            @Override
            public List<SafetyTaskRecordStatus> apply(AllRecentRecordStatusResponse resp) {
                TimestampConverter.toMillis(SafetyTaskRecordStatus.class, resp.getRecordStatusList());
                return resp.getRecordStatusList();
            }
        });
    }

    /**
     * The parent record is named by its UUID string, not a numeric id.
     */
    public Single<List<SafetyRecordCheckItem>> getRecordCheckItems(long groupId, long teamId, long projectId,
                                                                   String recordId, Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("Safety07", baseUrl, "/safety_inspection/v1/papi/item_record/list/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("group_id", groupId + "");
        params.put("team_id", teamId + "");
        params.put("project_id", projectId + "");
        params.put("record_uuid", recordId);

        requestPortBO.setParamMap(params);

        Single<RecordCheckItemListResponse> ret = api.getRecordCheckItemList(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO));
        // As in the record detail and status calls, item records are converted to milliseconds
        // in place.
        return ret.map(new Function<RecordCheckItemListResponse, List<SafetyRecordCheckItem>>() {
            @Override
            public List<SafetyRecordCheckItem> apply(RecordCheckItemListResponse resp) {
                TimestampConverter.toMillis(SafetyRecordCheckItem.class, resp.getItem_record());
                return resp.getItem_record();
            }
        });
    }

    /**
     * Fetches one record by UUID and converts its timestamps to milliseconds in place, matching
     * the millisecond check_at that createCheckRecord reads before converting.
     */
    public Single<SafetyCheckRecord> getRecordDetail(long groupId, long teamId, long projectId,
                                                     String recordId, Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("Safety06", baseUrl, "/safety_inspection/v1/papi/record/detail/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("group_id", groupId + "");
        params.put("team_id", teamId + "");
        params.put("project_id", projectId + "");
        params.put("record_uuid", recordId);

        requestPortBO.setParamMap(params);

        Single<RecordDetailResponse> ret = api.getRecordDetail(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO));
        return ret.map(new Function<RecordDetailResponse, SafetyCheckRecord>() {
            @Override
            public SafetyCheckRecord apply(RecordDetailResponse resp) {
                TimestampConverter.toMillis(SafetyCheckRecord.class, resp.getRecord());
                return resp.getRecord();
            }
        });
    }

    /**
     * Narrows the list to one task and one inspection object; like getRecordListByInspectionObject
     * it returns the whole response with no timestamp conversion.
     */
    public Single<CheckRecordListResponse> getRecordListByTaskAndObject(long groupId, long teamId,
                                               long projectId, long taskId,
                                               long inspectionObjId, Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("Safety05", baseUrl, "/safety_inspection/v1/papi/record/list_by_obj_id_task_id/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("group_id", groupId + "");
        params.put("team_id", teamId + "");
        params.put("project_id", projectId + "");
        params.put("task_id", taskId + "");
        params.put("inspection_object_id", inspectionObjId + "");

        requestPortBO.setParamMap(params);

        return api.getRecordListByInspectionObjectId(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO));
    }

    /**
     * PullTaskTransformer is applied after the port transformer, and its output is the List of
     * SafetyTask returned here.
     */
    public Single<List<SafetyTask>> pullTaskList(long groupId, long teamId, long projectId,
                               Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("Safety01", baseUrl, "/safety_inspection/v1/papi/scheduled_task/my_task_list/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("group_id", groupId + "");
        params.put("team_id", teamId + "");
        params.put("project_id", projectId + "");

        requestPortBO.setParamMap(params);

        return api.pullTask(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO))
                .compose(new PullTaskTransformer(requestPortBO));
    }

    /**
     * Sends only the token and the three scope ids and returns the MyAuthResponse as received,
     * without unwrapping.
     */
    public Single<MyAuthResponse> getMyAuth(long groupId, long teamId, long projectId,
                            Scheduler scheduler) {
        RequestPortBO requestPortBO = new RequestPortBO("Safety02", baseUrl, "/safety_inspection/v1/papi/scheduled_task/my_auth/");
        TreeMap<String, String> params = CommonBizHttpService.Companion.newParamMap();
        params.put("token", token);
        params.put("group_id", groupId + "");
        params.put("team_id", teamId + "");
        params.put("project_id", projectId + "");

        requestPortBO.setParamMap(params);
        return api.getMyAuth(params)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(new RequestPortSingleTransformer<>(requestPortBO));
    }
}
