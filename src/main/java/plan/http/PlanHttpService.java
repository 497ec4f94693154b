/*
 * Wraps the plan endpoints of PlanApi as RxJava Singles that share a static base URL, token and
 * PlanApi built by init. getInstance calls init from the session when no instance exists, and any
 * later init call replaces all three static values. Each request method builds a RequestPortBO
 * naming the call and its path, fills a TreeMap of string parameters starting with a token, then
 * calls PlanApi with retry through FlowableRetryFunction, subscription on the given scheduler and
 * RequestPortSingleTransformer. Most results then pass through a map step that converts timestamp
 * fields with TimestampConverter.toMillis or unwraps one object from the response.
 */
package plan.http;

import android.text.TextUtils;

import app.base2.BaseApplication;
import app.base2.DefaultValues;
import app.name.CombineNameHelper;
import app.name.UserSession;
import app.network.client.DefaultHttpClient;

import cn.nordalix.bizbase.entity.RequestPortBO;
import cn.nordalix.brirevio.db.dataobject.plan.Plan;
import cn.nordalix.brirevio.db.dataobject.plan.PlanNode;
import cn.nordalix.brirevio.db.dataobject.plan.PlanNodeRecord;
import cn.nordalix.brirevio.db.dataobject.plan.PlanProjectSetting;
import cn.nordalix.brirevio.helper.CommonHeaders;
import cn.nordalix.brirevio.sync.FlowableRetryFunction;
import cn.nordalix.brirevio.sync.RequestPortSingleTransformer;
import cn.nordalix.brirevio.sync.TimestampConverter;
import cn.nordalix.brirevio.sync.api.CommonBizHttpService;
import cn.nordalix.plan.biz.sync.api.PlanApi;
import cn.nordalix.plan.domain.response.AddRecordResponse;
import cn.nordalix.plan.domain.response.NodeBoardResponse;
import cn.nordalix.plan.domain.response.NodeDetailResponse;
import cn.nordalix.plan.domain.response.NodeListResponse;
import cn.nordalix.plan.domain.response.NodeManagerResponse;
import cn.nordalix.plan.domain.response.NodeNumberResponse;
import cn.nordalix.plan.domain.response.PlanListResponse;
import cn.nordalix.plan.domain.response.ProjectSettingResponse;
import cn.nordalix.util.common.TimeUtils;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import logging.Logger;

public class PlanHttpService {
    /**
     * Static state shared by every instance; the request methods build on these values, so init
     * has to run before any of them.
     */
    private static String baseUrl;
    private static String token;
    private static PlanApi planApi;
    private static PlanHttpService instance;

    public static PlanHttpService getInstance() {
        // When no instance exists yet, init runs with the enterprise name from CombineNameHelper
        // as the base URL and the session's token; after that, the cached instance keeps those
        // values until init is called again.
        if (instance == null) {
            String enterpriseName = CombineNameHelper.INSTANCE.getEnterpriseName();
            UserSession userSession = UserSession.getInstance();
            PlanHttpService.init(enterpriseName, userSession.getToken());
            Logger.log("PlanHttpService reset param");
        }
        return instance;
    }

    /**
     * Replaces the instance and rebuilds PlanApi through DefaultHttpClient with the common headers
     * for the app context; the url argument serves as both the stored baseUrl and the client's
     * base.
     */
    public static void init(String url, String token2) {
        baseUrl = url;
        token = token2;
        instance = new PlanHttpService();
        planApi = (PlanApi) new DefaultHttpClient(url, CommonHeaders.INSTANCE
                .buildHeaders(BaseApplication.getAppContext()))
                .createService(PlanApi.class);
    }

    public Single<List<Plan>> getPlanList(long projectId, Scheduler netScheduler) {
        // The port code, base URL and path describe the request to RequestPortSingleTransformer,
        // and its getUrl() is also handed to FlowableRetryFunction.
        RequestPortBO requestPortBO = new RequestPortBO(
                "Plan01", baseUrl, "/schedule_management/v1/papi/plan/app_list/");
        TreeMap<String, String> map = CommonBizHttpService.Companion.newParamMap();
        map.put("token", token);
        // Numeric ids are sent as decimal strings because the parameter map holds only strings.
        map.put("project_id", projectId + "");

        return planApi.pullPlanList(map)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(netScheduler)
                .compose(new RequestPortSingleTransformer(requestPortBO))
                .map(new Function<PlanListResponse, List<Plan>>() {
                    @Override
                    public List<Plan> apply(PlanListResponse planListResponse) throws Exception {
                        // Uses the toMillis overload without field names, unlike the node
                        // requests, which list their five timestamp fields.
                        List<Plan> plans = planListResponse.getPlans();
                        TimestampConverter.toMillis(Plan.class, plans);
                        return planListResponse.getPlans();
                    }
                });
    }


