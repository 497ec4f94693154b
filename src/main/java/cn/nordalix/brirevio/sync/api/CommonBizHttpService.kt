package cn.nordalix.brirevio.sync.api

import android.content.Context
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.db.dataobject.common.CustomLog
import cn.nordalix.brirevio.db.dataobject.common.ProjSetting
import cn.nordalix.brirevio.db.dataobject.common.ProjectServicePeriod
import cn.nordalix.brirevio.db.dataobject.common.TeamServicePeriod
import cn.nordalix.brirevio.db.dataobject.common.TeamSetting
import cn.nordalix.brirevio.entity.biz.AIResult
import cn.nordalix.brirevio.entity.dto.ModuleTeamProjectDTO
import cn.nordalix.brirevio.entity.dto.ProjectAndTeamSettingDTO
import cn.nordalix.brirevio.entity.response.ManageFlagResponse
import cn.nordalix.brirevio.entity.response.ModuleTeamProjectResponse
import cn.nordalix.brirevio.entity.response.ProjAndTeamSettingResponse
import cn.nordalix.brirevio.entity.response.ServicePeriodResponse
import cn.nordalix.brirevio.helper.EnterpriseBrandHelper
import cn.nordalix.brirevio.helper.ModuleClassifyInfoHelper
import cn.nordalix.brirevio.helper.OrganizationManageHelper
import cn.nordalix.brirevio.helper.PaymentTypeHelper
import cn.nordalix.brirevio.sync.SyncResultLogger
import cn.nordalix.brirevio.sync.TimestampConverter
import com.google.gson.JsonSyntaxException
import io.reactivex.Observable
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitSingle
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommonBizHttpService : BaseHttpService<CommonBizApi>() {

    fun applyProjectAndTeamSetting(
        projectIds: String,
        teamIds: String,
        timestamp: String?
    ): Observable<ProjectAndTeamSettingDTO>? {
        val requestPortBO = getHttpPortService().getProjectAndTeamSettingPort()
        val call = getApi().getProjectAndTeamSettings(requestPortBO.portKey, projectIds, teamIds, timestamp, getToken())
        return observableCall(call) { response: ProjAndTeamSettingResponse ->
            val projectSettings = response.projectSettings
            val teamSettings = response.teamSettings

            // The settings are converted before they are put into the DTO, so callers receive them
            // already in millis.
            TimestampConverter.toMillis(ProjSetting::class.java, projectSettings)
            TimestampConverter.toMillis(TeamSetting::class.java, teamSettings)

            val timestamp = response.timestamp

            val dto = ProjectAndTeamSettingDTO()
            dto.projectSettngs = projectSettings
            dto.teamSettings = teamSettings

            // The logged key joins both id strings with "_". For example, projectIds "12" and
            // teamIds "34" give "12_34".
            val dataCount = hashMapOf<String, Any>("projSettings" to projectSettings.size, "teamSettings" to teamSettings.size)
            SyncResultLogger.logResults(requestPortBO.getUrl(), "projectIds_teamIds", "$projectIds" + "_" + "$teamIds", dataCount)

            // This is the last side effect before returning. If the conversion or logging above
            // throws, the timestamp is not saved.
            getHttpPortService().saveTimestamp(requestPortBO.getPortKey(), timestamp)

            dto
        }
    }

    fun applyModuleTeamProject(
        organizationId: Long,
        currentUserId: Long,
        timestamp: String?
    ): Observable<ModuleTeamProjectDTO>? {
        val requestPortBO = getHttpPortService().getModuleTeamProjectPort()
        val call = getApi().getModuleTeamProject(
            requestPortBO.portKey,
            organizationId,
            currentUserId,
            timestamp,
            getToken(),
            "1"
        )
        return observableCall(call) { response: ModuleTeamProjectResponse ->
            val projects = response.project
            val teams = response.team

            val dataCount = hashMapOf<String, Any>(
                "projects" to projects.size,
                "teams" to teams.size
            )
            SyncResultLogger.logResults(requestPortBO.getUrl(), "token", getToken(), dataCount)

            // These values are stored as a side effect of mapping, before the DTO reaches the
            // subscriber, and again on every successful response.
            ModuleClassifyInfoHelper.saveModuleClassifyInfoList(response.seq_info)
            PaymentTypeHelper.savePaymentType(response.payment_type, currentUserId)
            PreferenceStore.getInstance().putUserString("group_code", response.group_code)
            PreferenceStore.getInstance().putUserBoolean("is_app_watermark_enable", response.watermark)
            PreferenceStore.getInstance()
                .putUserBoolean("is_photo_logo_watermark_enable", response.zj_watermark_in_photo ?: false)
            PaymentTypeHelper.setSelfRegisteredGrpOwner(response.self_registered_grp_owner)
            EnterpriseBrandHelper.saveGroupSetting(response.group_setting)

            val dto = ModuleTeamProjectDTO()
            // Null apps or follows lists become empty, so the DTO lists never hold nulls from
            // here.
            dto.modules.addAll(response.apps ?: emptyList())
            dto.projects.addAll(projects)
            dto.teams.addAll(teams)
            dto.follows.addAll(response.follows ?: emptyList())

            dto
        }
    }

    fun applyServicePeriod(
        organizationId: Long,
        teamId: Long,
        userId: Long,
        timestamp: String?
    ): Observable<ServicePeriodResponse>? {
        val requestPortBO = getHttpPortService().getPort(HttpPortKeyEnum.KEY_CMMN_SYNC_SERVICE_PERIOD)
        val call = getApi().getServicePeriod(requestPortBO.portKey, organizationId, teamId, userId, timestamp, getToken())
        return observableCall(call) { response: ServicePeriodResponse ->
            val teamServicePeriod: TeamServicePeriod = response.team_service_period
            // Only the "period_end_time" field is named for conversion, on the team period and on
            // each project period. The response object itself is what gets emitted.
            TimestampConverter.toMillisSingle(
                TeamServicePeriod::class.java,
                teamServicePeriod,
                "period_end_time"
            )
            val projectServicePeriods: List<ProjectServicePeriod> =
                response.project_service_period
            TimestampConverter.toMillis(
                ProjectServicePeriod::class.java,
                projectServicePeriods,
                "period_end_time"
            )
            response
        }
    }

    fun applyRegionList(projectId: Long, version: Long?): Observable<List<RegionDTO>>? {
        val requestPortBO = getHttpPortService().getPort(HttpPortKeyEnum.KEY_GET_DOCUMENT_REGION_LIST)
        val call = getApi().getDocumentRegionList(requestPortBO.portKey, projectId, version, getToken())
        return observableCall(call) { it.items }
    }

    fun applyRootCategoryList(projectId: Long, version: Long?): Observable<List<RootCategoryInfo>>? {
        val requestPortBO = getHttpPortService().getPort(HttpPortKeyEnum.KEY_GET_DOCUMENT_ROOT_CATEGORY_LIST)
        val call = getApi().getDocumentRootCategoryList(requestPortBO.portKey, projectId, version, getToken())
        return observableCall(call) { it.items }
    }

    fun applyRootCategoryInfo(projectId: Long, version: Long?): Observable<List<RootCategoryInfoDTO>>? {
        val requestPortBO = getHttpPortService().getPort(HttpPortKeyEnum.KEY_GET_DOCUMENT_ROOT_CATEGORY_INFO_LIST)
        val call = getApi().getDocumentRootCategoryInfoList("2.4", projectId, version, getToken())
        return observableCall(call) { it.items }
    }

    fun applyUploadCustomLog(apiOperation: String, customLog: CustomLog): Observable<Long>? {
        val requestPortBO = getHttpPortService().getCustomLogPort()
        val call = getApi().createCustomLog(
            requestPortBO.portKey,
            apiOperation,
            GsonUtil.getGson().toJson(customLog),
            getToken()
        )
        // The emitted value is the id of the local log passed in, not a value read from the
        // response.
        return observableCall(call) { customLog.id }
    }

    fun setDeviceId2Group(deviceId: String, groupCode: String): Observable<Void>? {
        val call = getApi().setDeviceId2Group(deviceId, groupCode)
        return observableCall(call)
    }

    fun getSummaryAIResult(imageUrls: List<String>): Call<AIResponse>? {
        val requestPortBO = getPort(HttpPortKeyEnum.KEY_GET_SUMMARY_AI_RESULT)
        // When the port string already contains the literal "${token}" placeholder, the overload
        // without the token argument is used.
        return if (requestPortBO.port.contains("\${token}")) {
            getApi().getSummaryAIResult(requestPortBO.portKey, GsonUtil.toJson(imageUrls))
        } else {
            getApi().getSummaryAIResult(requestPortBO.portKey, GsonUtil.toJson(imageUrls), getToken())
        }
    }

    /**
     * 使用 callbackFlow 流式读取 AI 响应
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun applyLlmBuildingResponses(
        image_urls: List<String>?,
        templateText: String?
    ): Flow<AIResult> = callbackFlow {
        val imageUrlsJson = image_urls?.let { GsonUtil.toJson(it) }
        val call: Call<ResponseBody> =
            api.applyLlmBuildingResponses(templateText, imageUrlsJson, getToken())

        // The request runs asynchronously and its callbacks feed the flow. Every path ends by
        // calling close(), with a cause on failure and without one on success.
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (!response.isSuccessful()) {
                    close(IOException("HTTP ${response.code()}: ${response.message()}"))
                    return
                }

                val responseBody = response.body()
                if (responseBody == null) {
                    close(IOException("Response body is null"))
                    return
                }

                // 启动 IO 协程读取流
                launch(Dispatchers.IO) {
                    try {
                        responseBody.byteStream().bufferedReader().use { reader ->
                            while (isActive) {
                                val line = reader.readLine() ?: break
                                // The body is read as server-sent events. Only lines starting with
                                // "data: " carry a payload, and blank, event or comment lines are
                                // skipped. The prefix is 6 characters, hence substring(6).
                                if (line.startsWith("data: ")) {
                                    val data = line.substring(6).trim()
                                    when {
                                        // "[DONE]" marks the end of the stream. Breaking here
                                        // leaves use{}, which closes the reader, and the flow then
                                        // completes normally.
                                        data == "[DONE]" -> {
                                            // 接收完成信号
                                            send(AIResult.Completed)
                                            break
                                        }

                                        // Empty payloads are skipped. Payloads that parse to null
                                        // are dropped without ending the stream.
                                        data.isNotEmpty() -> {
                                            val result = parseAiResult(data)
                                            if (result !== null) {
                                                send(result)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // This point is also reached when the body ends without "[DONE]". In that
                        // case the collector sees normal completion but never receives
                        // AIResult.Completed from this loop.
                        close()
                    } catch (e: Exception) {
                        // 读取错误，抛异常通知 Flow 下游
                        close(e)
                    }
                }
            }


            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                close(t)
            }
        })

        // Flow 被取消时，awaitClose 块自动执行
        awaitClose { call.cancel() }

    }


    /**
     * 解析 AI 响应数据
     */
    private fun parseAiResult(data: String): AIResult? {
        // Only a code of 200 with a non-empty state produces a result. An is_stop chunk in state
        // COMPLETED maps to AIResult.Completed, but reading goes on, so a later "[DONE]" can send
        // Completed again.
        return try {
            val response = GsonUtil.getGson().fromJson(data, AIResponse::class.java)
            if (response.code == 200 && !response.state.isNullOrEmpty()) {
                if (response.is_stop && AI_STATUS_COMPLETED == response.state) {
                    return AIResult.Completed
                } else {
                    AIResult.DataReceived(response)
                }
            } else {
                null
            }
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    /**
     * 上传图片和坐标到 AI 识别服务
     * @param images 图片数据列表
     * @param keyList 图片的 key 列表
     * @param setKey 图片集合的 key
     * @return AI 识别任务 ID
     */
    suspend fun uploadImagesAndPoint(
        images: List<String>,
        keyList: List<String>,
        setKey: String
    ): String? {
        val requestPortBO = getPort(HttpPortKeyEnum.KEY_GET_SUMMARY_AI_RESULT_V2)
        val call = getApi().uploadImagesAndPoint(
            url = requestPortBO.portKey,
            images = images,
            keyList = keyList,
            setKey = setKey
        )
        // awaitSingle suspends until the first emission. It rethrows an Observable error and
        // throws if the Observable completes without emitting.
        return observableCall(call).awaitSingle()
    }

    /**
     * 使用 AI 任务 ID 和图片 keys 查询 AI 结果
     * @param setKey 图片集合的 key
     * @param taskId AI 识别任务 ID
     * @param keyList 图片的 key 列表
     * @return AI 识别结果
     */
    suspend fun getAiDefectResultById(
        setKey: String,
        taskId: String,
        keyList: List<String>
    ): AiDefectResponse? {
        val requestPortBO = getPort(HttpPortKeyEnum.KEY_GET_AI_DEFECT_RESULT)
        val call = getApi().getAiDefectResultById(
            url = requestPortBO.portKey,
            setKey = setKey,
            taskId = taskId,
            keyList = keyList
        )
        return observableCall(call).awaitSingle()
    }

    fun getWebUrl(userId: Long, webPort: String): Observable<String> {
        val url = getApi().getWebUrl(webPort, userId.toString() + "")
        return observableCall(url)
    }

    fun getRoleList(
        projectId: Long,
        teamId: Long,
        userId: Long
    ): Observable<List<Role>> {
        val requestPortBO = getPort(HttpPortKeyEnum.KEY_GET_PROJECT_ROLE_USER)
        val call = getApi().getRolesByProject2(requestPortBO.portKey, projectId, teamId, userId)
        return observableCall(call)
    }

    /**
     * The service is created on the first read and reused after that. Callers cannot replace it,
     * since the setter is private.
     */
    var asyncRequestLogHttpService: AsyncRequestLogHttpService? = null
        get() {
            if (field == null) {
                field = AsyncRequestLogHttpService()
            }
            return field
        }
        private set

    fun modifyPortKey(portKey: HttpPortKeyEnum) {
        val sharedPreferences =
            BaseApplication.getContext().getSharedPreferences("key_to_rest_api", Context.MODE_PRIVATE)
        val key: String = portKey.name
        // If no flag has been stored yet for this port, the global restful setting is the default.
        // The first call therefore stores the opposite of that setting.
        var value: Boolean? = sharedPreferences.getBoolean(key, NetworkApiManager.getIsDataRestful())
        dLog(value)
        value = !value!!
        sharedPreferences.edit().putBoolean(key, value).apply()

        // Turning the flag on affects only the local setting. Turning it off sets both the local
        // and the online settings to false.
        if (value) {
            GlobalJson.Local.api(true)
        } else {
            GlobalJson.Local.api(false)
            GlobalJson.Online.api(false)
        }
    }

    /**
     *
     * 获得用户是否管控
     */
    fun applyModuleManageFlag(userId: Long): Observable<ManageFlagResponse> {
        val requestPortBO = getPort(HttpPortKeyEnum.KEY_GET_MANAGE_FLAG)
        val call = getApi().manageFlag(requestPortBO.portKey, userId)
        // The manage flag and request count are saved before the response is passed on, so
        // subscribers can read them from the helper.
        return observableCall(call) { response: ManageFlagResponse ->
            OrganizationManageHelper.setOrganizationManageFlag(response.manage_flag)
            OrganizationManageHelper.setOrganizationRequestCount(response.request_cnt)
            response
        }
    }

    companion object {
        private const val AI_STATUS_COMPLETED = "COMPLETED"
    }
}
