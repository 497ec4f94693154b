/*
 * Builds and sends the document HTTP requests: paged file, mark and extend-resource updates, mark
 * change reports, share roots, download and preview URLs, and the setting list. Each method fills
 * a parameter map with the session token and request fields and stores it on a RequestPortBO
 * tagged with a short code and path. It then wraps the api call with a retry function keyed by the
 * request URL, subscribes on the caller's scheduler and composes a request-port transformer. The
 * companion object holds host, token and api as shared state. init must run before any request,
 * and getInstance runs it lazily.
 */
package cn.nordalix.document.biz.sync.api

import app.name.CombineNameHelper
import app.name.UserSession
import app.base2.BaseApplication
import cn.nordalix.bizbase.entity.RequestPortBO
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile
import cn.nordalix.brirevio.helper.CommonHeaders
import cn.nordalix.brirevio.sync.FlowableRetryFunction
import cn.nordalix.brirevio.sync.ObservableRetryFunction
import cn.nordalix.brirevio.sync.RequestPortSingleTransformer
import cn.nordalix.brirevio.sync.RequestPortTransformer
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.brirevio.db.dataobject.document.DocumentShareRoot
import cn.nordalix.document.entity.response.ExtendResourceUpdatesResponse
import cn.nordalix.document.entity.response.ExtendResourceUrlResponse
import cn.nordalix.document.entity.response.FilePreviewUrlResponse
import cn.nordalix.document.entity.response.FileUpdatesResponse
import cn.nordalix.document.entity.response.MarkUpdatesResponse
import cn.nordalix.document.entity.response.SettingListResponse
import cn.nordalix.network.response.BaseBizResponse
import cn.nordalix.document.entity.response.FileResourceUrlResponse
import cn.nordalix.document.entity.response.ParentShareRootResponse
import cn.nordalix.util.common.ListUtil
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import app.network.client.DefaultHttpClient

class DocumentHttpService private constructor() {

