/*
 * Wraps the visual-progress figure record endpoints as RxJava Singles. A static singleton shares
 * the server host, token and FigureApi proxy; initialize replaces all three, and getInstance fills
 * them lazily from CombineNameHelper and UserSession. Each request method builds a TreeMap of
 * string parameters and attaches it to a RequestPortBO describing the port. It then calls
 * FigureApi, retries through FlowableRetryFunction, subscribes on the caller's scheduler and
 * passes through RequestPortSingleTransformer, usually mapping the response to its payload.
 * Records coming back are passed through TimestampConverter.toMillis before they are emitted.
 */
package app.figure;

import android.text.TextUtils;

import app.base2.BaseApplication;
import app.base2.DefaultValues;
import app.name.CombineNameHelper;
import app.name.UserSession;
import app.network.client.DefaultHttpClient;

import cn.nordalix.bizbase.entity.RequestPortBO;
import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureAreaSetting;
import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureProjectSetting;
import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureRecord;
import cn.nordalix.brirevio.helper.CommonHeaders;
import cn.nordalix.brirevio.sync.FlowableRetryFunction;
import cn.nordalix.brirevio.sync.RequestPortSingleTransformer;
import cn.nordalix.brirevio.sync.TimestampConverter;
import cn.nordalix.brirevio.sync.api.CommonBizHttpService;
import cn.nordalix.building.biz.sync.api.FigureApi;
import cn.nordalix.building.domain.response.figureprogress.AddRecordResponse;
import cn.nordalix.building.domain.response.figureprogress.AreaSettingResponse;
import cn.nordalix.building.domain.response.figureprogress.DeletedRecordListResponse;
import cn.nordalix.building.domain.response.figureprogress.ProgressSummaryResponse;
import cn.nordalix.building.domain.response.figureprogress.ProjectSettingResponse;
import cn.nordalix.building.domain.response.figureprogress.RecordDetailResponse;
import cn.nordalix.building.domain.response.figureprogress.RecordListResponse;
import cn.nordalix.building.domain.upload.UploadFigureRecord;
import cn.nordalix.util.common.TimeUtils;

import com.google.gson.Gson;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import logging.Logger;

public class FigureRecordService2 {
    /**
     * Created only by initialize; the static fields below keep the values of the last initialize
     * call and are read by every request method.
     */
    private static FigureRecordService2 instance;

    private static String serverHost;
    private static String accessToken;

    private static FigureApi figureApi;

    /**
     * On the first call with no instance, the host comes from CombineNameHelper's enterprise name
     * and the token from UserSession. Later calls return the same instance and cached token even
     * if the session token changes, until initialize is called again.
     */
    public static FigureRecordService2 getInstance() {
        if (instance == null) {
            initialize(CombineNameHelper.INSTANCE.getEnterpriseName(), UserSession.getInstance().getToken());
            Logger.log("SafetyHttpService reset param");
        }
        return instance;
    }

    /**
     * Replaces host, token, instance and API proxy together. Because the fields are static, an
     * instance obtained earlier also sees the new values. Headers are built from
     * BaseApplication.getProtectedContext, so this depends on BaseApplication having set
     * appContext.
     */
    public static void initialize(String host, String token) {
        serverHost = host;
        accessToken = token;
        instance = new FigureRecordService2();
        DefaultHttpClient client = new DefaultHttpClient(serverHost, CommonHeaders.INSTANCE.buildHeaders(BaseApplication.getProtectedContext()));
        figureApi = (FigureApi) client.createService(FigureApi.class);
    }

