package cn.nordalix.widget.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.MimeTypeMap
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import app.base2.BaseApplication
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.entity.js.JsCallNativeMessage
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.bizbase.util.JsCallNativeHelper
import cn.nordalix.bizbase.util.LocaleUtils
import cn.nordalix.bizbase.util.PermissionHelper
import cn.nordalix.brirevio.util.FileChooseHelper
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.R
import cn.nordalix.widget.TakePhotoUtils

import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.growingio.android.sdk.autotrack.inject.DialogInjector
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import com.growingio.android.sdk.autotrack.inject.WebViewInjector

import net.jalvovia.HttpUtils
import logging.Logger

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream

/**
 * Subclasses must implement initData and handleJsMessage; getWebView, loadUrl and postUrl throw if
 * called before onCreateView or after onDestroy, because the WebView is null then.
 */
abstract class BaseJsBridgeWebViewFragment : BaseFragment() {

    /**
     * Not registered directly: updateTitle finds it by casting the fragment's context, so the
     * hosting activity must implement it to be told of title changes.
     */
    interface OnTitleChangeListener {
        /**
         * 当页面 title 有变更时会调用此方法
         */
        fun onTitleChanged(title: String?)
    }

    /**
     * The only handler registered on the bridge, so H5 must use this name for every call to
     * native.
     */
    private val jsHandlerName = "jsCallNative"

    /**
     * Pending answer for the page's file input; each stored callback is answered once, with URIs
     * or with null, and then cleared so a later chooser starts fresh.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Set just before the camera is started and read back by the request-code-111 branch of
     * onActivityResult.
     */
    private var photoPath: String? = null

    private lateinit var webViewRoot: FrameLayout
    /**
     * Nullable because destroyWebView sets it to null after destroying it.
     */
    private var webView: BridgeWebView? = null
    lateinit var progressBar: ProgressBar
    lateinit var emptyView: TextView
    lateinit var toolbar: RelativeLayout
    lateinit var backButton: RelativeLayout
    lateinit var titleView: TextView
    /**
     * While false, updateTitle always hides the toolbar.
     */
    private var showTitleOnBack = false
    /**
     * Canonical-path prefixes checked by isAllowedFile; while this list is empty, no localhost
     * request is intercepted.
     */
    private val allowedPaths = mutableListOf<String>()

    /**
     * The WebView is built in code with the fragment's context and added to fl_webview_root rather
     * than inflated from the layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_base_js_bridge_webview, container, false)
        webViewRoot = view.findViewById(R.id.fl_webview_root)!!
        webView = BridgeWebView(requireContext())
        webViewRoot.addView(webView)
        progressBar = view.findViewById(R.id.pb_loading)!!
        emptyView = view.findViewById(R.id.tv_empty_view)!!
        toolbar = view.findViewById(R.id.rl_toolbar)!!
        backButton = view.findViewById(R.id.rl_back)!!
        titleView = view.findViewById(R.id.tv_title)!!
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyWebView()
    }

    /**
     * initWebView must run before initData, so any URL the subclass loads there already gets the
     * clients, the bridge handler and the settings.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWebView()
        initData()
        clearUploadTmpDir()
    }

    /**
     * 获取用于存储 H5 上传的文件的临时路径
     */
    private fun getUploadTmpPath(context: Context): String {
        // With a base dir of "/data/files", for example, this gives
        // "/data/files/webview_upload_tmp/"; camera photos are written here and the folder is
        // deleted each time the view is created.
        return "${FileDirUtil.getBaseDir(context)}${File.separator}webview_upload_tmp${File.separator}".apply { FileUtil.mkParentDirs(this) }
    }

    /**
     * 子类提供初始化数据的方法
     */
    protected abstract fun initData()

    /**
     * 处理 H5 调用 native 方法时的消息
     */
    abstract fun handleJsMessage(message: JsCallNativeMessage, function: CallBackFunction)

