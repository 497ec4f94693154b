/*
 * Hosts a poster editor web page in an embedded JS-bridge web view and lets the user share the
 * result either as an image or as a link. onCreate reads the launch extras, wires the ViewModel
 * observers and builds the bottom bars; choosing a template builds a poster URL and loads the web
 * fragment once, and later template and checkbox changes reach the page through bridge handlers.
 * For a picture share, the page is put into preview mode, and when it calls back with
 * onPageDataReceived the web view is captured to a temp JPEG and the image share bar appears.
 * Every share button sets shareContentType and shareWay before asking the page for its content,
 * and sendData reads both fields to finish a link share and the tracking, so they must be set
 * before the bridge reply arrives.
 */
package cn.nordalix.lorrovex.ui.activity

import app.nodes.adapter.PosterTemplateAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.TitleActivity
import lorrovex.binding.PosterShareWebviewBinding
import cn.nordalix.bizbase.entity.js.biz.PosterDataInfo
import cn.nordalix.bizbase.entity.js.biz.convertToPosterDataInfo
import cn.nordalix.bizbase.util.ClipboardUtils
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.biz.helper.NodePosterHelper
import cn.nordalix.lorrovex.biz.viewmodel.PosterShareViewModel
import cn.nordalix.lorrovex.domain.bo.PosterTemplate
import cn.nordalix.lorrovex.domain.bo.PosterTemplateParam
import cn.nordalix.lorrovex.domain.condition.TaskFilterCondition
import cn.nordalix.publicui.ui.fragment.CommonWebViewFragment
import cn.nordalix.publicui.util.SoftKeyboardHelper
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.fragment.BaseJsBridgeWebViewFragment
import com.github.lzyzsd.jsbridge.BridgeWebView
import app.base2.DefaultValues
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import app.name.UserSession
import share.WeChatShare
import util.DensityUtils
import keyboard.KeyboardUtils
import webview.WebViewScreenshot

