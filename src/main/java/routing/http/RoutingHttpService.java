/*
 * Client for the inspection routing HTTP API. It fetches task groups, tasks, task roles, issues,
 * single issue details and issue logs, and it uploads photo checksums and issue reports, each
 * returned as an RxJava Single. The base URL, token and API proxy are static, so init sets them
 * for every caller, and getInstance runs init itself when no instance exists yet. Each request
 * builds a RequestPortBO from a port key and URI, plus a parameter map holding the token and the
 * arguments. It calls the API, retries through FlowableRetryFunction, subscribes on the given
 * scheduler, passes through RequestPortSingleTransformer, and finally maps the response,
 * converting named time fields to milliseconds.
 */
package routing.http;

import app.name.CombineNameHelper;
import app.name.UserSession;
import app.base2.BaseApplication;
import app.network.client.DefaultHttpClient;
import cn.nordalix.bizbase.entity.RequestPortBO;
import cn.nordalix.brirevio.db.dataobject.routing.RoutingIssue;
import cn.nordalix.brirevio.db.dataobject.routing.RoutingIssueLog;
import cn.nordalix.brirevio.db.dataobject.routing.RoutingTask;
import cn.nordalix.brirevio.db.dataobject.routing.RoutingTaskGroup;
import cn.nordalix.brirevio.db.dataobject.routing.RoutingTaskRole;
import cn.nordalix.brirevio.helper.CommonHeaders;
import cn.nordalix.brirevio.service.common.HttpPortService;
import cn.nordalix.brirevio.sync.FlowableRetryFunction;
import cn.nordalix.brirevio.sync.RequestPortSingleTransformer;
import cn.nordalix.brirevio.sync.TimestampConverter;
import cn.nordalix.brirevio.sync.api.CommonBizHttpService;
import cn.nordalix.network.response.EmptyResponse;
import cn.nordalix.routing.biz.sync.api.RoutingApi;
import cn.nordalix.routing.entity.response.IssueDetailResponse;
import cn.nordalix.routing.entity.response.IssueListResponse;
import cn.nordalix.routing.entity.response.IssueLogResponse;
import cn.nordalix.routing.entity.response.TaskGroupResponse;
import cn.nordalix.routing.entity.response.TaskResponse;
import cn.nordalix.routing.entity.response.TaskRoleResponse;
import cn.nordalix.util.common.ListUtil;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import com.alibaba.android.arouter.launcher.ARouter;
import logging.Logger;

public class RoutingHttpService {

    /**
     * Static fields are shared by all instances; each init call replaces the instance, URL, token
     * and API proxy together.
     */
    private static RoutingHttpService instance;
    private static RoutingApi api;
    private static String baseUrl;//巡检路由的地址
    /**
     * Copied once at init and sent as the "token" parameter of every request; a later session
     * token is only used after init runs again.
     */
    private static String token;

    private HttpPortService httpPortService;//记录每个请求地址请求成功时候的服务器时间戳，可以做增量拉取数据时候的条件参数

    public RoutingHttpService() {
        // Each instance looks up its own HttpPortService through ARouter when it is constructed.
        this.httpPortService = (HttpPortService) ARouter.getInstance().navigation(HttpPortService.class);
    }

    /**
     * Accessor that the anonymous mapper in getIssues uses to reach the enclosing instance's port
     * service.
     */
    static HttpPortService getPortService(RoutingHttpService service) {
        return service.httpPortService;
    }

    public static RoutingHttpService getInstance() {
        // The fallback passes the enterprise name from CombineNameHelper as the url argument of
        // init. Once instance is set, later calls return it without refreshing the URL or token.
        if (instance == null) {//甚至该类没有init过，也要在此处赋予实例化对象
            init(CombineNameHelper.INSTANCE.getEnterpriseName(),
                    UserSession.getInstance().getToken());
            Logger.log("RoutingHttpService reset param");
        }
        return instance;
    }

    public static void init(String url, String token) {
        RoutingHttpService.token = token;
        RoutingHttpService.baseUrl = url;
        // token and baseUrl are assigned before the proxy is built, because the client below reads
        // baseUrl.
        instance = new RoutingHttpService();
        // The API proxy is built from baseUrl and the common headers derived from the application
        // context.
        api = (RoutingApi) new DefaultHttpClient(baseUrl, CommonHeaders.INSTANCE.buildHeaders(BaseApplication.getAppContext()))
                .createService(RoutingApi.class);
    }

