/*
 * Connects web-page requests to native speech recording, photo capture and photo upload, and
 * answers each request through a jsbridge callback. arouseSpeech and arousePhotoCamera store the
 * caller's callback (and the photo id) in fields and then start an activity. The host must later
 * pass the activity result to onSpeechResult or onTakePhotoResult, which reply through the stored
 * callback. A captured photo is stored in photoTasks under the page's id and uploaded on a
 * background thread. The upload listener fills uploadStates and uploadInfos, and getUploadStates
 * and getUploadInfos read them back by id.
 */
package cn.nordalix.publicui.vm

import app.name.CombineNameHelper
import app.name.UserSession
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import cn.nordalix.bizbase.entity.CameraResult
import cn.nordalix.bizbase.entity.js.JsCallNativeResponse
import cn.nordalix.bizbase.entity.js.biz.PhotoUploadInfo
import cn.nordalix.bizbase.entity.js.biz.PhotoUploadState
import cn.nordalix.bizbase.entity.js.biz.SpeechResultData
import cn.nordalix.bizbase.entity.js.biz.TakePhotoTask
import cn.nordalix.bizbase.entity.js.biz.convertToArouseCameraData
import cn.nordalix.bizbase.entity.js.biz.convertToArouseSpeechData
import cn.nordalix.bizbase.entity.js.biz.convertToPhotoId
import cn.nordalix.bizbase.entity.js.biz.convertToPhotoIdList
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.bizbase.util.JsCallNativeHelper
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.network.entity.FileUploadInfo
import cn.nordalix.publicui.R
import cn.nordalix.publicui.util.JsUploadPhotoHelper
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.widget.CameraHelper
import cn.nordalix.widget.TakePhotoUtils
import cn.nordalix.widget.fragment.BaseJsBridgeWebViewFragment
import kotlin.concurrent.thread
import logging.Logger
import com.alibaba.android.arouter.launcher.ARouter
import app.setting.SettingManager
import upload.FileUploader
import com.github.lzyzsd.jsbridge.CallBackFunction

class JsBridgeViewModel : ViewModel() {

    // 缓存几个关键信息 等待activity回调
    private var photoId: Long? = null
    /**
     * Set by every accepted camera request and never cleared, so a later request replaces an
     * earlier one. Photo results always answer the most recent caller, and are silently dropped if
     * no request was made.
     */
    private var photoCallback: CallBackFunction? = null
    /**
     * Held the same way for speech. It is also kept after an "undefined src" error, so a later
     * speech result would still be sent to that caller.
     */
    private var speechCallback: CallBackFunction? = null
    /**
     * The camera writes to this temp path, and onTakePhotoResult copies from it when the app album
     * was not used.
     */
    private var photoDir = ""

    // 照片上传信息缓存
    private val photoTasks: MutableMap<Long, TakePhotoTask> = mutableMapOf()
    /**
     * Entries are created lazily by updateUploadState. State codes are 0 uploading, 1 succeeded
     * and 2 failed.
     */
    private val uploadStates: MutableMap<Long, PhotoUploadState> = mutableMapOf()
    /**
     * Written only when an upload succeeds, so failed or pending ids have no entry here.
     */
    private val uploadInfos: MutableMap<Long, PhotoUploadInfo> = mutableMapOf()

    /**
     * 更新上传状态
     * @param id Long
     * @param state Int 0 上传中 1 上传成功 2 上传失败
     */
    private fun updateUploadState(id: Long, state: Int) {
        // Only the first call for an id creates the entry and sets its name from the task's local
        // file. Later calls change only the state. Example: uploadPhoto with an unknown id 7
        // creates {id 7, state 0} with no name.
        if (!uploadStates.containsKey(id)) {
            uploadStates[id] = PhotoUploadState().apply { this.id = id }
            photoTasks[id]?.let {
                val photoName = FileUtil.getFileName(it.localUrl)
                uploadStates[id]?.name = photoName
            }
        }
        uploadStates[id]?.state = state
    }

    /**
     * 保存上传信息
     * @param id Long
     * @param photoMd5 String
     * @param takePhotoTime Long?
     */
    private fun saveUploadInfo(id: Long, photoMd5: String, takePhotoTime: Long?) {
        // Overwrites any earlier info for the id, so a repeated successful upload keeps the latest
        // md5 and time.
        uploadInfos[id] = PhotoUploadInfo(id, photoMd5, takePhotoTime)
    }