class PosterShareWebViewActivity : TitleActivity(),
    BaseJsBridgeWebViewFragment.OnTitleChangeListener,
    CommonWebViewFragment.StatisticsFragmentCallback,
    CommonWebViewFragment.WebDataListener {

    /**
     * Extra keys, request code, page modes, share identifiers and bridge handler names; the
     * handler names must match what the loaded page registers, or the callHandler calls below have
     * no effect on it.
     */
    companion object {
        private const val EXTRA_COMMON_URL = "COMMON_URL"

        /**
         * Passed as the subType of every image share and matched in onActivityResult to route the
         * result to handleShareResult.
         */
        private const val REQUEST_CODE_SHARE = 1001

        /**
         * Values sent to the page in the setMode payload; the creator value returns the page to
         * editing, and the preview value precedes a picture capture.
         */
        private const val MODE_CREATOR = "creater"
        private const val MODE_PREVIEW = "preview"

        private const val SHARE_WAY_WECHAT = "share_wechat"
        private const val SHARE_WAY_WECHAT_CIRCLE = "share_wechat_circle"
        private const val SHARE_WAY_COPY = "share_copy"
        private const val SHARE_WAY_SAVE = "share_save"
        private const val SHARE_WAY_MORE = "share_more"
        private const val SHARE_TYPE_PICTURE = "share_picture"

        /**
         * Handler names used with callHandler: keyboard visibility, report parameters, page mode,
         * and the request for poster content that the page answers through sendData.
         */
        private const val CALLBACK_KEYBOARD_STATE = "keyboardState"
        private const val CALLBACK_SET_REPORT = "setReport"
        private const val CALLBACK_SET_MODE = "setMode"
        private const val CALLBACK_GET_POSTER_CONTENT = "getPosterContent"

        /**
         * Starts the screen with scope ids, a title, optional house and task id lists and a filter
         * condition. An empty list is left out of the bundle entirely, so readIntentExtras then
         * yields null rather than an empty list for it.
         */
        fun launch(
            context: Context,
            groupId: Long,
            teamId: Long,
            projectId: Long,
            title: String,
            houseIdList: List<Long>,
            taskIdList: List<Long>,
            condition: TaskFilterCondition
        ) {
            val intent = Intent(context, PosterShareWebViewActivity::class.java)
            intent.putExtra("GROUP_ID", groupId)
            intent.putExtra("TEAM_ID", teamId)
            intent.putExtra("PROJECT_ID", projectId)
            intent.putExtra("TITLE", title)
            val bundle = Bundle()
            if (!ListUtil.isEmpty(houseIdList)) {
                bundle.putLongArray("house_id_array", houseIdList.toLongArray())
            }
            if (!ListUtil.isEmpty(taskIdList)) {
                bundle.putLongArray("TASK_ID_ARRAY", taskIdList.toLongArray())
            }
            // The condition must be Parcelable; it is read back with getParcelableExtra under the
            // same key.
            bundle.putParcelable("filter_condition", condition)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Template list, selection, parameter values and the loading flag all live in this ViewModel,
     * and every other method reads or writes them through it.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(PosterShareViewModel::class.java) }
    private val viewBinding by lazy { PosterShareWebviewBinding.inflate(layoutInflater) }
    private var webFragment: CommonWebViewFragment? = null
    /**
     * A single fixed temp file that each capture overwrites; all image share buttons read whatever
     * was last captured here.
     */
    private val tempFilePath: String by lazy { FileDirUtil.getTmpDir(this) + "temp_share_pic.jpg" }
    private var templateAdapter: PosterTemplateAdapter? = null
    private var groupId = DefaultValues.LONG_INVALID_NUMBER
    private var teamId = DefaultValues.LONG_INVALID_NUMBER
    private var projectId = DefaultValues.LONG_INVALID_NUMBER
    private var commonUrl = ""
    private var houseIdList: List<Long>? = null
    private var taskIdList: List<Long>? = null
    private var title = ""
    private var hasFixedTitle = false
    private var shareContentType = ""
    private var shareWay = ""
    private var filterCondition: TaskFilterCondition? = null

    /**
     * Copies the launch extras into fields, falling back to the invalid-number default or an empty
     * string when an extra is absent; the two id lists stay null when their arrays were omitted by
     * launch.
     */
    private fun readIntentExtras() {
        groupId = intent?.getLongExtra("GROUP_ID", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        teamId = intent?.getLongExtra("TEAM_ID", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        projectId = intent?.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        commonUrl = intent?.getStringExtra(EXTRA_COMMON_URL) ?: ""
        title = intent?.getStringExtra("TITLE") ?: ""
        houseIdList = intent?.getLongArrayExtra("house_id_array")?.toList()
        taskIdList = intent?.getLongArrayExtra("TASK_ID_ARRAY")?.toList()
        filterCondition = intent?.getParcelableExtra("filter_condition")
    }

    /**
     * Starts the template load before registering observers; LiveData hands its latest value to an
     * observer when it becomes active, so results posted before observe are not lost.
     */
    private fun setupViewModel() {
        viewModel.loadTemplateList(this)

        viewModel.templateList.observe(this) { templates ->
            templates?.let { bindTemplateList(it) }
        }

        // Each new filtered parameter list rebuilds the checkbox row and refreshes the realtime
        // toggle on the link bar.
        viewModel.filteredParamList.observe(this) { params ->
            bindTemplateParams(params)
            updateRealtimeToggle(params!!)
        }

        // A non-null selection builds the poster URL from the current scope ids, parameter values
        // and filter. Only the first selection actually creates the web fragment, because
        // loadWebFragment ignores later URLs.
        viewModel.selectedTemplate.observe(this) { template ->
            template?.let {
                val posterUrl = viewModel.buildPosterUrl(
                    projectId, taskIdList, houseIdList,
                    it, viewModel.paramValues, filterCondition
                )
                loadWebFragment(posterUrl)
            }
        }

        // One loading flag drives a shared loading dialog; the picture capture also sets it to
        // show progress while the screenshot is taken.
        viewModel.loading.observe(this) { loading ->
            if (loading) {
                LoadingDialogManager.getInstance().showLoading(this)
            } else {
                LoadingDialogManager.getInstance().dismiss()
            }
        }
    }

    /**
     * Returns false so the base title activity does not pad the layout for the status bar.
     */
    override fun isStatusBarPaddingEnabled() = false
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        readIntentExtras()
        setupViewModel()
        initViews()
    }

    override fun onStatisticsRefresh() {}

    override fun onStatisticsClosed() {}

    override fun getGroupId(): Long = groupId

    override fun getTeamId(): Long = teamId

    override fun getProjectId(): Long = projectId

    /**
     * Titles reported by the page replace the toolbar text unless hasFixedTitle is set.
     */
    override fun onTitleChanged(title: String?) {
        if (!hasFixedTitle) {
            setTitleText(title)
        }
    }

    /**
     * Returns true so the web fragment skips its own page statistics; share tracking is sent by
     * trackPosterShare instead.
     */
    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    /**
     * The web fragment calls these hooks, which collapse or hide the action bar for its share and
     * settings views.
     */
    override fun onShareRequested() {
        collapseActionBar()
    }

    override fun onSettingsOpened() {
        hideSupportActionBar()
    }

    /**
     * The page's data callback after preview mode is the trigger for capturing the screenshot, so
     * the capture happens only after the page has answered.
     */
    override fun onPageDataReceived(jsonData: String) {
        super<CommonWebViewFragment.WebDataListener>.onPageDataReceived(jsonData)
        shareByPicture()
    }

    /**
     * Answer to fetchPosterContent. For a link share it creates the server-side share and then
     * dispatches on shareWay; for a picture share the image was already sent by the button, so
     * only tracking runs. The content type is then cleared, so a later unsolicited call with
     * nothing pending does no share or tracking.
     */
    override fun sendData(jsonData: String) {
        super<CommonWebViewFragment.WebDataListener>.sendData(jsonData)
        val posterDataInfo = convertToPosterDataInfo(jsonData)
        // Every branch turns the relative path from getShareUrl into a full link by prefixing
        // serverHost: a host H and a path /p become H/p.
        if (shareContentType == "share_url") {
            getShareUrl(posterDataInfo) {
                when (shareWay) {
                    SHARE_WAY_WECHAT -> {
                        shareUrlToWechat(it, posterDataInfo?.main_title, posterDataInfo?.sub_title)
                    }

                    SHARE_WAY_WECHAT_CIRCLE -> {
                        shareUrlToWechatCircle(it, posterDataInfo?.main_title, posterDataInfo?.sub_title)
                    }

                    SHARE_WAY_COPY -> {
                        val shareUrl = UserSession.getInstance().serverHost + it
                        ClipboardUtils.copyToClipboard(this, shareUrl)
                        ToastUtils.showToast(this, R.string.copy_succeed)
                    }

                    SHARE_WAY_MORE -> {
                        val shareUrl = UserSession.getInstance().serverHost + it
                        WeChatShare.shareText(this, shareUrl)
                    }
                }
            }
            // Runs right after getShareUrl is called and does not wait for its callback, so the
            // event is recorded even when offline or when the share fails.
            trackPosterShare(posterDataInfo)
        } else if (shareContentType == SHARE_TYPE_PICTURE) {
            trackPosterShare(posterDataInfo)
        }
        shareContentType = ""
    }

    /**
     * Builds the poster_share event from the current share fields, the checkbox values in
     * paramValues, the selected template id and the titles from the page. A flag shows as the
     * positive label only when its stored value is exactly 1; a missing key gives the negative
     * label.
     */
    private fun trackPosterShare(posterDataInfo: PosterDataInfo?) {
        val properties = HashMap<String, String>()
        // Fixed literal labels are picked by content type; any type other than picture gets the
        // link label, and an unknown shareWay gives an empty string.
        properties["poster_share_type"] = if (shareContentType == SHARE_TYPE_PICTURE) "\u6d77\u62a5" else "\u7f51\u9875"
        properties["poster_share_way"] = when (shareWay) {
            SHARE_WAY_COPY -> "\u590d\u5236\u94fe\u63a5"
            SHARE_WAY_MORE -> "\u66f4\u591a\u5206\u4eab"
            SHARE_WAY_SAVE -> "\u4fdd\u5b58\u5230\u672c\u5730"
            SHARE_WAY_WECHAT_CIRCLE -> "\u5fae\u4fe1\u670b\u53cb\u5708"
            SHARE_WAY_WECHAT -> "\u5fae\u4fe1\u597d\u53cb"
            else -> ""
        }
        properties["is_statistics"] = if (viewModel.paramValues["is_statics"] == 1) "\u662f" else "\u5426"
        properties["is_example"] = if (viewModel.paramValues["is_example"] == 1) "\u662f" else "\u5426"
        properties["is_contact"] = if (viewModel.paramValues["is_contact"] == 1) "\u662f" else "\u5426"
        properties["poster_template_id"] = viewModel.selectedTemplate.value?.id?.toString() ?: ""
        properties["poster_main_title"] = posterDataInfo?.main_title ?: ""
        properties["poster_sub_title"] = posterDataInfo?.sub_title ?: ""
        properties["poster_contact_content"] = posterDataInfo?.contact_content ?: ""
        properties["module_name"] = "nodes_acceptance"
        StatisticsTracker.trackEvent("poster_share", properties)
    }

    /**
     * Results first go to every attached fragment so the web fragment can handle its own requests;
     * only the share request code is then handled here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments?.forEach { pageFragment -> 
            pageFragment.onActivityResult(requestCode, resultCode, data) 
        }
        if (requestCode == REQUEST_CODE_SHARE) {
            handleShareResult(resultCode)
        }
    }

    override fun onBackPressed() {
        handleBackPress()
    }

    /**
     * The realtime option appears only on the link bar, and only when the current template has an
     * is_realtime parameter; its checked state mirrors the stored value.
     */
    private fun updateRealtimeToggle(params: List<PosterTemplateParam>) {
        val hasIsRealtime = params.any { it.name == "is_realtime" }
        viewBinding.shareByUrlBar.cbRealtime.visibility = if (hasIsRealtime) View.VISIBLE else View.GONE
        viewBinding.shareByUrlBar.cbRealtime.isChecked = viewModel.paramValues["is_realtime"] == 1
    }

    /**
     * Clears and rebuilds one checkbox per parameter, so calling it again after a template change
     * leaves no stale boxes; a null list just leaves the row empty.
     */
    private fun bindTemplateParams(params: List<PosterTemplateParam>?) {
        viewBinding.bottomBar.llPosterParam.removeAllViews()
        params?.forEach {
            // is_realtime is skipped here because updateRealtimeToggle shows it separately on the
            // link bar.
            if (it.name == "is_realtime") {
                return@forEach
            }
            val paramCheck = AppCompatCheckBox(this)
            paramCheck.id = it.id
            paramCheck.setTextColor(resources.getColor(R.color.base_text_black_3))
            paramCheck.text = it.remark
            paramCheck.textSize = 14f
            paramCheck.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            paramCheck.setPadding(DensityUtils.dp2px(this, 2f), 0, DensityUtils.dp2px(this, 6f), 0)
            paramCheck.setButtonDrawable(resources.getDrawable(R.drawable.selector_check_box_v2))
            // The initial state is set before the listener is attached, so building the row does
            // not push parameters to the page.
            paramCheck.isChecked = viewModel.paramValues[it.name] == 1
            // A toggle stores 1 or 0 under the parameter name and sends the full parameter set
            // with the template name to the page.
            paramCheck.setOnCheckedChangeListener { _, isChecked ->
                viewModel.paramValues[it.name] = if (isChecked) 1 else 0
                sendReportParams(viewModel.selectedTemplate.value?.name ?: "")
            }
            viewBinding.bottomBar.llPosterParam.addView(paramCheck)
        }
    }

    /**
     * Copies the templates into one list that both the adapter and the click handler index, so a
     * clicked position always maps to the same entry.
     */
    private fun bindTemplateList(templates: List<PosterTemplate>) {
        val templateList = if (!ListUtil.isEmpty(templates)) ArrayList(templates) else ArrayList()
        // The first template's id starts out highlighted, or the invalid default when the list is
        // empty; this only marks the adapter and does not set selectedTemplate.
        val firstTemplateId = templateList.getOrNull(0)?.id ?: DefaultValues.invalidInt
        templateAdapter = PosterTemplateAdapter(firstTemplateId, templateList)
        templateAdapter?.setOnItemClickListener { _, _, position -> selectTemplate(templateList[position]) }
        viewBinding.bottomBar.rvTemplate.adapter = templateAdapter
        viewBinding.bottomBar.rvTemplate.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Order matters: the parameters are filtered and the highlight moved before selectedTemplate
     * is set, which may load the fragment, and the page is then told the new template name.
     */
    private fun selectTemplate(posterTemplate: PosterTemplate) {
        viewModel.filterParams(posterTemplate.id)
        templateAdapter?.setSelectedTemplateId(posterTemplate.id)
        viewModel.selectedTemplate.value = posterTemplate
        sendReportParams(posterTemplate.name)
    }

    /**
     * Sets the title, wires the picture and link entry buttons, resizes a spacer for the soft
     * keyboard and binds the two share bars.
     */
    private fun initViews() {
        initToolbar()
        viewBinding.bottomBar.btnSharePicture.setOnClickListener {
            if (ClickFilter.isFastClick()) return@setOnClickListener
            sendMode(MODE_PREVIEW)
        }

        // The link path swaps the bottom bar for the link bar at once; no page mode change or
        // capture is needed for it.
        viewBinding.bottomBar.btnShareWeb.setOnClickListener {
            if (ClickFilter.isFastClick()) return@setOnClickListener
            viewBinding.bottomBar.root.visibility = View.GONE
            viewBinding.shareByUrlBar.root.visibility = View.VISIBLE
        }
        // Keeps the editor above the keyboard by sizing emptyView and tells the page whether the
        // keyboard is open.
        SoftKeyboardHelper.attach(this, object : SoftKeyboardHelper.SoftKeyboardChangeListener {
            override fun onKeyboardHidden(keyboardHeight: Int) {
                viewBinding.emptyView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0)
                sendKeyboardState(false)
            }

            override fun onKeyboardShown(keyboardHeight: Int) {
                // The spacer is the keyboard height minus the bottom bar height, since the bar
                // already takes that much space: a keyboard of 800 px and a bar of 150 px give
                // 650, and a bar taller than the keyboard gives 0.
                val height = (keyboardHeight - viewBinding.bottomBar.root.height)
                viewBinding.emptyView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    if (height < 0) 0 else height)
                sendKeyboardState(true)
            }
        })
        bindShareButtons()
        bindReportToggles()
    }

    private fun initToolbar() {
        setTitleText(title)
    }

    /**
     * Creates and attaches the fragment only while none exists; later calls, and so later URLs,
     * are ignored.
     */
    private fun loadWebFragment(url: String) {
        if (webFragment == null) {
            // The fragment takes this activity as its statistics callback when it attaches.
            webFragment = CommonWebViewFragment.create(url)
            supportFragmentManager.beginTransaction()
                .replace(R.id.frag_web_view, webFragment!!)
                .commit()
        }
    }

    /**
     * Sends {"is_open": true or false} to the page; it does nothing until the fragment and its web
     * view exist.
     */
    private fun sendKeyboardState(isShow: Boolean) {
        val keyboardContent = mapOf("is_open" to isShow)
        webFragment?.getWebViewOrNull()?.callHandler(CALLBACK_KEYBOARD_STATE, GsonUtil.toJson(keyboardContent)) {  }
    }

    /**
     * Sends every stored parameter as a string plus the template name under tpl. For example,
     * is_example=1, is_contact=0 and template A give
     * {"is_example":"1","is_contact":"0","tpl":"A"}.
     */
    private fun sendReportParams(template: String?){
        val params = HashMap<String, String?>()
        // mapValues is used only for its side effect of filling params; the map it returns is
        // discarded.
        viewModel.paramValues.mapValues { (k, v) ->
            params[k] = v.toString()
        }
        params["tpl"] = template
        webFragment?.getWebViewOrNull()?.callHandler(CALLBACK_SET_REPORT, GsonUtil.toJson(params)) { }
    }

    /**
     * Switches the page between the creator and preview values through the setMode handler.
     */
    private fun sendMode(mode: String) {
        val modeContent = mapOf("mode" to mode)
        webFragment?.getWebViewOrNull()?.callHandler(CALLBACK_SET_MODE, GsonUtil.toJson(modeContent)){}
    }

    /**
     * Each image button sends the last captured file right away, then asks the page for its
     * content; the reply only drives tracking in sendData.
     */
    private fun bindShareButtons() {
        viewBinding.shareByPicBar.shareToWechatText.setOnClickListener {
            shareContentType = SHARE_TYPE_PICTURE
            shareWay = SHARE_WAY_WECHAT
            shareFileToWechat(tempFilePath)
            fetchPosterContent()
        }

        viewBinding.shareByPicBar.shareToWechatCircleText.setOnClickListener {
            shareContentType = SHARE_TYPE_PICTURE
            shareWay = SHARE_WAY_WECHAT_CIRCLE
            shareFileToWechatCircle(tempFilePath)
            fetchPosterContent()
        }

        // Saving goes through the ViewModel instead of a share intent, so it gets no activity
        // result and the page stays in preview mode.
        viewBinding.shareByPicBar.savePicText.setOnClickListener {
            shareContentType = SHARE_TYPE_PICTURE
            shareWay = SHARE_WAY_SAVE
            viewModel.savePoster(this, tempFilePath)
            fetchPosterContent()
        }

        viewBinding.shareByPicBar.moreShareText.setOnClickListener {
            shareContentType = SHARE_TYPE_PICTURE
            shareWay = SHARE_WAY_MORE
            shareViaSystem(tempFilePath)
            fetchPosterContent()
        }

        // Cancel from the image bar must also return the page to creator mode, since the picture
        // path put it into preview.
        viewBinding.shareByPicBar.cancelText.setOnClickListener {
            sendMode(MODE_CREATOR)
            showPosterView()
        }
    }

    /**
     * The realtime box only updates paramValues; getShareUrl passes that map to createPosterShare
     * when the next link is created.
     */
    private fun bindReportToggles() {
        viewBinding.shareByUrlBar.cbRealtime.setOnCheckedChangeListener { _, isChecked ->
            viewModel.paramValues["is_realtime"] = if (isChecked) 1 else 0
        }

        // Link buttons only set the share fields and request the page content; creating and
        // sending the link happens in sendData.
        viewBinding.shareByUrlBar.tvShareToWechat.setOnClickListener {
            shareContentType = "share_url"
            shareWay = SHARE_WAY_WECHAT
            fetchPosterContent()
        }

        viewBinding.shareByUrlBar.tvShareToWechatCircle.setOnClickListener {
            shareContentType = "share_url"
            shareWay = SHARE_WAY_WECHAT_CIRCLE
            fetchPosterContent()
        }

        viewBinding.shareByUrlBar.tvCopyLink.setOnClickListener {
            shareContentType = "share_url"
            shareWay = SHARE_WAY_COPY
            fetchPosterContent()
        }

        viewBinding.shareByUrlBar.tvMoreShare.setOnClickListener {
            shareContentType = "share_url"
            shareWay = SHARE_WAY_MORE
            fetchPosterContent()
        }

        // Cancel from the link bar only restores the bottom bar, because the link path never
        // changed the page mode.
        viewBinding.shareByUrlBar.tvCancel.setOnClickListener {
            showPosterView()
        }
    }

    /**
     * Returns to the editing layout: bottom bar shown, both share bars hidden.
     */
    private fun showPosterView() {
        viewBinding.bottomBar.root.visibility = View.VISIBLE
        viewBinding.shareByPicBar.root.visibility = View.GONE
        viewBinding.shareByUrlBar.root.visibility = View.GONE
    }

    /**
     * Returns silently if the fragment has no web view. Otherwise it shows loading and captures
     * after a 500 ms delay posted on the web view.
     */
    private fun shareByPicture() {
        val webView = webFragment?.getWebView() ?: return
        viewModel.loading.value = true
        webView.postDelayed({ captureAndShare(webView) }, 500)
    }

    /**
     * Writes the web view image to tempFilePath. On success it hides loading and swaps the bottom
     * bar for the image share bar; on failure it shows an error toast and hides loading.
     */
    private fun captureAndShare(webView: BridgeWebView) {
        WebViewScreenshot.captureToFile(this, webView, tempFilePath) { success ->
            if (success) {
                viewModel.loading.value = false
                viewBinding.bottomBar.root.visibility = View.GONE
                viewBinding.shareByPicBar.root.visibility = View.VISIBLE
            } else {
                ToastUtils.showToast(this, R.string.node_poster_share_by_pic_error)
                viewModel.loading.value = false
            }
        }
    }

    /**
     * Shares the image through the generic share path with no target component; an empty path does
     * nothing.
     */
    private fun shareViaSystem(filePath: String) {
        if (TextUtils.isEmpty(filePath)) {
            return
        }
        WeChatShare.shareImage(this, filePath, subType = REQUEST_CODE_SHARE)
    }

    /**
     * The two targeted variants pass an explicit WeChat package and activity so the image goes
     * straight to the chat or timeline screen.
     */
    private fun shareFileToWechat(filePath: String) {
        if (TextUtils.isEmpty(filePath)) {
            return
        }
        WeChatShare.shareImage(this, filePath, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", REQUEST_CODE_SHARE)
    }

    private fun shareFileToWechatCircle(filePath: String) {
        if (TextUtils.isEmpty(filePath)) {
            return
        }
        WeChatShare.shareImage(this, filePath, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", REQUEST_CODE_SHARE)
    }

    /**
     * The first text argument becomes the share title and the second the description; at the call
     * site these are the page's main title and subtitle.
     */
    private fun shareUrlToWechat(relativePath: String?, wechatShareContent: String?, wechatShareTitle: String?) {
        if (TextUtils.isEmpty(relativePath)) {
            ToastUtils.showToast(this, R.string.share_failed)
            return
        }
        val shareUrl = UserSession.getInstance().serverHost + relativePath
        // The two link methods differ only in the final share argument, 0 here and 1 in
        // shareUrlToWechatCircle.
        val shareTitle = wechatShareContent ?: ""
        val shareDescription = wechatShareTitle ?: ""
        val thumbUrl = NodePosterHelper.getPosterSettingCompanyUrl()
        // The share is sent from inside the image-load callback, so it waits until the company
        // thumbnail has loaded; if the load fails it is sent without the thumbnail.
        ImageLoader.loadIntoTarget(this, thumbUrl, object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                WeChatShare.shareWebpage(this@PosterShareWebViewActivity, shareUrl, shareTitle, shareDescription,
                        bitmap, R.drawable.ic_launcher, 0)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                WeChatShare.shareWebpage(this@PosterShareWebViewActivity, shareUrl, shareTitle, shareDescription,
                        null, R.drawable.ic_launcher, 0)
            }
        })
    }

    /**
     * Same flow as shareUrlToWechat: toast on an empty path, build the full URL, then share after
     * the company thumbnail loads or fails.
     */
    private fun shareUrlToWechatCircle(relativePath: String?, wechatShareContent: String?, wechatShareTitle: String?) {
        if (TextUtils.isEmpty(relativePath)) {
            ToastUtils.showToast(this, R.string.share_failed)
            return
        }
        val shareUrl = UserSession.getInstance().serverHost + relativePath
        val shareTitle = wechatShareContent ?: ""
        val shareDescription = wechatShareTitle ?: ""
        val thumbUrl = NodePosterHelper.getPosterSettingCompanyUrl()
        ImageLoader.loadIntoTarget(this, thumbUrl, object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                WeChatShare.shareWebpage(this@PosterShareWebViewActivity, shareUrl, shareTitle, shareDescription,
                        bitmap, R.drawable.ic_launcher, 1)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                WeChatShare.shareWebpage(this@PosterShareWebViewActivity, shareUrl, shareTitle, shareDescription,
                        null, R.drawable.ic_launcher, 1)
            }
        })
    }

    /**
     * When offline it shows the no-network dialog and sends nothing, so sendData never runs and
     * the pending share fields remain until the next button press.
     */
    private fun fetchPosterContent() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            DialogUtils.showNoNetworkDialog(this)
            return
        }
        // Requests the poster content with no payload; the result arrives asynchronously through
        // sendData.
        webFragment?.getWebViewOrNull()?.callHandler(CALLBACK_GET_POSTER_CONTENT, null) { }
    }

    /**
     * Creates a share record for the current scope, template, page content, filter and parameters,
     * then passes the returned relative path to callback. An empty path gives a failure toast, and
     * when offline the callback never runs.
     */
    private fun getShareUrl(posterDataInfo: PosterDataInfo?, callback: (url: String) -> Unit) {
        if (!NetworkUtil.isNetworkConnected(this)) {
            DialogUtils.showNoNetworkDialog(this)
            return
        }
        // The catch covers only exceptions thrown synchronously by createPosterShare, and shows
        // the same failure toast.
        try {
            viewModel.createPosterShare(
                this,
                projectId,
                houseIdList ?: ArrayList(),
                taskIdList ?: ArrayList(),
                viewModel.selectedTemplate.value,
                posterDataInfo,
                filterCondition,
                viewModel.paramValues
            ) { shareUrl ->
                if (!TextUtils.isEmpty(shareUrl)) {
                    callback(shareUrl)
                } else {
                    ToastUtils.showToast(this, R.string.share_failed)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToast(this, R.string.share_failed)
        }
    }

    /**
     * Hides the soft keyboard before finishing so it is not left open over the previous screen.
     */
    private fun exitWithResult() {
        KeyboardUtils.hideSoftInput(this, rootLayout)
        finish()
    }

    private fun handleBackPress() {
        exitWithResult()
    }

    /**
     * A successful share returns the page to creator mode and restores the editing layout; a
     * cancelled result shows the failure toast, and any other code is ignored.
     */
    private fun handleShareResult(resultCode: Int) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                sendMode(MODE_CREATOR)
                showPosterView()
            }
            Activity.RESULT_CANCELED -> {
                ToastUtils.showToast(this, R.string.share_failed)
            }
            else -> {}
        }
    }

    /**
     * The toolbar home button goes through onBackPressed, so it closes the screen the same way as
     * the system back key.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