    public Single<List<RoutingTaskGroup>> getTaskGroups(Scheduler subscribeOnScheduler) {
        // The port key and URI identify this endpoint in RequestPortBO; each method uses its own
        // key (Routing1 to Routing8).
        String portKey = "Routing1";
        String uri = "/oapi/v1/inspection/app/list_groups/";
        RequestPortBO requestPortBO = new RequestPortBO(portKey, baseUrl, uri);
        TreeMap map = CommonBizHttpService.Companion.newParamMap();
        map.put("token", token);
        // The same map is both attached to requestPortBO and sent as the request's parameters.
        requestPortBO.setParamMap(map);
        // retryWhen wraps the raw API Single, so each retry resubscribes and reissues the request.
        // subscribeOn picks the thread for the call, and the transformer runs before the map step.
        return api.doGetTaskGroup(map)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(subscribeOnScheduler)
                .compose(new RequestPortSingleTransformer(requestPortBO))
                .map(new Function<TaskGroupResponse, List<RoutingTaskGroup>>() {
                    @Override
                    public List<RoutingTaskGroup> apply(TaskGroupResponse taskGroupResponse) {
                        List<RoutingTaskGroup> groupList = taskGroupResponse.getTaskGroupList();
                        // start_time and end_time are converted in place on each group, and the
                        // same list is returned.
                        TimestampConverter.toMillis(RoutingTaskGroup.class, groupList, "start_time", "end_time");
                        return groupList;
                    }
                });
    }

    public Single<List<RoutingTask>> getTasks(Scheduler subscribeOnScheduler) {
        String portKey = "Routing2";
        String uri = "/oapi/v1/inspection/app/list_tasks/";
        RequestPortBO requestPortBO = new RequestPortBO(portKey, baseUrl, uri);
        TreeMap map = CommonBizHttpService.Companion.newParamMap();
        map.put("token", token);
        requestPortBO.setParamMap(map);
        return api.doGetTask(map)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(subscribeOnScheduler)
                .compose(new RequestPortSingleTransformer(requestPortBO))
                .map(new Function<TaskResponse, List<RoutingTask>>() {
                    @Override
                    public List<RoutingTask> apply(TaskResponse taskResponse) {
                        List<RoutingTask> taskList = taskResponse.getTaskList();
                        TimestampConverter.toMillis(RoutingTask.class, taskList, "start_time", "end_time");
                        return taskList;
                    }
                });
    }

    public Single<List<RoutingTaskRole>> getTaskRoles(Long taskId, Scheduler subscribeOnScheduler) {
        String portKey = "Routing3";
        String uri = "/oapi/v1/inspection/app/get_user_roles/";
        RequestPortBO requestPortBO = new RequestPortBO(portKey, baseUrl, uri);
        TreeMap map = CommonBizHttpService.Companion.newParamMap();
        map.put("token", token);
        // The id is sent as a string; for example taskId 42 becomes "42", and a null taskId
        // becomes "null" through String.valueOf(Object).
        map.put("task_ids", String.valueOf(taskId));
        requestPortBO.setParamMap(map);
        return api.doGetTaskRole(map)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(subscribeOnScheduler)
                .compose(new RequestPortSingleTransformer(requestPortBO))
                .map(new Function<TaskRoleResponse, List<RoutingTaskRole>>() {
                    @Override
                    public List<RoutingTaskRole> apply(TaskRoleResponse taskRoleResponse) {
                        return taskRoleResponse.getRoleList();
                    }
                });
    }

    public Single<List<RoutingIssue>> getIssues(Long taskId, long lastTime, Scheduler subscribeOnScheduler) {
        String portKey = "Routing4";
        String uri = "/oapi/v1/inspection/app/list_issues/";
        RequestPortBO requestPortBO = new RequestPortBO(portKey, baseUrl, uri);
        TreeMap map = CommonBizHttpService.Companion.newParamMap();
        map.put("token", token);
        map.put("task_id", String.valueOf(taskId));
        // lastTime is sent as "timestamp" so the server can return only issues changed since then.
        map.put("timestamp", String.valueOf(lastTime));
        return api.doGetIssueList(map)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(subscribeOnScheduler)
                .compose(new RequestPortSingleTransformer(requestPortBO))
                .map(new Function<IssueListResponse, List<RoutingIssue>>() {
                    @Override
                    public List<RoutingIssue> apply(IssueListResponse issueListResponse) {
                        List<RoutingIssue> list = issueListResponse.getIssues();
                        // Only plan_end_on is converted for issues.
                        TimestampConverter.toMillis(RoutingIssue.class, list, "plan_end_on");
                        for (RoutingIssue issue : list) {
                            // upload_flag is cleared on every fetched issue; this loop expects a
                            // non-null list from getIssues.
                            issue.setUpload_flag(false);
                        }
                        Long timestamp = issueListResponse.getHttpResponse().getTimestamp();
                        // The server timestamp from this response is stored under port key
                        // Routing4 and this task id, and the store only happens after the list has
                        // been mapped successfully.
                        getPortService(RoutingHttpService.this).saveHttpPort(requestPortBO.getPortKey(), timestamp, String.valueOf(taskId));
                        return list;
                    }
                });
    }