    /**
     * Fetches the node count summary for one plan; the response is returned without a map step.
     */
    public Single<NodeNumberResponse> getNodeNumber(long projectId, long planId, Scheduler netScheduler) {
        RequestPortBO requestPortBO = new RequestPortBO(
                "Plan02", baseUrl, "/schedule_management/v1/papi/node/app_level_cnt/");
        TreeMap<String, String> map = CommonBizHttpService.Companion.newParamMap();
        map.put("token", token);
        map.put("project_id", projectId + "");
        map.put("plan_id", planId + "");

        return planApi.pullNodeNumber(map)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(netScheduler)
                .compose(new RequestPortSingleTransformer(requestPortBO));
    }


    /**
     * Requests one page of a plan's nodes. Level, managerId and status are sent only when
     * non-zero, so 0 means no filter, and each time filter list is sent only when non-empty. Both
     * lists must be non-null, since their size is read directly.
     */
    public Single<NodeListResponse> getNodeList(
            long projectId,
            long planId,
            int page,
            int level,
            List<Long> startTimeFilter,
            List<Long> endTimeFilter,
            long managerId,
            int status,
            Scheduler netScheduler
    ) {
        RequestPortBO requestPortBO = new RequestPortBO(
                "Plan03", baseUrl, "/schedule_management/v1/papi/node/app_list/");
        TreeMap<String, String> map = CommonBizHttpService.Companion.newParamMap();
        map.put("token", token);
        map.put("project_id", projectId + "");
        map.put("plan_id", planId + "");
        map.put("page", page + "");
        // Page size is fixed at ten nodes per request.
        map.put("page_size", "10");

        if (level != 0) {
            map.put("level", level + "");
        }

        // Filter times are passed in milliseconds, converted with millisToSeconds and joined by
        // commas; for example two values converting to 5 and 9 are sent as "5,9".
        if (startTimeFilter.size() > 0) {
            List<Long> list = new ArrayList<>();
            for (int j = 0; j < startTimeFilter.size(); j++) {
                list.add(TimeUtils.millisToSeconds(startTimeFilter.get(j)));
            }
            map.put("plan_start_time", TextUtils.join(",", list));
        }

        if (endTimeFilter.size() > 0) {
            List<Long> list = new ArrayList<>();
            for (int j = 0; j < endTimeFilter.size(); j++) {
                list.add(TimeUtils.millisToSeconds(endTimeFilter.get(j)));
            }
            map.put("plan_end_time", TextUtils.join(",", list));
        }

        if (managerId != 0) {
            map.put("manager_id", managerId + "");
        }

        if (status != 0) {
            map.put("status", status + "");
        }

        return planApi.pullNodeList(map)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(netScheduler)
                .compose(new RequestPortSingleTransformer(requestPortBO))
                .map(new Function<NodeListResponse, NodeListResponse>() {
                    @Override
                    public NodeListResponse apply(NodeListResponse nodeListResponse) throws Exception {
                        List<PlanNode> nodes = nodeListResponse.getNodes();
                        // Only these five named PlanNode fields go through toMillis; any other
                        // time field on the nodes is left as received.
                        String[] fields = {"plan_start_time", "plan_end_time", "actual_start_time", "actual_end_time", "update_at"};
                        TimestampConverter.toMillis(PlanNode.class, nodes, fields);
                        return nodeListResponse;
                    }
                });
    }

    /**
     * Fetches one node with its records; the node's five named fields and the records' timestamps
     * both go through toMillis before the response is passed on.
     */
    public Single<NodeDetailResponse> getNodeDetail(long projectId, long planId, long nodeId,
                                                    Scheduler netScheduler) {
        RequestPortBO requestPortBO = new RequestPortBO(
                "Plan04", baseUrl, "/schedule_management/v1/papi/node/app_detail/");
        TreeMap<String, String> map = CommonBizHttpService.Companion.newParamMap();
        map.put("token", token);
        map.put("project_id", projectId + "");
        map.put("plan_id", planId + "");
        map.put("node_id", nodeId + "");
        // The extented_status parameter is always sent as the string "true".
        map.put("extented_status", String.valueOf(true));

        return planApi.pullNodeDetail(map)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(netScheduler)
                .compose(new RequestPortSingleTransformer(requestPortBO))
                .map(new Function<NodeDetailResponse, NodeDetailResponse>() {
                    @Override
                    public NodeDetailResponse apply(NodeDetailResponse nodeDetailResponse) throws Exception {
                        PlanNode node = nodeDetailResponse.getNode();
                        String[] fields = {"plan_start_time", "plan_end_time", "actual_start_time", "actual_end_time", "update_at"};
                        // The node is a single object, so it uses the Object overload of toMillis. The records are
                        // a list, so they use toMillis.
                        TimestampConverter.toMillis(PlanNode.class, node, fields);
                        TimestampConverter.toMillis(PlanNodeRecord.class, nodeDetailResponse.getRecords());
                        return nodeDetailResponse;
                    }
                });
    }


    /**
     * Fetches the node managers for the given project and plan; the response is returned without a
     * map step.
     */
    public Single<NodeManagerResponse> getNodeManager(long projectId, long planId, Scheduler netScheduler) {
        RequestPortBO requestPortBO = new RequestPortBO(
                "Plan05", baseUrl, "/schedule_management/v1/papi/node/app_get_manager/");
        TreeMap<String, String> map = CommonBizHttpService.Companion.newParamMap();
        map.put("token", token);
        map.put("project_id", projectId + "");
        map.put("plan_id", planId + "");

        return planApi.pullNodeManager(map)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(netScheduler)
                .compose(new RequestPortSingleTransformer(requestPortBO));
    }

