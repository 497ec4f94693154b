/*
 * Wraps a set of backend endpoints as RxJava Singles, each sent to the host held in the companion
 * object through one shared CombineApi. Most methods follow the same path: build a RequestPortBO
 * from a port key and a path, fill a parameter map from CommonBizHttpService.newParamMap() with
 * the session token and the caller's values, attach that map to the port, and call the matching
 * api method. The call is then wrapped with a FlowableRetryFunction keyed by the port's path,
 * subscribed on the caller's scheduler, and passed through RequestPortSingleTransformer before an
 * optional map picks one field out of the response. The companion object must set host and api,
 * through initialize or getService, before any request method runs.
 */
package cn.nordalix.combine.biz.sync.api

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils

import cn.nordalix.bizbase.entity.RequestPortBO
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.brirevio.db.dataobject.combine.CombineNotice
import cn.nordalix.brirevio.entity.biz.JoinRequest
import cn.nordalix.brirevio.helper.CommonHeaders
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.sync.FlowableRetryFunction
import cn.nordalix.brirevio.sync.RequestPortSingleTransformer
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.combine.entity.param.ResetUserPasswordParam
import cn.nordalix.combine.entity.param.TrialCenterUserParam
import cn.nordalix.combine.entity.param.UserMemberAddParam
import cn.nordalix.combine.entity.param.UserMemberEditParam
import cn.nordalix.combine.entity.param.UserRoleListParam
import cn.nordalix.combine.entity.upload.PushModuleJump
import cn.nordalix.combine.entity.upload.UploadNoticeReadStatus
import cn.nordalix.brirevio.entity.biz.Invitation
import cn.nordalix.brirevio.entity.biz.ManageUser
import cn.nordalix.brirevio.entity.biz.ManageUserRole
import cn.nordalix.brirevio.entity.biz.TrialCenterInfo
import cn.nordalix.brirevio.entity.biz.TrialCenterTagInfo
import cn.nordalix.combine.entity.OrgProject
import cn.nordalix.combine.entity.OrgRole
import cn.nordalix.combine.entity.OrgTeam
import cn.nordalix.combine.entity.TodoAppFlow
import cn.nordalix.combine.entity.TodoH5URL
import cn.nordalix.combine.entity.response.BoardConfigResponse
import cn.nordalix.combine.entity.response.DiyBoardListResponse
import cn.nordalix.combine.entity.response.EditUserRoleListResponse
import cn.nordalix.combine.entity.response.ManageOrganizationResponse
import cn.nordalix.combine.entity.response.PhoneContactResponse
import cn.nordalix.combine.entity.response.PollingTodoInfoResponse
import cn.nordalix.combine.entity.response.RequestResponse
import cn.nordalix.combine.entity.response.TaskInvestigationListResponse
import cn.nordalix.combine.entity.response.TrialCenterListResponse
import cn.nordalix.combine.entity.response.TrialCenterLoginInfoResponse
import cn.nordalix.combine.entity.response.TrialCenterUserResponse
import cn.nordalix.combine.entity.response.ViewInvitationResponse
import cn.nordalix.combine.entity.todo.RelatedIssueEntity
import cn.nordalix.combine.entity.todo.TodoIssueInfo
import cn.nordalix.network.response.EmptyResponse
import cn.nordalix.network.response.HttpResponse
import cn.nordalix.util.common.ListUtil

import app.name.CombineNameHelper
import app.name.UserSession
import app.network.client.DefaultHttpClient

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import com.alibaba.android.arouter.launcher.ARouter

import retrofit2.Callback

/**
 * Instances hold no state of their own; every method reads host and api from the companion, so all
 * instances send to whatever host initialize last set. Only the companion can construct one.
 */
class CombineHttpService private constructor() {