    fun getFileUpdates(projectId: Long, fetchTime: Long, scheduler: Scheduler): Single<FileUpdatesResponse> {
        // perpage caps each page at 300 entries; the response consumers in this package track
        // hasMore and maxFetchTime across pages.
        val requestPortBO = RequestPortBO("D01", host, "/op_docs/v1/papi/file/updates_v2/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap["token"] = token
        paramMap["project_id"] = projectId.toString()
        paramMap["fetch_time"] = fetchTime.toString()
        paramMap["perpage"] = "300"
        // The map is stored on requestPortBO before the call so the transformer, which receives
        // requestPortBO, is given the same parameters that are sent.
        requestPortBO.paramMap = paramMap
        // Single.retryWhen takes a Flowable of errors, hence FlowableRetryFunction here, while the
        // Observable-returning methods use ObservableRetryFunction.
        return api.doGetFileUpdates(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    fun getMarkUpdates(projectId: Long, fetchTime: Long, scheduler: Scheduler): Single<MarkUpdatesResponse> {
        val requestPortBO = RequestPortBO("D03", host, "/op_docs/v1/papi/mark/updates/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap["token"] = token
        paramMap["project_id"] = projectId.toString()
        paramMap["fetch_time"] = fetchTime.toString()
        paramMap["perpage"] = "300"
        requestPortBO.paramMap = paramMap
        return api.doGetMarkUpdates(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * mark_list is sent as the caller's JSON string unchanged, and no perpage is set because this
     * reports changes instead of reading a page.
     */
    fun reportMarkChange(projectId: Long, markListJsonStr: String, scheduler: Scheduler): Single<BaseBizResponse> {
        val requestPortBO = RequestPortBO("D04", host, "/op_docs/v1/papi/mark/change/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap["token"] = token
        paramMap["project_id"] = projectId.toString()
        paramMap["mark_list"] = markListJsonStr
        requestPortBO.paramMap = paramMap
        return api.doReportMarkChange(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    fun applyParentShareRoot(projectId: Long, scheduler: Scheduler): Single<List<DocumentShareRoot>> {
        val requestPortBO = RequestPortBO("D09", host, "/op_docs/v1/papi/file/parent_share_root/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap["token"] = token
        paramMap["project_id"] = projectId.toString()
        requestPortBO.paramMap = paramMap
        val single: Single<ParentShareRootResponse> = api.doGetParentShareRoot(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
        // Only the share_files list reaches the caller; the rest of the response is dropped after
        // the transformer has seen it.
        return single.map { it.share_files }
    }

    /**
     * Returns an Observable rather than a Single, so it pairs with ObservableRetryFunction and
     * RequestPortTransformer.
     */
    fun applyFileResourceUrl(documentFile: DocumentFile, scheduler: Scheduler): Observable<String> {
        val requestPortBO = RequestPortBO("D02", host, "/op_docs/v1/papi/file/download/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap["token"] = token
        paramMap["project_id"] = documentFile.project_id.toString()
        paramMap["team_id"] = documentFile.team_id.toString()
        paramMap["file_uuid"] = documentFile.file_uuid
        paramMap["file_classify"] = documentFile.file_classify.toString()
        requestPortBO.paramMap = paramMap
        val observable: Observable<FileResourceUrlResponse> = api.doGetFileResourceUrl(paramMap)
                .retryWhen(ObservableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortTransformer(requestPortBO))
        // An empty url_list maps to an empty string instead of an error, so callers must check for
        // it; otherwise only the first URL is kept, e.g. a list of three URLs yields its first.
        return observable.map {
            if (ListUtil.isEmpty(it.url_list)) {
                ""
            } else {
                it.url_list[0]
            }
        }
    }

    /**
     * The same four file fields identify the file as in applyFileResourceUrl, but the whole
     * response is returned unmapped.
     */
    fun getFilePreviewUrl(documentFile: DocumentFile, scheduler: Scheduler): Single<FilePreviewUrlResponse> {
        val requestPortBO = RequestPortBO("D07", host, "/op_docs/v1/papi/file/preview_url/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap["token"] = token
        paramMap["project_id"] = documentFile.project_id.toString()
        paramMap["team_id"] = documentFile.team_id.toString()
        paramMap["file_uuid"] = documentFile.file_uuid
        paramMap["file_classify"] = documentFile.file_classify.toString()
        // Files of classify 15 also request their offline package resource
        if (documentFile.file_classify == 15) {
            paramMap["extend_resource_classify"] = "offline_package"
        }
        requestPortBO.paramMap = paramMap
        return api.doGetFilePreviewUrl(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))

    }

    /**
     * Only the token is sent; the request is not tied to a project or file.
     */
    fun getSettingList(scheduler: Scheduler): Single<SettingListResponse> {
        val requestPortBO = RequestPortBO("D08", host, "/op_docs/v1/papi/setting/list/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap["token"] = token

        requestPortBO.paramMap = paramMap
        return api.doGetSettingList(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Same shape as getFileUpdates: fetch_time and a 300-entry page size, tagged D05.
     */
    fun getExtendResourceUpdates(projectId: Long, fetchTime: Long, scheduler: Scheduler): Single<ExtendResourceUpdatesResponse> {
        val requestPortBO = RequestPortBO("D05", host, "/op_docs/v1/papi/file/extend_resource_updates/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap["token"] = token
        paramMap["project_id"] = projectId.toString()
        paramMap["fetch_time"] = fetchTime.toString()
        paramMap["perpage"] = "300"
        requestPortBO.paramMap = paramMap
        return api.doGetExtendResourceUpdates(paramMap)
                .retryWhen(FlowableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortSingleTransformer(requestPortBO))
    }

    /**
     * Unlike getFilePreviewUrl, which adds offline_package only for classify 15, this always asks
     * for the offline_package resource whatever the file's classify.
     */
    fun applyExtendResourceUrl(documentFile: DocumentFile, scheduler: Scheduler): Observable<String> {
        val requestPortBO = RequestPortBO("D06", host, "/op_docs/v1/papi/file/extend_resource_download_url/")
        val paramMap = CommonBizHttpService.newParamMap()
        paramMap["token"] = token
        paramMap["project_id"] = documentFile.project_id.toString()
        paramMap["team_id"] = documentFile.team_id.toString()
        paramMap["file_uuid"] = documentFile.file_uuid
        paramMap["file_classify"] = documentFile.file_classify.toString()
        paramMap["extend_resource_classify"] = "offline_package"
        requestPortBO.paramMap = paramMap
        val observable: Observable<ExtendResourceUrlResponse> = api.doGetExtendResourceDownloadUrl(paramMap)
                .retryWhen(ObservableRetryFunction(requestPortBO.url))
                .subscribeOn(scheduler)
                .compose(RequestPortTransformer(requestPortBO))
        // Same mapping as applyFileResourceUrl: an empty url_list becomes an empty string, and
        // otherwise the first URL is used.
        return observable.map {
            if (ListUtil.isEmpty(it.url_list)) {
                ""
            } else {
                it.url_list[0]
            }
        }
    }

    companion object {
        /**
         * host is public but lateinit, so reading it before init throws
         * UninitializedPropertyAccessException.
         */
        lateinit var host: String
        private lateinit var token: String
        private lateinit var api: DocumentApi
        /**
         * Every instance reads the same companion fields, so a later init also changes the host,
         * token and api that existing instances use.
         */
        private var instance: DocumentHttpService? = null

        /**
         * The first call builds everything from the enterprise name and the session's current
         * token. Later calls reuse that instance, so a changed token only takes effect after init
         * is called again.
         */
        fun getInstance(): DocumentHttpService {
            if (instance == null) {
                init(CombineNameHelper.getEnterpriseName(), UserSession.getInstance().token)
            }
            return instance!!
        }

        /**
         * Each call replaces host, token, api and the instance, building a fresh HTTP client every
         * time.
         */
        fun init(registerHost: String, registerToken: String) {
            host = registerHost
            token = registerToken
            // The client is bound to registerHost and sends the common headers built from the
            // application context with every request.
            val baseHttpClient = DefaultHttpClient(registerHost, CommonHeaders.buildHeaders(BaseApplication.getAppContext()))
            api = baseHttpClient.createService(DocumentApi::class.java) as DocumentApi
            instance = DocumentHttpService()
        }
    }
}