    /**
     * Posts one node record: the record time goes through millisToSeconds and the record's type
     * goes under the typ key. The scheduler argument is applied with subscribeOn, as the other
     * methods do with theirs.
     */
    public Single<PlanNodeRecord> addRecord(PlanNodeRecord planNodeRecord, Scheduler observeOn) {
        RequestPortBO requestPortBO = new RequestPortBO(
                "Plan06", baseUrl, "/schedule_management/v1/papi/record/app_add/");
        TreeMap<String, String> map = CommonBizHttpService.Companion.newParamMap();
        map.put("token", token);
        map.put("project_id", planNodeRecord.getProject_id() + "");
        map.put("node_id", planNodeRecord.getNode_id() + "");
        map.put("uuid", planNodeRecord.getUuid());
        map.put("record_time", TimeUtils.millisToSeconds(planNodeRecord.getRecord_time()) + "");
        map.put("recorder_id", planNodeRecord.getRecorder_id() + "");
        map.put("typ", planNodeRecord.getType() + "");
        // The desc entry is left out only when it equals the empty string.
        if (!"".equals(planNodeRecord.getDesc())) {
            map.put("desc", planNodeRecord.getDesc());
        }
        // Attachment hashes are sent as one comma-joined value and are left out when the list is
        // null or empty.
        if (planNodeRecord.getAttachment_md5s() != null && planNodeRecord.getAttachment_md5s().size() > 0) {
            map.put("attachment_md5s", TextUtils.join(",", planNodeRecord.getAttachment_md5s()));
        }
        // Only this request attaches its parameter map to the RequestPortBO.
        requestPortBO.setParamMap(map);

        return planApi.addRecord(map)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(observeOn)
                .compose(new RequestPortSingleTransformer(requestPortBO))
                .map(new Function<AddRecordResponse, PlanNodeRecord>() {
                    @Override
                    public PlanNodeRecord apply(AddRecordResponse addRecordResponse) throws Exception {
                        // The response is unwrapped to the single record it carries.
                        return addRecordResponse.getRecord();
                    }
                });
    }


    /**
     * Loads the node board with the token read from UserSession at call time, not the static token
     * set by init.
     */
    public Single<NodeBoardResponse> getNodeBoard(long group_id, long team_id, long userId, int useCache, Scheduler netScheduler) {
        RequestPortBO requestPortBO = new RequestPortBO(
                "Plan08", baseUrl, "/schedule_management/v1/papi/node/app_index/");
        TreeMap<String, String> map = CommonBizHttpService.Companion.newParamMap();
        map.put("token", UserSession.getInstance().getToken());
        // Ids equal to the invalid marker are sent as 0
        map.put("group_id", (group_id == DefaultValues.invalidLong ? 0 : group_id) + "");
        map.put("team_id", (team_id == DefaultValues.invalidLong ? 0 : team_id) + "");
        // The userId argument is sent as project_id.
        map.put("project_id", (userId == DefaultValues.invalidLong ? 0 : userId) + "");
        map.put("use_cache", useCache + "");

        return planApi.pullNodeBoard(map)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(netScheduler)
                .compose(new RequestPortSingleTransformer(requestPortBO))
                .map(new Function<NodeBoardResponse, NodeBoardResponse>() {
                    @Override
                    public NodeBoardResponse apply(NodeBoardResponse nodeBoardResponse) throws Exception {
                        // The response's own stat_timestamp is converted first, then the five
                        // timestamp fields of each returned node.
                        String[] fields = {"stat_timestamp"};
                        TimestampConverter.toMillis(NodeBoardResponse.class, nodeBoardResponse, fields);
                        List<PlanNode> nodes = nodeBoardResponse.getNodes();
                        String[] fields2 = {"plan_start_time", "plan_end_time", "actual_start_time", "actual_end_time", "update_at"};
                        TimestampConverter.toMillis(PlanNode.class, nodes, fields2);
                        return nodeBoardResponse;
                    }
                });
    }

    public Single<PlanProjectSetting> getProjectSetting(long projectId, Scheduler netScheduler) {
        // Reads the project's plan settings and unwraps the PlanProjectSetting from the response.
        RequestPortBO requestPortBO = new RequestPortBO("Plan07", baseUrl, "/schedule_management/v1/papi/project_setting/app_detail/");
        TreeMap<String, String> map = CommonBizHttpService.Companion.newParamMap();
        map.put("token", token);
        map.put("project_id", projectId + "");
        return planApi.pullProjectSetting(map)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(netScheduler)
                .compose(new RequestPortSingleTransformer(requestPortBO))
                .map(new Function<ProjectSettingResponse, PlanProjectSetting>() {
                    @Override
                    public PlanProjectSetting apply(ProjectSettingResponse projectSettingResponse) throws Exception {
                        return projectSettingResponse.getProject_setting();
                    }
                });
    }

}