    /**
     * 唤醒录音
     * @param activity Activity
     * @param jsonData String
     * @param callBackFunction CallBackFunction
     */
    fun arouseSpeech(activity: Activity, jsonData: String, callBackFunction: CallBackFunction) {
        // Unparseable JSON or a missing src returns without calling back, so the page gets no
        // reply.
        val speechData = jsonData.convertToArouseSpeechData() ?: return
        val src = speechData.src ?: return
        speechCallback = callBackFunction
        if (src == "speechToText") {
            val bundle = Bundle()
            bundle.putString("audio_dir_path", FileDirUtil.getTmpDir(activity))
            bundle.putBoolean("audio_is_only_recognize", true)
            bundle.putBoolean("audio_recognize_only_text_result", true)
            // Started for a result with request code 134. The speech text only reaches the page if
            // the host passes that result to onSpeechResult.
            ARouter.getInstance().build("/publicui/activity/record_audio")
                .with(bundle)
                .navigation(activity, 134)
        } else {
            callBackFunction.onCallBack(JsCallNativeHelper.errorResponseJson("undefined src"))
        }
    }

    /**
     * 照相
     * @param activity Activity
     * @param jsonData String
     * @param projectId Long
     * @param callBackFunction CallBackFunction
     */
    fun arousePhotoCamera(
        activity: Activity,
        jsonData: String,
        projectId: Long,
        callBackFunction: CallBackFunction
    ) {
        val photoData = jsonData.convertToArouseCameraData()
        // The safe call covers both a parse failure and a missing id, and both are answered with
        // "no id".
        if (photoData?.id == null) {
            callBackFunction.onCallBack(JsCallNativeHelper.errorResponseJson("no id"))
            return
        }
        photoId = photoData.id
        photoCallback = callBackFunction
        // Kept in a field because the result arrives later in onTakePhotoResult, which needs this
        // path.
        photoDir = TakePhotoUtils.getTempImagePath(activity)
        TakePhotoUtils.openCameraWithOptions(
            activity = activity,
            projectName = (ARouter.getInstance()
                .navigation(ProjectService::class.java) as ProjectService)
                .getProjectName(projectId),
            projectId = projectId,
            moduleAppName = "common",
            isShowAlbum = (photoData.photoSrc == "album&camera"),
            isSave2Album = SettingManager.getInstance().isAutoSaveTakePicture,
            isSave2AppAlbum = SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum,
            cameraFeature = 1,
            photoPath = photoDir,
            maxPhotoNum = 1
        )
    }

    /**
     * 返回语音识别结果
     * @param textResult String
     */
    fun onSpeechResult(textResult: String) {
        val response = JsCallNativeResponse<SpeechResultData>().apply {
            this.data = SpeechResultData().apply { text = textResult }
        }

        speechCallback?.onCallBack(GsonUtil.getGson().toJson(response))
    }