    private fun initWebView() {
        webView?.settings?.apply {
            domStorageEnabled = true
            // An https page may not load http subresources.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            allowFileAccess = true
            setGeolocationEnabled(true)
        }
        webView?.webChromeClient = object : WebChromeClient() {

            // The answer waits for the runtime location permission. If the fragment has no
            // activity, PermissionHelper is never asked and the callback is not invoked here.
            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                getActivity()?.let {
                    PermissionHelper.applyLocationPermissions(it, {
                        callback?.invoke(origin, true, true)
                    }, {
                        callback?.invoke(origin, false, false)
                    })
                }
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }

            // Once camera and audio are granted, every resource the page asked for is granted. On
            // denial a toast is shown and the default handling runs. getActivity()!! throws if the
            // fragment is detached.
            override fun onPermissionRequest(request: PermissionRequest?) {
                PermissionHelper.applyCameraAndRecordAudioPermissions(getActivity()!!, {
                    request?.grant(request.resources)
                }, {
                    ToastUtils.showToast(activity, R.string.please_allow_camera_and_record_audio_permission)
                    super.onPermissionRequest(request)
                })
            }

            // Returning true claims the request, so the stored callback must later be answered by
            // one of the clearing or delivering paths.
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
                this@BaseJsBridgeWebViewFragment.filePathCallback = filePathCallback
                showFileChooserDialog(fileChooserParams)
                return true
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
                super.onProgressChanged(view, newProgress)
            }