    public Single<RoutingIssue> getIssueDetail(String uuid, Scheduler subscribeOnScheduler) {
        String portKey = "Routing8";
        String uri = "/oapi/v1/inspection/app/issue_detail/";
        RequestPortBO requestPortBO = new RequestPortBO(portKey, baseUrl, uri);
        TreeMap map = CommonBizHttpService.Companion.newParamMap();
        map.put("token", token);
        map.put("uuid", uuid);
        return api.doGetIssueDetail(map)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(subscribeOnScheduler)
                .compose(new RequestPortSingleTransformer(requestPortBO))
                .map(new Function<IssueDetailResponse, RoutingIssue>() {
                    @Override
                    public RoutingIssue apply(IssueDetailResponse issueDetailResponse) {
                        RoutingIssue issue = issueDetailResponse.getDetail();
                        // The single issue is wrapped in a list because toMillis takes a list,
                        // then the same issue object is returned.
                        List<RoutingIssue> list = new ArrayList<>();
                        list.add(issue);
                        TimestampConverter.toMillis(RoutingIssue.class, list, "plan_end_on");
                        issue.setUpload_flag(false);
                        return issue;
                    }
                });
    }

    public Single<List<RoutingIssueLog>> getIssueLogs(String uuid, Scheduler subscribeOnScheduler) {
        String portKey = "Routing5";
        String uri = "/oapi/v1/inspection/app/list_issue_logs/";
        RequestPortBO requestPortBO = new RequestPortBO(portKey, baseUrl, uri);
        TreeMap map = CommonBizHttpService.Companion.newParamMap();
        map.put("token", token);
        map.put("uuid", uuid);
        requestPortBO.setParamMap(map);
        return api.doGetIssueLog(map)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(subscribeOnScheduler)
                .compose(new RequestPortSingleTransformer(requestPortBO))
                .map(new Function<IssueLogResponse, List<RoutingIssueLog>>() {
                    @Override
                    public List<RoutingIssueLog> apply(IssueLogResponse issueLogResponse) {
                        List<RoutingIssueLog> list = issueLogResponse.getLogList();
                        // Conversion runs only for a non-empty list; an empty or null list is
                        // returned unchanged.
                        if (!ListUtil.isEmpty(list)) {
                            TimestampConverter.toMillis(RoutingIssueLog.class, list);
                        }
                        return list;
                    }
                });
    }

    /**
     * All checksums travel in one string parameter; there is no map step, so the EmptyResponse
     * from the transformer is the result.
     */
    public Single<EmptyResponse> reportLibraryPhoto(Long taskId, String fileMd5s, Scheduler subscribeOnScheduler) {
        String portKey = "Routing7";
        String uri = "/oapi/v1/inspection/app/save_pictures/";
        RequestPortBO requestPortBO = new RequestPortBO(portKey, baseUrl, uri);
        TreeMap map = CommonBizHttpService.Companion.newParamMap();
        map.put("token", token);
        map.put("task_id", String.valueOf(taskId));
        map.put("file_md5s", fileMd5s);
        requestPortBO.setParamMap(map);
        return api.doReportLibraryPhoto(map)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(subscribeOnScheduler)
                .compose(new RequestPortSingleTransformer(requestPortBO));
    }

    /**
     * The issue report is sent as a prebuilt JSON string in the "issue_logs" parameter, and the
     * EmptyResponse is passed through unchanged.
     */
    public Single<EmptyResponse> reportIssue(String jsonStr, Scheduler subscribeOnScheduler) {
        String portKey = "Routing6";
        String uri = "/oapi/v1/inspection/app/issue_check/";
        RequestPortBO requestPortBO = new RequestPortBO(portKey, baseUrl, uri);
        TreeMap map = CommonBizHttpService.Companion.newParamMap();
        map.put("token", token);
        map.put("issue_logs", jsonStr);
        requestPortBO.setParamMap(map);
        return api.doReportIssue(map)
                .retryWhen(new FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(subscribeOnScheduler)
                .compose(new RequestPortSingleTransformer(requestPortBO));
    }
}