    /**
     * Fetches the current user's building to-do summary and emits only the response's
     * category_list, so callers never see the rest of the response.
     */
    fun applyBuildingTodoIssueInfo(scheduler: Scheduler): Single<List<TodoIssueInfo>> {
        // The port key and path identify this endpoint to the retry function and the transformer,
        // and getUrl() from the port is what the retry function is keyed on.
        val requestPortBO = RequestPortBO("A22", host, "/buildingqm/v1/fb/buildingqm/my_issue_todo_brief_list/")
        val commonParams = CommonBizHttpService.newParamMap()
        // The token is read from UserSession when this method runs, not when the Single is
        // subscribed, so a Single built before a session change still carries the old token.
        commonParams["token"] = UserSession.getInstance().token
        // The same map object is both attached to the port and sent as the request parameters, so
        // any retry resends exactly these values.
        requestPortBO.setParamMap(commonParams)
        // retryWhen sits above subscribeOn and compose, so resubscriptions hit the api call
        // directly; the transformer then sees only the final outcome, and map runs only on a
        // successful response.
        return api.doGetBuildingTodoIssueInfo(commonParams)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { it.category_list }
    }

    /**
     * Requests one page of dashboard boards for a level and an optional team or project; with the
     * default pageSize of 100000 the first page is in practice the whole list.
     */
    fun getDiyBoardList(configLevel: String,
                        teamId: Long? = null,
                        projectId: Long? = null,
                        page: Long = 1,
                        pageSize: Long = 100000,
                        scheduler: Scheduler): Single<DiyBoardListResponse> {
        val requestPortBO = RequestPortBO("A25", host, "/app_business_intelligence/v1/japi/dashboard/list")
        val commonParams = CommonBizHttpService.newParamMap()
        commonParams["token"] = UserSession.getInstance().token

        // the company level is requested as "team"
        if (configLevel == "company") {
            // For example, configLevel "company" with teamId 12 sends level=team and team_id=12,
            // while "project" with projectId 5 sends level=project and project_id=5.
            commonParams["level"] = "team"
        } else {
            commonParams["level"] = configLevel
        }
        // Null ids leave their keys out of the map entirely rather than sending an empty value.
        if (teamId != null) {
            commonParams["team_id"] = teamId.toString()
        }
        if (projectId != null) {
            commonParams["project_id"] = projectId.toString()
        }

        // Both page and page_size are always sent, so callers that omit them still get page=1 and
        // page_size=100000.
        commonParams["page"] = page.toString()
        commonParams["page_size"] = pageSize.toString()

        requestPortBO.setParamMap(commonParams)
        return api.doDiyBoardList(commonParams)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * 修改用户信息
     */
    fun applyEditUserMember(param: UserMemberEditParam, scheduler: Scheduler): Single<ManageUser> {
        // Unlike the map-based calls, this one passes a full URL built from host plus the port's
        // path, sends the param object as the request body and hands the token over as its own
        // argument.
        val requestPortBO = RequestPortBO("A28", host, "/uc/project/member_edit/")
        val url = host + requestPortBO.getUrl()
        // map extracts user_info, so the Single emits the edited user rather than the whole
        // response.
        return api.doEditUserMember(url, param, UserSession.getInstance().token)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { it.user_info }
    }

    /**
     * 修改用户角色列表
     */
    fun editUserRoleList(param: UserRoleListParam, scheduler: Scheduler): Single<EditUserRoleListResponse> {
        // Sends the role assignment in UserRoleListParam to the backend and emits the full
        // EditUserRoleListResponse without unwrapping it.
        val requestPortBO = RequestPortBO("A29", host, "/uc/role/update_user_project_roles/")
        val url = host + requestPortBO.getUrl()
        return api.doEditUserRoleList(url, param, UserSession.getInstance().token)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Same shape as the building variant but for the house endpoint; emits category_list from the
     * response.
     */
    fun applyHouseTodoIssueInfo(scheduler: Scheduler): Single<List<TodoIssueInfo>> {
        val requestPortBO = RequestPortBO("A21", host, "/houseqm/v3/papi/houseqm/my_issue_todo_brief_list/")
        val commonParams = CommonBizHttpService.newParamMap()
        commonParams["token"] = UserSession.getInstance().token
        requestPortBO.setParamMap(commonParams)
        return api.doGetHouseTodoIssueInfo(commonParams)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { it.category_list }
    }

    /**
     * Fetches one organisation node of the given type; a null orgId omits org_id so the backend
     * picks its default node.
     */
    fun getManageOrganization(orgId: Long?, type: Int, scheduler: Scheduler): Single<ManageOrganizationResponse> {
        val requestPortBO = RequestPortBO("A09", host, "/uc/app_org/org/")
        val commonParams = CommonBizHttpService.newParamMap()
        commonParams["token"] = UserSession.getInstance().token
        if (orgId != null) {
            commonParams["org_id"] = orgId.toString()
        }
        commonParams["type"] = type.toString()
        requestPortBO.setParamMap(commonParams)
        return api.doGetManageOrganization(commonParams)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Fetches the notices whose ids are listed in messageIds, sent as a single string exactly as
     * the caller formatted it.
     */
    fun applyNoticeDetail(messageIds: String, scheduler: Scheduler): Single<List<CombineNotice>> {
        val requestPortBO = RequestPortBO("A02", host, "/core_srv_notify/stat/detail/")
        val commonParams = CommonBizHttpService.newParamMap()
        commonParams["token"] = UserSession.getInstance().token
        commonParams["message_ids"] = messageIds
        requestPortBO.setParamMap(commonParams)

        return api.doGetNoticeDetail(commonParams)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { response ->
                    val notices = response.items
                    // The return value of toMillis is ignored and the same list is emitted, so the
                    // report_at conversion has to take effect on the notice objects themselves.
                    TimestampConverter.toMillis(CombineNotice::class.java, notices, *arrayOf("report_at"))
                    notices
                }
    }

    /**
     * Fetches notices starting from beginTime and records the server timestamp for this port so a
     * later call can pick up where this one stopped.
     */
    fun applyNoticeList(beginTime: Long, scheduler: Scheduler): Single<List<CombineNotice>> {

        val requestPortBO = RequestPortBO("A01", host, "/core_srv_notify/stat/list/")
        val commonParams = CommonBizHttpService.newParamMap()
        commonParams["token"] = UserSession.getInstance().token
        commonParams["begin_time"] = beginTime.toString()
        requestPortBO.setParamMap(commonParams)

        return api.doGetNoticeList(commonParams)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { response ->
                    val notices = response.items
                    // report_at is converted before the timestamp is saved, and both happen inside
                    // map, so neither runs if the request or the transformer fails.
                    TimestampConverter.toMillis(CombineNotice::class.java, notices, *arrayOf("report_at"))
                    // The saved value is the response's own timestamp, not the device clock, and
                    // it is stored under this port's key; applyNoticeDetail does not save one.
                    httpPortService.saveHttpPort(requestPortBO.getPortKey(), response.httpResponse.timestamp)
                    notices
                }
    }

    /**
     * Pages through the address book of an organisation node, optionally filtered by keyword.
     */
    fun getPhoneContacts(orgId: Long?, type: Int, keyword: String?, page: Int, pageSize: Int, scheduler: Scheduler): Single<PhoneContactResponse> {
        val requestPortBO = RequestPortBO("A19", host, "/uc/app_org/address_book/")
        val commonParams = CommonBizHttpService.newParamMap()
        commonParams["token"] = UserSession.getInstance().token
        if (orgId != null) {
            commonParams["org_id"] = orgId.toString()
        }
        commonParams["type"] = type.toString()
        // Both null and "" skip the keyword key; once isEmpty has returned false the value is
        // non-null, which is why the !! below does not throw.
        if (!TextUtils.isEmpty(keyword)) {
            commonParams["keyword"] = keyword!!
        }
        // page and pageSize are sent as given with no default or bounds check here.
        commonParams["page"] = page.toString()
        commonParams["page_size"] = pageSize.toString()

        requestPortBO.setParamMap(commonParams)

        return api.doGetPhoneContact(commonParams)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Fetches the inspection to-do list and emits the whole PollingTodoInfoResponse.
     */
    fun getPollingTodoInfo(scheduler: Scheduler): Single<PollingTodoInfoResponse> {
        val requestPortBO = RequestPortBO("A32", host, "/oapi/v3/xunjian/todo/list/")
        val commonParams = CommonBizHttpService.newParamMap()
        commonParams["token"] = UserSession.getInstance().token
        requestPortBO.setParamMap(commonParams)
        return api.doGetPollingTodoIssueInfo(commonParams)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Reports a module jump for statistics; the caller supplies the host and there is no scheduler
     * argument.
     */
    fun pushStatisticsModuleJump(defaultHost: String, data: PushModuleJump): Single<EmptyResponse> {
        // The port is still built with the companion host, so the transformer sees host while the
        // request itself goes to defaultHost.
        val requestPortBO = RequestPortBO("A04", host, "/op_discovery/statistics/collect/")
        // The path is repeated here instead of read back from the port, so changing one copy
        // without the other makes the port and the real request disagree.
        val url = defaultHost + "/op_discovery/statistics/collect/"
        // No retryWhen is applied, so a failed report is not retried, and the subscription always
        // happens on Schedulers.io().
        return api.doPushStatisticsModuleJump(url, data)
                .subscribeOn(Schedulers.io())
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Fires a plain Retrofit call to a full URL the caller provides; enqueue runs it
     * asynchronously and results go to callback, with no port, retry or transformer involved.
     */
    fun getRequestInvitation(requestUrl: String, callback: Callback<HttpResponse<EmptyResponse>>) {
        api.doGetRequestInvitation(requestUrl).enqueue(callback)
    }

    /**
     * Fetches pending join requests and emits the requests list with its timestamps converted to
     * milliseconds.
     */
    fun applyRequestList(scheduler: Scheduler): Single<List<JoinRequest>> {
        val requestPortBO = RequestPortBO("A14", host, "/uc/org_join/request_list/")
        val commonParams = CommonBizHttpService.newParamMap()
        commonParams["token"] = UserSession.getInstance().token
        requestPortBO.setParamMap(commonParams)
        return api.doGetRequestList(commonParams)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map {
                    // Called without field names, so which fields are converted is decided by
                    // TimestampConverter for JoinRequest; its return value is ignored and the same
                    // list is emitted.
                    TimestampConverter.toMillis(JoinRequest::class.java, it.requests)
                    it.requests
                }
    }

    /**
     * 重置用户密码接口
     */
    fun resetUserPassword(param: ResetUserPasswordParam, scheduler: Scheduler): Single<EmptyResponse> {
        // Sends a password reset as a body plus a separate token to host plus the port's path, and
        // emits an EmptyResponse when it succeeds.
        val requestPortBO = RequestPortBO("A31", host, "/uc/project/member_edit_password/")
        val url = host + requestPortBO.getUrl()
        return api.doResetUserMemberPassword(url, param, UserSession.getInstance().token)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Fetches the roles available at the given level and emits only the roles list.
     */
    fun applyRoleList(level: Int, scheduler: Scheduler): Single<List<OrgRole>> {
        val requestPortBO = RequestPortBO("A10", host, "/uc/app_org/role_list/")
        val commonParams = CommonBizHttpService.newParamMap()
        commonParams["token"] = UserSession.getInstance().token
        commonParams["level"] = level.toString()
        requestPortBO.setParamMap(commonParams)
        return api.doGetRoleList(commonParams)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { it.roles }
    }

    /**
     * Fetches the scheduled safety inspection to-do list and emits the whole response.
     */
    fun getTaskInvestigationList(scheduler: Scheduler): Single<TaskInvestigationListResponse> {
        val requestPortBO = RequestPortBO("A05", host, "/safety_inspection/v1/papi/scheduled_task/todo_list/")
        val commonParams = CommonBizHttpService.newParamMap()
        commonParams["token"] = UserSession.getInstance().token
        requestPortBO.setParamMap(commonParams)
        return api.doGetTaskInvestigationList(commonParams)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Fetches to-do flow statistics for a type and page level, scoped by any of group, team or
     * project that is non-null; emits the items list.
     */
    fun applyTodoAppFlow(type: String, page_level: String, groupId: Long?, teamId: Long?, projectId: Long?, scheduler: Scheduler): Single<List<TodoAppFlow>> {
        val requestPortBO = RequestPortBO("A20", host, "/app_flow/v1/papi/todo/list/stat/")
        val commonParams = CommonBizHttpService.newParamMap()
        commonParams["token"] = UserSession.getInstance().token
        if (groupId != null) {
            commonParams["group_id"] = groupId.toString()
        }
        if (teamId != null) {
            commonParams["team_id"] = teamId.toString()
        }
        if (projectId != null) {
            commonParams["project_id"] = projectId.toString()
        }
        // type and page_level are always sent, unlike the three ids, which appear only when
        // non-null.
        commonParams["type"] = type
        commonParams["page_level"] = page_level
        requestPortBO.setParamMap(commonParams)

        return api.doGetTodoAppFlow(commonParams)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { it.items }
    }

    /**
     * Fetches the list of to-do web page entries for a page level and optional group, team or
     * project scope; emits items.
     */
    fun applyTodoH5Url(page_level: String, groupId: Long?, teamId: Long?, projectId: Long?, scheduler: Scheduler): Single<List<TodoH5URL>> {
        val requestPortBO = RequestPortBO("A37", host, "/uc/todo/html_list/")
        val commonParams = CommonBizHttpService.newParamMap()
        commonParams["token"] = UserSession.getInstance().token
        if (groupId != null) {
            commonParams["group_id"] = groupId.toString()
        }
        if (teamId != null) {
            commonParams["team_id"] = teamId.toString()
        }
        if (projectId != null) {
            commonParams["project_id"] = projectId.toString()
        }
        commonParams["page_level"] = page_level
        requestPortBO.setParamMap(commonParams)

        return api.doGetTodoH5Url(commonParams)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { it.items }
    }

    //试用中心登录接口，无token也可调用该接口
    fun getTrialCenterLogin(id: Long, group_code: String, token: String?, tempToken: String?, scheduler: Scheduler): Single<TrialCenterLoginInfoResponse> {
        // The session token is not read here; only the token and tempToken passed in are sent, and
        // each is omitted when null, so both may be absent.
        val requestPortBO = RequestPortBO("A24", host, "/uc/app/trial_scenario_login/")
        val commonParams = CommonBizHttpService.newParamMap()
        if (token != null) {
            commonParams["token"] = token
        }
        if (tempToken != null) {
            commonParams["temp_token"] = tempToken
        }
        // id and origin_group_code are always sent and identify the trial scenario and the group
        // it is entered from.
        commonParams["id"] = id.toString()
        commonParams["origin_group_code"] = group_code
        requestPortBO.setParamMap(commonParams)

        return api.doGetTrialCenterLogin(commonParams)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Fetches every trial scenario visible to the current session and emits the trial_scenarios
     * list.
     */
    fun applyTrialCenterProjectList(scheduler: Scheduler): Single<List<TrialCenterInfo>> {
        val requestPortBO = RequestPortBO("A23", host, "/uc/trial_scenario/list_all/")
        val commonParams = CommonBizHttpService.newParamMap()
        commonParams["token"] = UserSession.getInstance().token
        requestPortBO.setParamMap(commonParams)

        return api.doGetTrialCenterProjectList(commonParams)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { it.trial_scenarios }
    }

    /**
     * Requests recommended trial scenarios; no session token is added, and user_group is sent only
     * when non-null.
     */
    fun getTrialCenterRecommendTryList(scheduler: Scheduler, userGroup:Int?, list: List<Int>?): Single<TrialCenterListResponse> {
        val requestPortBO = RequestPortBO("A34", host, "/crm/trial_scenario/recommand/")
        val commonParams = CommonBizHttpService.newParamMap()
        if (userGroup != null) {
            commonParams.put("user_group", userGroup.toString())
        }
        requestPortBO.setParamMap(commonParams)
        // A null list is replaced by an empty ArrayList, so the api method always receives a
        // non-null list as its second argument.
        return api.doGetTrialCenterRecommendTryList(commonParams, list ?: ArrayList())
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Fetches trial center tags without a session token and emits a mutable list of them.
     */
    fun applyTrialCenterTagList(scheduler: Scheduler): Single<MutableList<TrialCenterTagInfo>> {
        val requestPortBO = RequestPortBO("A33", host, "/crm/tag/list/")
        val commonParams = CommonBizHttpService.newParamMap()
        // classify and display are fixed values sent with every call; callers cannot change them.
        commonParams["classify"] = "5"
        commonParams["display"] = "5"
        requestPortBO.setParamMap(commonParams)

        return api.doGetTrialCenterTagList(commonParams)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { it.items }
    }

    /**
     * Submits a trial application as a request body to host plus the port's path, with no token,
     * and emits the full response.
     */
    fun applyTrialCenterUser(scheduler: Scheduler, param: TrialCenterUserParam): Single<TrialCenterUserResponse> {
        val requestPortBO = RequestPortBO("A36", host, "/crm/apply/trial_apply/")
        val url = host + requestPortBO.getUrl()

        return api.applyTrialCenterUser(url, param)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Sends a new state for one invitation and emits the updated Invitation from the response.
     */
    fun applyUpdateInvitation(invitationId: Long, state: Int, scheduler: Scheduler): Single<Invitation> {
        val requestPortBO = RequestPortBO("A17", host, "/uc/org_join/update_invitation/")
        val commonParams = CommonBizHttpService.newParamMap()
        commonParams["token"] = UserSession.getInstance().token
        commonParams["invitation_id"] = invitationId.toString()
        commonParams["state"] = state.toString()
        requestPortBO.setParamMap(commonParams)

        return api.doUpdateInvitation(commonParams)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { it.invitation }
    }

    /**
     * Answers a join request with a check result and optional roles, then emits the whole response
     * after converting the timestamps of its request.
     */
    fun applyUpdateRequest(requestId: Long, checkResult: Int, roleIds: List<Long>?, scheduler: Scheduler): Single<RequestResponse> {
        val requestPortBO = RequestPortBO("A15", host, "/uc/org_join/update_request/")
        val commonParams = CommonBizHttpService.newParamMap()
        commonParams["token"] = UserSession.getInstance().token
        commonParams["request_id"] = requestId.toString()
        commonParams["check_result"] = checkResult.toString()
        if (roleIds != null) {
            // For example, roleIds [3, 7] is sent as role_ids=3,7; a null list leaves the key out
            // entirely.
            commonParams["role_ids"] = ListUtil.join(",", roleIds)
        }
        requestPortBO.setParamMap(commonParams)

        return api.doUpdateRequest(commonParams)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map {
                    // Converts the fields of the single JoinRequest in place, then emits the
                    // response object itself, not the request.
                    TimestampConverter.toMillis(JoinRequest::class.java, it.request)
                    it
                }
    }

    /**
     * Replaces the roles of one user within an organisation node; org_id and type are always sent,
     * role_ids only when roleIds is non-null.
     */
    fun updateUserRole(userId: Long, roleIds: List<Long>?, orgId: Long, type: Int, scheduler: Scheduler): Single<EmptyResponse> {
        val requestPortBO = RequestPortBO("A11", host, "/uc/app_org/update_user_role/")
        val commonParams = CommonBizHttpService.newParamMap()
        commonParams["token"] = UserSession.getInstance().token
        commonParams["user_id"] = userId.toString()
        if (roleIds != null) {
            commonParams["role_ids"] = ListUtil.join(",", roleIds)
        }
        commonParams["org_id"] = orgId.toString()
        commonParams["type"] = type.toString()
        requestPortBO.setParamMap(commonParams)

        return api.doUpdateUserRole(commonParams)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Fetches the saved board configuration for a level and optional team or project, emitting the
     * whole BoardConfigResponse.
     */
    fun getUserBoardConfig(configLevel: String, teamId: Long?, projectId: Long?, scheduler: Scheduler): Single<BoardConfigResponse> {
        val requestPortBO = RequestPortBO("A06", host, "/zj_user_config/v1/papi/aio/get_user_config/")
        val commonParams = CommonBizHttpService.newParamMap()
        commonParams["token"] = UserSession.getInstance().token
        // the company level is requested as "team"
        if (configLevel == "company") {
            // For example, "company" with teamId 8 sends level=team and team_id=8.
            commonParams["level"] = "team"
        } else {
            commonParams["level"] = configLevel
        }
        if (teamId != null) {
            commonParams["team_id"] = teamId.toString()
        }
        if (projectId != null) {
            commonParams["project_id"] = projectId.toString()
        }
        requestPortBO.setParamMap(commonParams)

        return api.doGetUserBoardConfig(commonParams)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Fetches the issues related to the current user for a given type and emits only
     * related_issues.
     */
    fun applyUserRelatedIssue(type: Int, scheduler: Scheduler): Single<List<RelatedIssueEntity>> {
        val requestPortBO = RequestPortBO("A08", host, "/zj_collaboration/v1/papi/user_related/my_issues/")
        val commonParams = CommonBizHttpService.newParamMap()
        commonParams["token"] = UserSession.getInstance().token
        commonParams["type"] = type.toString()
        requestPortBO.setParamMap(commonParams)

        return api.doGetUserRelatedIssue(commonParams)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { response -> response.related_issues }
    }

    /**
     * Fetches the user role list from the same path as applyRoleList but under its own port key
     * and without a level parameter; emits role_list.
     */
    fun applyUserRoleList(scheduler: Scheduler): Single<List<ManageUserRole>> {
        val requestPortBO = RequestPortBO("A27", host, "/uc/app_org/role_list/")
        val commonParams = CommonBizHttpService.newParamMap()
        commonParams["token"] = UserSession.getInstance().token
        requestPortBO.setParamMap(commonParams)

        return api.doGetUserRoleList(commonParams)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { it.role_list }
    }

    /**
     * Fetches the details of one invitation; invitationId is a string here, unlike the Long used
     * by applyUpdateInvitation.
     */
    fun getViewInvitation(invitationId: String, scheduler: Scheduler): Single<ViewInvitationResponse> {
        val requestPortBO = RequestPortBO("A18", host, "/uc/org_join/view_invitation/")
        val commonParams = CommonBizHttpService.newParamMap()
        commonParams["token"] = UserSession.getInstance().token
        commonParams["invitation_id"] = invitationId
        requestPortBO.setParamMap(commonParams)

        return api.doGetViewInvitation(commonParams)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Reports read states for a batch of notices and emits an EmptyResponse on success.
     */
    fun setNoticeReadStatus(data: List<UploadNoticeReadStatus>, scheduler: Scheduler): Single<EmptyResponse> {
        val requestPortBO = RequestPortBO("A03", host, "/core_srv_notify/stat/set_read_status/")
        val commonParams = CommonBizHttpService.newParamMap()
        commonParams["token"] = UserSession.getInstance().token
        // The whole list is serialised to one JSON string and sent as the value of a single data
        // parameter.
        commonParams["data"] = GsonUtil.toJson(data)
        requestPortBO.setParamMap(commonParams)

        return api.doSetNoticeReadStatus(commonParams)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Creates a project under the given team and emits the created OrgProject.
     */
    fun applyAddProject(teamId: Long, projectName: String, scheduler: Scheduler): Single<OrgProject> {
        val requestPortBO = RequestPortBO("A13", host, "/uc/app_org/project_add/")
        val commonParams = CommonBizHttpService.newParamMap()
        commonParams["token"] = UserSession.getInstance().token
        commonParams["team_id"] = teamId.toString()
        commonParams["project_name"] = projectName
        requestPortBO.setParamMap(commonParams)

        return api.doAddProject(commonParams)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { it.project }
    }

    /**
     * Saves a board configuration list serialised to JSON.
     */
    fun setUserBoardConfig(configLevel: String, config: List<*>, scheduler: Scheduler): Single<EmptyResponse> {
        val requestPortBO = RequestPortBO("A07", host, "/zj_user_config/v1/papi/aio/set_user_config/")
        val commonParams = CommonBizHttpService.newParamMap()
        commonParams["token"] = UserSession.getInstance().token
        // configLevel is sent as given here, with no company to team mapping as in
        // getUserBoardConfig, so callers must pass the level the backend expects.
        commonParams["level"] = configLevel
        commonParams["config"] = GsonUtil.toJson(config)
        requestPortBO.setParamMap(commonParams)

        return api.doSetUserBoardConfig(commonParams)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Creates a team under parentTeamId and emits the created OrgTeam.
     */
    fun applyAddTeam(parentTeamId: Long, teamName: String, scheduler: Scheduler): Single<OrgTeam> {
        val requestPortBO = RequestPortBO("A12", host, "/uc/app_org/team_add/")
        val commonParams = CommonBizHttpService.newParamMap()
        commonParams["token"] = UserSession.getInstance().token
        commonParams["parent_team_id"] = parentTeamId.toString()
        commonParams["team_name"] = teamName
        requestPortBO.setParamMap(commonParams)

        return api.doAddTeam(commonParams)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
                .map { it.team }
    }

    /**
     * 添加用户
     */
    fun addUserMember(param: UserMemberAddParam, scheduler: Scheduler): Single<EmptyResponse> {

        // Creates a user with roles by posting the param object as the body to host plus the
        // port's path, with the token passed separately.
        val requestPortBO = RequestPortBO("A30", host, "/uc/common/create_user_with_roles/")
        val url = host + requestPortBO.getUrl()
        return api.doAddUserMember(url, param, UserSession.getInstance().token)
                .retryWhen(FlowableRetryFunction(requestPortBO.getUrl()))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Holds the shared host, api and singleton; every request method reads host and api from here,
     * so these must be set before the first request.
     */
    companion object {
        /**
         * Reading host before initialize has run throws UninitializedPropertyAccessException.
         */
        private lateinit var host: String
        /**
         * Built in initialize from the same host, so api and host always change together.
         */
        private lateinit var api: CombineApi
        /**
         * Resolved through ARouter once, when the companion is first used, and only
         * applyNoticeList uses it to record server timestamps.
         */
        private val httpPortService = ARouter.getInstance().navigation(HttpPortService::class.java)

        /**
         * Holds no Context; the Context given to initialize is only passed on to build headers and
         * is not stored in any field here.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: CombineHttpService? = null

        /**
         * Returns the singleton, creating it on first use with the enterprise name as the host.
         */
        fun getService(context: Context): CombineHttpService {
            if (instance == null) {
                // Once an instance exists, later calls skip this, so a different enterprise name
                // is not picked up until initialize is called directly.
                initialize(CombineNameHelper.getEnterpriseName(), context)
            }
            // The !! holds because initialize always sets instance before returning.
            return instance!!
        }

        /**
         * Sets the host, builds the api with headers from context, and creates a fresh instance;
         * calling it again points every existing instance at the new host too.
         */
        fun initialize(registerHost: String, context: Context) {
            host = registerHost
            // Request headers are fixed here, so headers derived from context at this moment are
            // used for every later request until initialize runs again.
            api = DefaultHttpClient(registerHost, CommonHeaders.buildHeaders(context)).createService(CombineApi::class.java) as CombineApi
            // Assigned last, so getService only sees a non-null instance after host and api are
            // already set.
            instance = CombineHttpService()
        }
    }

}