            // The title is read back from the view rather than taken from the parameter, and both
            // the title and the URL are logged.
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                Logger.log("title:${view?.title},url:${view?.url}")
                updateTitle(view, view?.title)
            }
        }

        webView?.registerHandler(jsHandlerName) { data, function ->
            handleJsCallNative(data, function)
        }

        // Long presses are consumed, so the WebView shows no default long-press behaviour.
        webView?.setOnLongClickListener { true }

        webView?.let { bridgeWebView ->
            bridgeWebView.webViewClient = object : BridgeWebViewClient(bridgeWebView) {

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    return if (url.startsWith("yy://return/") || url.startsWith("yy://")) {
                        super.shouldOverrideUrlLoading(view, url)
                    } else if (!url.startsWith("http")) {
                        // js打开scheme形式的app跳转
                        try {
                            val data = Uri.parse(url)
                            val intent = Intent(Intent.ACTION_VIEW, data)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            startActivity(intent)
                        } catch (e: Exception) {

                        }

                        true
                    } else {
                        super.shouldOverrideUrlLoading(view, url)
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // The progress bar is shown on every page start and hidden again in
                    // onPageFinished.
                    progressBar.visibility = View.VISIBLE
                }

                override fun onPageFinished(view: WebView, url: String?) {
                    super.onPageFinished(view, url)
                    progressBar.visibility = View.GONE
                }

                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    super.onReceivedError(view, request, error)
                    // Only main-frame failures blank the page; failed images or scripts leave it
                    // as it is.
                    if (request.isForMainFrame) {
                        showLoadError(view, request.url.toString())
                    }
                }

                override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    // From M on, the WebResourceRequest overload above reports errors, so this
                    // legacy overload returns early to avoid showing the error twice.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        return
                    }
                    showLoadError(view, failingUrl)
                }

                override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
                    val allowed = url.startsWith("https://localhost") && allowedPaths.isNotEmpty()
                    if (allowed) {
                        try {
                            val filePath = url.substringAfter("https://localhost")
                            val file = File(filePath).canonicalFile
                            if (isAllowedFile(file) && file.exists()) {
                                Logger.log("shouldInterceptRequest = $url")
                                val bis = BufferedInputStream(FileInputStream(file))
                                val extension = MimeTypeMap.getFileExtensionFromUrl(url)
                                return WebResourceResponse(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension), "UTF-8", bis)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    return super.shouldInterceptRequest(view, url)
                }
            }
        }
        // Back steps through the WebView's history, not the fragment back stack.
        backButton.setOnClickListener {
            ViewClickInjector.viewOnClick(null, it)
            webView?.goBack()
        }
    }

    /**
     * js call native 时的处理
     */
    private fun handleJsCallNative(data: String?, function: CallBackFunction?) {
        Logger.log("js call native")
        val message = JsCallNativeHelper.parseCallMessage(data)
        // When the parsed message has no action, the call is only logged and H5 gets no callback.
        // Otherwise function!! throws if the bridge passed no callback.
        if (message.action == null) {
            Logger.error("js call native error")
        } else {
            handleJsMessage(message!!, function!!)
        }
    }

    /**
     * 向 H5 发送 native 方法已执行但没有返回数据时的默认返回信息
     */
    fun sendDefaultResponse(function: CallBackFunction) {
        // Lets H5 handlers that expect a reply complete when native has nothing to return.
        function.onCallBack("call native succeed, default response data from Android")
    }

    /**
     * 获取 WebView 实例对象
     */
    fun getWebView(): BridgeWebView {
        return webView!!
    }

    fun getWebViewOrNull(): BridgeWebView? {
        return webView
    }

    fun loadUrl(url: String) {
        val targetUrl = buildUrlWithParams(url)
        // The autotrack injector is notified first, then the real load runs with the
        // lang-augmented URL.
        WebViewInjector.webkitWebViewLoadUrl(getWebView(), targetUrl)
        getWebView().loadUrl(targetUrl)
    }

    private fun buildUrlWithParams(url: String): String {
        val params = HashMap<String, String>()
        val context = BaseApplication.getProtectedContext()
        // Adds a lang parameter holding Locale.toString() of the current locale, e.g. "zh_CN", to
        // every URL loaded or posted through this fragment.
        params["lang"] = LocaleUtils.getCurrentLocale(context).toString()
        return HttpUtils.buildUrl(url, params)
    }

    /**
     * 清除 filePathCallback 的回调
     */
    private fun clearFilePathCallback() {
        // Passing null tells the WebView that the file selection was cancelled.
        if (filePathCallback != null) {
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
        }
    }

    /**
     * Web 页面弹出文件选择框, 选择相应类型文件
     *
     * @param params FileChooserParams
     */
    private fun showFileChooserDialog(params: WebChromeClient.FileChooserParams) {
        // The order of this array fixes the positions 0 to 3 handled in the click listener below.
        val fileSources = arrayOf(
            getString(R.string.take_photo),
            getString(R.string.photo_app_album),
            getString(R.string.photo_system_album),
            getString(R.string.file)
        )
        val builder = AlertDialog.Builder(requireContext())
        builder.setItems(fileSources) { dialog, position ->
            DialogInjector.dialogOnClick(null, dialog, position)
            val acceptTypes = params.acceptTypes
            val acceptTypeList = parseMimeTypes(acceptTypes)
            val mode = params.mode
            // True only in multiple-selection mode; the app album then allows up to 25 picks,
            // otherwise 1.
            val isCaptureEnabled = mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE

            when (position) {
                0 -> {
                    //相机
                    photoPath = createTmpPhotoPath()
                    TakePhotoUtils.takePhoto(requireContext(), this@BaseJsBridgeWebViewFragment, photoPath)
                }
                1 -> {
                    //相册
                    TakePhotoUtils.openAppAlbum(
                        requireActivity(),
                        if (isCaptureEnabled) 25 else 1,
                        isCrop = false
                    )
                }
                2 -> {
                    //系统相册
                    TakePhotoUtils.pickImages(requireActivity(), "")
                }
                3 -> {
                    //文件
                    PermissionHelper.applyCameraAndRecordAudioPermissions(requireActivity(), {
                        // Request code 143 is matched in onActivityResult, which turns the chosen
                        // documents into URIs.
                        FileChooseHelper.openDocumentPicker(getActivity(), 143, acceptTypeList, true)
                    }, {
                        clearFilePathCallback()
                    })
                }
            }
        }
        // Without a cancelable dialog, a back press or outside tap would close it without
        // answering filePathCallback; here only an item or Cancel can close it.
        builder.setCancelable(false)
        builder.setNegativeButton(R.string.cancel) { dialog, which ->
            DialogInjector.dialogOnClick(null, dialog, which)
            clearFilePathCallback()
            dialog.dismiss()
        }
        // The source dialog appears only after camera permission is granted; on denial the page's
        // request is answered with null.
        PermissionHelper.applyCameraPermissions(requireActivity(), {
            builder.show()
        }, {
            clearFilePathCallback()
            ToastUtils.showToast(getActivity(), R.string.please_allow_camera_permission)
        })
    }

    /**
     * 页面加载出错时显示空页面，点击后重新加载
     */
    private fun showLoadError(view: WebView?, url: String?) {
        // The page body is blanked through a javascript: URL so the empty view replaces the
        // content. Tapping it hides the view and reloads the failing URL, or "" when the URL is
        // null.
        emptyView.visibility = View.VISIBLE
        if (view != null) {
            WebViewInjector.webkitWebViewLoadUrl(view, "javascript:document.body.innerHTML=\" \"")
            view.loadUrl("javascript:document.body.innerHTML=\" \"")
        }
        emptyView.setOnClickListener {
            ViewClickInjector.viewOnClick(null, it)
            emptyView.visibility = View.GONE
            webView?.let { target ->
                val targetUrl = url ?: ""
                WebViewInjector.webkitWebViewLoadUrl(target, targetUrl)
                target.loadUrl(targetUrl)
            }
        }
    }

    /**
     * A single comma-joined entry is split first. Entries starting with "." are mapped through
     * MimeTypeMap, and extensions with no known type are dropped. Other entries are kept as they
     * are. For example, [".jpg,.png"] becomes ["image/jpeg", "image/png"].
     */
    private fun parseMimeTypes(acceptTypes: Array<String>): List<String> {
        val parsedMimeTypes = ArrayList<String>()
        val acceptTypeList = if (acceptTypes.size == 1 && acceptTypes[0].contains(",")) {
            acceptTypes[0].split(",").toList()
        } else {
            acceptTypes.toList()
        }
        val map = MimeTypeMap.getSingleton()
        acceptTypeList.forEach {
            if (it.trim().startsWith(".")) {
                val extension = it.trim().substring(1)
                val mimeType = map.getMimeTypeFromExtension(extension)
                if (mimeType != null && !parsedMimeTypes.contains(mimeType)) {
                    parsedMimeTypes.add(mimeType)
                }
            } else {
                if (map.getExtensionFromMimeType(it) != null && !parsedMimeTypes.contains(it)) {
                    parsedMimeTypes.add(it)
                } else {
                    parsedMimeTypes.add(it)
                }
            }
        }
        return parsedMimeTypes
    }

    /**
     * 生成拍照用的临时图片路径
     *
     * @return 临时图片的路径
     */
    private fun createTmpPhotoPath(): String {
        val uploadTmpPath = getUploadTmpPath(requireContext())
        // Names look like "<millis>_tmp.jpg", so each capture gets its own file in the upload
        // folder.
        return File(uploadTmpPath, "${System.currentTimeMillis()}_tmp.jpg").path
    }

    /**
     * Each handled request code ends by delivering URIs to filePathCallback or by clearing it.
     * Codes not listed leave it untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            111 -> {
                if (resultCode == Activity.RESULT_OK && filePathCallback != null) {
                    // Delivers the photo file written at photoPath. photoPath!! throws if the
                    // fragment was recreated and the field was lost.
                    val uri = Uri.fromFile(File(photoPath!!))
                    filePathCallback?.onReceiveValue(arrayOf(uri!!))
                    filePathCallback = null
                } else {
                    clearFilePathCallback()
                }
            }
            103 -> {
                run {
                    // A missing intent or photo list leaves the run block, so the
                    // clearFilePathCallback after it answers null. Result codes 101 and 102
                    // deliver the entries whose files still exist, possibly none. The return skips
                    // that trailing clear.
                    data ?: return@run
                    val list = data.getParcelableArrayListExtra<PhotoInfo>("media_info_array_list")
                            ?: return@run

                    val uriList = ArrayList<Uri>()
                    list.forEach {
                        if (FileUtil.isExistingFile(it.path)) {
                            uriList.add(Uri.fromFile(File(it.path)))
                        }
                    }

                    when (resultCode) {
                        101,
                        102 -> {
                            filePathCallback?.onReceiveValue(uriList.toTypedArray())
                            filePathCallback = null
                        }
                        else -> {
                            clearFilePathCallback()
                        }
                    }
                    return
                }
                clearFilePathCallback()
            }
            143 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val selectFiles = FileChooseHelper.getFilesFromIntent(getActivity(), data)
                    if (selectFiles != null) {
                        val fileList = mutableListOf<File>()
                        for (file in selectFiles) {
                            // Only existing regular files are kept, so the page can receive an
                            // empty array when none of them survive.
                            if (file != null && file.exists() && file.isFile) {
                                fileList.add(file)
                            }
                        }
                        val uriList = fileList.map { Uri.fromFile(it) }
                        filePathCallback?.onReceiveValue(uriList.toTypedArray())
                        filePathCallback = null
                    } else {
                        clearFilePathCallback()
                    }
                } else {
                    clearFilePathCallback()
                }
            }
            112 -> {
                if (resultCode == Activity.RESULT_OK) {
                    when {
                        // A single data URI takes priority. A multi-selection arrives as clipData,
                        // and an empty clipData is treated as a cancel.
                        data?.data != null -> {
                            val result = data.data
                            filePathCallback?.onReceiveValue(arrayOf(result!!))
                            filePathCallback = null
                        }
                        data?.clipData != null -> {
                            val clipData = data.clipData
                            val count = clipData!!.itemCount
                            if (count > 0) {
                                val uriList = (0 until count).map { clipData.getItemAt(it).uri }.toList()
                                filePathCallback?.onReceiveValue(uriList.toTypedArray())
                                filePathCallback = null
                            } else {
                                clearFilePathCallback()
                            }
                        }
                        else -> {
                            clearFilePathCallback()
                        }
                    }
                } else {
                    clearFilePathCallback()
                }
            }
        }
    }

    private fun clearUploadTmpDir() {
        try {
            //清除上传H5生成的临时文件夹
            val uploadTmpPath = getUploadTmpPath(requireContext())
            // Failures are only printed, so view creation goes on even if old files could not be
            // removed.
            FileUtil.deleteRecursive(File(uploadTmpPath))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Must be called before the page requests localhost URLs under this path. Entries are compared
     * after canonicalising, so trailing slashes do not matter.
     */
    fun addAllowedPath(path: String) {
        allowedPaths.add(path)
    }

    private fun isAllowedFile(file: File): Boolean {
        val filePath = file.canonicalPath
        return allowedPaths.any {
            val base = File(it).canonicalPath
            // A base of "/data/files/" canonicalises to "/data/files": "/data/files/a.html"
            // matches through the separator-ended prefix, while "/data/files2/a.html" does not.
            filePath == base || filePath.startsWith(base.trimEnd(File.separatorChar) + File.separator)
        }
    }

    private fun destroyWebView() {
        if (webView == null) {
            return
        }
        try {
            val parentView = webView?.parent
            // Detaching from the parent before destroy(); the field is nulled even when teardown
            // throws, so later getWebView calls fail instead of reaching a destroyed view.
            if (parentView != null) {
                (parentView as ViewGroup).removeView(webView)
            }
            webView?.removeAllViews()
            webView?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        webView = null
    }

    /**
     * Open so subclasses can replace the toolbar logic. In the base version the toolbar shows the
     * title only when showTitleOnBack is set and the WebView has history to go back to.
     */
    open fun updateTitle(view: WebView?, title: String?) {
        if (showTitleOnBack) {
            if (view?.canGoBack() == true) {
                toolbar.visibility = View.VISIBLE
                titleView.text = title
            } else {
                toolbar.visibility = View.GONE
            }
        } else {
            toolbar.visibility = View.GONE
        }
        if (title != null) {
            val listener = context as? OnTitleChangeListener
            listener?.onTitleChanged(title)
        }
    }

    fun postUrl(url: String, postData: ByteArray) {
        val targetUrl = buildUrlWithParams(url)
        // Uses the same lang-augmented URL as loadUrl and notifies the autotrack injector before
        // posting.
        WebViewInjector.webkitWebViewPostUrl(getWebView(), targetUrl, postData)
        getWebView().postUrl(targetUrl, postData)
    }

    companion object {
        /**
         * 本地文件路径转为可被拦截的 localhost 地址
         */
        fun toLocalHostUrl(filePath: String): String {
            return "https://localhost$filePath"
        }

        /**
         * localhost 地址还原为本地文件路径
         */
        fun toFilePath(localHostPath: String): String {
            // Reverses toLocalHostUrl; a string without the prefix is returned unchanged, because
            // substringAfter falls back to the whole input.
            return localHostPath.substringAfter("https://localhost")
        }
    }
}