    /**
     * Uploads local FigureRecords in one multi_create call and emits the uuid list from the
     * response. The ids are sent as decimal strings, e.g. projectId 42 becomes "42".
     */
    public Single<List> addRecords(long groupId, long teamId, long projectId, List<FigureRecord> figureRecordList, Scheduler scheduler){
        RequestPortBO api = new RequestPortBO("Figure06", serverHost, "/visual_progress/v1/papi/record/multi_create/");
        // newParamMap supplies the TreeMap this request fills; every value is a string, so numbers
        // are concatenated with "".
        TreeMap<String, String> data = CommonBizHttpService.Companion.newParamMap();
        data.put("token", accessToken);
        data.put("group_id", groupId + "");
        data.put("team_id", teamId + "");
        data.put("project_id", projectId + "");

        List<UploadFigureRecord> records = new ArrayList<>();

        // Copies each record field by field into an UploadFigureRecord; an empty input list still
        // sends the request, with records serialized as "[]".
        for(int i = 0; i < figureRecordList.size(); i++) {
            UploadFigureRecord uploadRecord = new UploadFigureRecord();
            uploadRecord.setUuid(figureRecordList.get(i).getUuid());
            uploadRecord.setCheck_item_key(figureRecordList.get(i).getCheck_item_key());
            uploadRecord.setCategory_path_and_key(figureRecordList.get(i).getCategory_path_and_key());
            uploadRecord.setDrawing_md5(figureRecordList.get(i).getDrawing_md5());
            uploadRecord.setPos_x(figureRecordList.get(i).getPos_x());
            uploadRecord.setPos_y(figureRecordList.get(i).getPos_y());
            uploadRecord.setArea_id(figureRecordList.get(i).getArea_id());
            uploadRecord.setArea_path_and_id(figureRecordList.get(i).getArea_path_and_id());
            // The local check time goes through TimeUtils.millisToSeconds before upload.
            uploadRecord.setCheck_at(TimeUtils.millisToSeconds(figureRecordList.get(i).getCheck_at()));
            uploadRecord.setChecker_id(figureRecordList.get(i).getChecker_id());
            uploadRecord.setCheck_status(figureRecordList.get(i).getCheck_status());
            // List fields travel as comma-joined strings: attachment md5s ["a1", "b2"] become
            // "a1,b2", and an empty list becomes an empty string.
            uploadRecord.setAttachment_md5s(TextUtils.join(",", figureRecordList.get(i).getAttachment_md5s()));
            uploadRecord.setDesc(figureRecordList.get(i).getDesc());
            uploadRecord.setRecipients(TextUtils.join(",", figureRecordList.get(i).getRecipients()));
            records.add(uploadRecord);
        }

        // The whole batch is serialized to one JSON array string and sent as the single form value
        // records alongside the ids.
        Gson gson = new Gson();
        String jsonStr = gson.toJson(records);
        data.put("records", jsonStr);

        // The same map object is stored on the RequestPortBO and passed to FigureApi, so the port
        // descriptor holds the parameters actually sent.
        api.setParamMap(data);
        // retryWhen sits on the API Single before subscribeOn, so each retry resubscribes to the
        // request on the given scheduler; the transformer receives the RequestPortBO built above.
        return figureApi.addRecord(data).retryWhen(new FlowableRetryFunction(api.getUrl()))
                .subscribeOn(scheduler).compose(new RequestPortSingleTransformer<>(api))
                .map(new Function<AddRecordResponse, List>(){
                    @Override
                    public List apply(@io.reactivex.annotations.NonNull AddRecordResponse response) throws Exception {
                        return response.getUuid();
                    }
                });
    }

    /**
     * Sends only the token and root category id, with no group, team or project, and emits the
     * check_items list of the response.
     */
    public Single<List<FigureAreaSetting>> getAreaSettings(long root_category_id, Scheduler scheduler){
        RequestPortBO api = new RequestPortBO("Figure05", serverHost, "/visual_progress/v1/papi/check_item/get_area_setting/");
        TreeMap<String, String> data = CommonBizHttpService.Companion.newParamMap();
        data.put("token", accessToken);
        data.put("root_category_id", root_category_id + "");

        api.setParamMap(data);
        return figureApi.getAreaSetting(data).retryWhen(new FlowableRetryFunction(api.getUrl()))
                .subscribeOn(scheduler).compose(new RequestPortSingleTransformer<>(api))
                .map(new Function<AreaSettingResponse, List<FigureAreaSetting>>(){
                    @Override
                    public List<FigureAreaSetting> apply(@io.reactivex.annotations.NonNull AreaSettingResponse response) throws Exception {
                        return response.getCheck_items();
                    }
                });
    }

    /**
     * Lists records for one check item within a building and floor, optionally narrowed to one
     * household.
     */
    public Single<List<FigureRecord>> getRecordsByAreaAndStage(long groupId, long teamId, long projectId,
                                                               String check_item_key, long building_id, long floor_id,
                                                               long household_id, Scheduler scheduler){
        RequestPortBO api = new RequestPortBO("Figure09", serverHost, "/visual_progress/v1/papi/record/list_by_area_and_stage/");
        TreeMap<String, String> data = CommonBizHttpService.Companion.newParamMap();
        data.put("token", accessToken);
        data.put("group_id", groupId + "");
        data.put("team_id", teamId + "");
        data.put("project_id", projectId + "");
        data.put("check_item_key", check_item_key);
        data.put("building_id", building_id + "");
        data.put("floor_id", floor_id + "");
        // household_id is left out when it equals -1 (DefaultValues.invalidLong); the Long
        // constant unboxes, so the comparison is numeric rather than by reference.
        if(household_id != DefaultValues.invalidLong) {
            data.put("household_id", household_id + "");
        }
        api.setParamMap(data);
        return figureApi.getMoreRecordList(data).retryWhen(new FlowableRetryFunction(api.getUrl()))
                .subscribeOn(scheduler).compose(new RequestPortSingleTransformer<>(api))
                .map(new Function<RecordListResponse, List<FigureRecord>>(){
                    @Override
                    public List<FigureRecord> apply(@io.reactivex.annotations.NonNull RecordListResponse response) throws Exception {
                        // toMillis is called for its effect on the records, and the same list is
                        // then emitted; any return value is ignored.
                        TimestampConverter.toMillis(FigureRecord.class, response.getRecords());
                        return response.getRecords();
                    }
                });
    }