    /**
     * 拍照回调处理
     * @param context Context
     * @param resultCode Int
     * @param data Intent?
     */
    fun onTakePhotoResult(context: Context, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            val cameraResult = data?.getParcelableExtra<CameraResult>("camera_result")
            val photo =
                if (cameraResult?.isAppAlbum == true) { // 保存在相册
                    CameraHelper.buildPhotoInfoList(
                        context,
                        cameraResult,
                        JsUploadPhotoHelper.photoSaveDir
                    )?.getOrNull(0)
                } else { // 拍完立即返回的未经启用app相册情况
                    TakePhotoUtils.copyPhotoToDir(
                        context,
                        photoDir,
                        JsUploadPhotoHelper.photoSaveDir,
                        null
                    )
                }
            if (photo == null) {
                photoCallback?.onCallBack(JsCallNativeHelper.errorResponseJson("photo save failed"))
            } else {
                // photoId is assigned only non-null values, so null means no camera request has
                // been accepted yet.
                if (photoId == null) {
                    photoCallback?.onCallBack(JsCallNativeHelper.errorResponseJson("no id"))
                } else {
                    val task = JsUploadPhotoHelper.toTakePhotoTask(photo)
                    // Stored before replying so that startUpload, called just after, finds the
                    // task.
                    photoTasks[photoId!!] = task
                    // 返回照片信息
                    photoCallback?.onCallBack(
                        JsUploadPhotoHelper.buildTakePhotoSucceedResponse(
                            task
                        )
                    )
                    // 开始上传
                    startUpload(photoId!!)
                }
            }
        } else {
            // Every result code other than RESULT_OK is reported as a cancel, not an error.
            photoCallback?.onCallBack(JsUploadPhotoHelper.buildTakePhotoCancelResponse())
        }
    }

    /**
     * 获取图片服务器信息
     * @param jsonData String
     * @param callBackFunction CallBackFunction
     */
    fun getUploadInfos(jsonData: String, callBackFunction: CallBackFunction) {
        // An empty id list is an error. Ids that have no stored info are simply left out, so the
        // reply can hold fewer items than were asked for.
        val photoIds = jsonData.convertToPhotoIdList()
        if (photoIds.isEmpty()) {
            callBackFunction.onCallBack(JsCallNativeHelper.errorResponseJson("no ids"))
            return
        }
        val infos = uploadInfos.filter { photoIds.contains(it.key) }.values.toList()
        val callbackData = JsUploadPhotoHelper.buildQueryUploadInfoResponse(infos)
        Logger.log("callbackData:$callbackData")
        callBackFunction.onCallBack(callbackData)
    }

    /**
     * 获取图片上传状态
     * @param jsonData String
     * @param callBackFunction CallBackFunction
     */
    fun getUploadStates(jsonData: String, callBackFunction: CallBackFunction) {
        val photoIds = jsonData.convertToPhotoIdList()
        if (photoIds.isEmpty()) {
            callBackFunction.onCallBack(JsCallNativeHelper.errorResponseJson("no ids"))
            return
        }
        // Ids never uploaded have no state entry and are omitted from the reply.
        val states = uploadStates.filter { photoIds.contains(it.key) }.values.toList()
        val callbackData = JsUploadPhotoHelper.buildQueryPhotoStateResponse(states)
        callBackFunction.onCallBack(callbackData)
    }

    /**
     * 上传图片
     * @param context Context
     * @param jsonData String
     * @param callBackFunction CallBackFunction
     */
    fun uploadPhoto(context: Context, jsonData: String, callBackFunction: CallBackFunction) {
        val id = jsonData.convertToPhotoId()
        if (id == null) {
            callBackFunction.onCallBack(JsCallNativeHelper.errorResponseJson("no id"))
            return
        }
        // Network is checked only here. Uploads started from onTakePhotoResult skip this check.
        if (!NetworkUtil.isNetworkConnected(context)) {
            callBackFunction.onCallBack(JsCallNativeHelper.errorResponseJson(context.getString(R.string.no_network)))
            return
        }
        startUpload(id)
        // Success means the upload was started, not finished; the page polls getUploadStates for
        // the outcome.
        callBackFunction.onCallBack(JsCallNativeHelper.successResponseJson())
    }

    private fun startUpload(id: Long) {
        // Marked as uploading before the task lookup, so an id without a task still gets a state
        // of 0 and no thread is started.
        updateUploadState(id, 0)
        photoTasks[id]?.let { task ->
            thread {
                val fileUploadInfos = mutableListOf<FileUploadInfo>().apply {
                    add(
                        FileUploadInfo(
                            task.md5,
                            BaseJsBridgeWebViewFragment.toFilePath(task.localUrl)
                        )
                    )
                }
                // Captured here so the success handler stores the time of this task even if
                // photoTasks changes later.
                val takePhotoTime = task.takePhotoTime
                // Token and host are read when the upload starts, not when the photo was taken.
                FileUploader.UploadBuilder()
                    .setToken(UserSession.getInstance().token)
                    .setHost(CombineNameHelper.getEnterpriseName())
                    .setListener(object : FileUploader.FileUploadListener {
                        override fun onSuccess(md5: String, fileId: String?) {
                            // Records the md5 reported by the uploader along with the capture
                            // time, then marks the state as succeeded.
                            saveUploadInfo(id, md5, takePhotoTime)
                            updateUploadState(id, 1)
                        }

                        override fun onFailure(md5: String?, throwable: Throwable?) {
                            // No info is saved on failure. A retry through uploadPhoto resets the
                            // state to 0.
                            updateUploadState(id, 2)
                        }

                        // Progress and completion are ignored; the state depends only on onSuccess
                        // and onFailure.
                        override fun onProgress(percent: Int) {}

                        override fun onComplete(
                            hasSucceedFile: Boolean,
                            failedMD5s: List<String>?,
                            failedReasons: Map<String, String>?
                        ) {
                        }
                    })
                    .setFileList(fileUploadInfos)
                    .build()
                    .start()
            }
        }
    }
}