    /**
     * Emits only the project_setting part of the detail response for the given group, team and
     * project.
     */
    public Single<FigureProjectSetting> getProjectSetting(long groupId, long teamId, long projectId, Scheduler scheduler){
        RequestPortBO api = new RequestPortBO("Figure04", serverHost, "/visual_progress/v1/papi/project_setting/detail/");
        TreeMap<String, String> data = CommonBizHttpService.Companion.newParamMap();
        data.put("token", accessToken);
        data.put("group_id", groupId + "");
        data.put("team_id", teamId + "");
        data.put("project_id", projectId + "");

        api.setParamMap(data);
        return figureApi.getProjectSetting(data).retryWhen(new FlowableRetryFunction(api.getUrl()))
                .subscribeOn(scheduler).compose(new RequestPortSingleTransformer<>(api))
                .map(new Function<ProjectSettingResponse, FigureProjectSetting>(){
                    @Override
                    public FigureProjectSetting apply(@io.reactivex.annotations.NonNull ProjectSettingResponse response) throws Exception {
                        return response.getProject_setting();
                    }
                });
    }

    /**
     * Fetches one record by uuid and passes it through TimestampConverter before emitting it, as
     * the list calls do.
     */
    public Single<FigureRecord> getRecordDetail(long groupId, long teamId, long projectId, String uuid, Scheduler scheduler){
        RequestPortBO api = new RequestPortBO("Figure03", serverHost, "/visual_progress/v1/papi/record/detail/");
        TreeMap<String, String> data = CommonBizHttpService.Companion.newParamMap();
        data.put("token", accessToken);
        data.put("group_id", groupId + "");
        data.put("team_id", teamId + "");
        data.put("project_id", projectId + "");
        data.put("uuid", uuid);

        api.setParamMap(data);
        return figureApi.getRecordDetail(data).retryWhen(new FlowableRetryFunction(api.getUrl()))
                .subscribeOn(scheduler).compose(new RequestPortSingleTransformer<>(api))
                .map(new Function<RecordDetailResponse, FigureRecord>(){
                    @Override
                    public FigureRecord apply(@io.reactivex.annotations.NonNull RecordDetailResponse response) throws Exception {
                        TimestampConverter.toMillis(FigureRecord.class, response.getRecord());
                        return response.getRecord();
                    }
                });
    }

    /**
     * Emits the whole ProgressSummaryResponse unmapped. The category path is sent under the key
     * category_path, whereas getRecordList sends its path as category_key.
     */
    public Single<ProgressSummaryResponse> getSummaryByArea(long groupId, long teamId, long projectId,
                                                        long building_id,
                                                        String categoryPath,
                                                        Scheduler scheduler){
        RequestPortBO api = new RequestPortBO("Figure08", serverHost, "/visual_progress/v1/papi/record/show_by_building/");
        TreeMap<String, String> data = CommonBizHttpService.Companion.newParamMap();
        data.put("token", accessToken);
        data.put("group_id", groupId + "");
        data.put("team_id", teamId + "");
        data.put("project_id", projectId + "");
        data.put("building_id", building_id + "");
        data.put("category_path", categoryPath);

        api.setParamMap(data);
        return figureApi.getSummaryByArea(data).retryWhen(new FlowableRetryFunction(api.getUrl()))
                .subscribeOn(scheduler).compose(new RequestPortSingleTransformer<>(api));
    }

    /**
     * Works like getSummaryByArea but is keyed by check item instead of building; the response is
     * likewise emitted unmapped.
     */
    public Single<ProgressSummaryResponse> getSummaryByStage(long groupId, long teamId, long projectId,
                                                         String check_item_key,
                                                         Scheduler scheduler){
        RequestPortBO api = new RequestPortBO("Figure07", serverHost, "/visual_progress/v1/papi/record/show_by_stage/");
        TreeMap<String, String> data = CommonBizHttpService.Companion.newParamMap();
        data.put("token", accessToken);
        data.put("group_id", groupId + "");
        data.put("team_id", teamId + "");
        data.put("project_id", projectId + "");
        data.put("check_item_key", check_item_key);

        api.setParamMap(data);
        return figureApi.getSummaryByStage(data).retryWhen(new FlowableRetryFunction(api.getUrl()))
                .subscribeOn(scheduler).compose(new RequestPortSingleTransformer<>(api));
    }

    /**
     * Paged, filtered record query. Unlike the other methods, it reads the token from UserSession
     * at call time instead of the cached accessToken. Optional filters are omitted rather than
     * sent empty: numeric ones when zero, strings when null or empty. project_id, page, page_size,
     * calling_party and use_cache are always sent.
     */
    public Single<RecordListResponse> getRecordList(long groupId, long teamId, long projectId,
                                              String keyword,
                                              long startTime, long endTime,
                                              String category_path, String check_item_key,
                                              long area_id,
                                              String checker_ids,
                                              int check_status,
                                              int page_size, int page,
                                              int calling_party,
                                              int use_cache,
                                              Scheduler scheduler){
        RequestPortBO api = new RequestPortBO("Figure01", serverHost, "/visual_progress/v1/papi/record/list/");
        TreeMap<String, String> data = CommonBizHttpService.Companion.newParamMap();
        data.put("token", UserSession.getInstance().getToken());
        // Zero means no filter here, so, for example, groupId 0 with teamId 7 sends team_id "7"
        // and no group_id.
        if(groupId != 0){
            data.put("group_id", groupId + "");
        }
        if(teamId != 0) {
            data.put("team_id", teamId + "");
        }
        data.put("project_id", projectId + "");
        if(keyword != null && !TextUtils.isEmpty(keyword)) {
            data.put("keyword", keyword);
        }
        if(startTime != 0) {
            // Start and end times are converted with TimeUtils.millisToSeconds before they are added
            // to the parameters.
            data.put("start_time", TimeUtils.millisToSeconds(startTime) + "");
        }
        if(endTime != 0) {
            data.put("end_time", TimeUtils.millisToSeconds(endTime) + "");
        }
        // The category path parameter is sent under the key category_key.
        if(category_path != null && !TextUtils.isEmpty(category_path)) {
            data.put("category_key", category_path);
        }
        if(check_item_key != null && !TextUtils.isEmpty(check_item_key)) {
            data.put("check_item_key", check_item_key);
        }
        if(area_id != 0) {
            data.put("area_id", area_id + "");
        }
        if(checker_ids != null && !TextUtils.isEmpty(checker_ids)){
            data.put("checker_ids", checker_ids);
        }
        // A check_status of 0 leaves the filter out, so only nonzero statuses narrow the result.
        if(check_status != 0) {
            data.put("check_status", check_status + "");
        }
        // Paging and cache flags are always sent, even when zero.
        data.put("page", page + "");
        data.put("page_size", page_size + "");
        data.put("calling_party", calling_party + "");
        data.put("use_cache", use_cache + "");

        api.setParamMap(data);
        return figureApi.pullAllRecordList(data).retryWhen(new FlowableRetryFunction(api.getUrl()))
                .subscribeOn(scheduler).compose(new RequestPortSingleTransformer<>(api))
                .map(new Function<RecordListResponse, RecordListResponse>(){
                    @Override
                    public RecordListResponse apply(@io.reactivex.annotations.NonNull RecordListResponse response) throws Exception {
                        // Converts the records first, then the response field named
                        // stat_timestamp. It emits the whole response rather than just the
                        // records, so callers keep the other response fields.
                        TimestampConverter.toMillis(FigureRecord.class, response.getRecords());
                        TimestampConverter.toMillis(RecordListResponse.class, response, new String[]{"stat_timestamp"});
                        return response;
                    }
                });
    }

    /**
     * Emits the invalid_uuid list from the get_invalid endpoint for the given group, team and
     * project.
     */
    public Single<List<String>> getInvalidRecordUuids(long groupId, long teamId, long projectId,
                                                      Scheduler scheduler){
        RequestPortBO api = new RequestPortBO("Figure02", serverHost, "/visual_progress/v1/papi/record/get_invalid/");
        TreeMap<String, String> data = CommonBizHttpService.Companion.newParamMap();
        data.put("token", accessToken);
        data.put("group_id", groupId + "");
        data.put("team_id", teamId + "");
        data.put("project_id", projectId + "");

        api.setParamMap(data);
        return figureApi.pullAllDeletedRecordList(data).retryWhen(new FlowableRetryFunction(api.getUrl()))
                .subscribeOn(scheduler).compose(new RequestPortSingleTransformer<>(api))
                .map(new Function<DeletedRecordListResponse, List<String>>(){
                    @Override
                    public List<String> apply(@io.reactivex.annotations.NonNull DeletedRecordListResponse response) throws Exception {
                        return response.getInvalid_uuid();
                    }
                });
    }
}
