/*
 * Hosts a web page that renders a poster from a chosen template and lets the user share it either
 * as a captured picture or as a link created on the server. The template list, the parameter list,
 * the selected template and a loading flag come from PosterShareViewModel as observed values.
 * Selecting a template builds the page URL and loads it into a single CommonWebViewFragment.
 * Native code calls page handlers for mode, report, keyboard state and poster content, and gets
 * page data back through the WebDataListenerV2 callbacks. Each share button stores shareType and
 * shareWay before asking the page for content, so onPageDataUpdated knows whether to fetch a link
 * and which channel to use; it clears shareType afterwards.
 */
package cn.nordalix.prirerio.ui.activity

import app.prirerio.adapter.PosterTemplateAdapter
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
import cn.nordalix.bizbase.entity.js.biz.PosterDataInfo
import cn.nordalix.bizbase.entity.js.biz.convertToPosterDataInfo
import cn.nordalix.bizbase.util.ClipboardUtils
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.biz.helper.OwnerPosterHelper
import cn.nordalix.prirerio.biz.viewmodel.PosterShareViewModel
import cn.nordalix.prirerio.domain.bo.PosterTemplate
import cn.nordalix.prirerio.domain.bo.PosterTemplateParam
import cn.nordalix.prirerio.domain.condition.TaskFilterCondition
import cn.nordalix.publicui.ui.fragment.CommonWebViewFragment
import cn.nordalix.publicui.util.SoftKeyboardHelper
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.fragment.BaseJsBridgeWebViewFragment
import com.github.lzyzsd.jsbridge.BridgeWebView
import app.base2.DefaultValues
import app.ui.binding.PosterShareWebviewBinding
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager
import app.name.UserSession
import share.WeChatShare
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import util.DensityUtils
import keyboard.KeyboardUtils
import webview.WebViewScreenshot

class PosterShareWebViewActivity : TitleActivity(), BaseJsBridgeWebViewFragment.OnTitleChangeListener,
    CommonWebViewFragment.StatisticsFragmentCallback, CommonWebViewFragment.WebDataListenerV2 {
    /**
     * Holds "share_picture", "share_url" or "". Every share button sets it before calling
     * requestPosterContent, and onPageDataUpdated and trackShareEvent read it; onPageDataUpdated
     * resets it to "" after each update.
     */
    private var shareType = "" // 分享方式 图片 链接
    /**
     * Picks the channel inside onPageDataUpdated and the label in trackShareEvent. Unlike
     * shareType it is never reset, so it keeps the value from the last button pressed.
     */
    private var shareWay = "" // 分享渠道 微信好友  朋友圈
    companion object {
        /**
         * The extra keys written here must match the ones read in initData. Empty id lists are not
         * put at all, so initData then reads null for them rather than an empty array.
         */
        fun start(context: Context, groupId: Long, teamId: Long, projectId: Long, title: String,
                  houseIdList: List<Long>, taskIdList: List<Long>, condition: TaskFilterCondition) {
            val intent = Intent(context, PosterShareWebViewActivity::class.java).apply {
                putExtra("GROUP_ID", groupId)
                putExtra("TEAM_ID", teamId)
                putExtra("PROJECT_ID", projectId)
                putExtra("TITLE", title)
                putExtras(Bundle().apply {
                    if (!ListUtil.isEmpty(houseIdList)) putLongArray("house_id_array", houseIdList.toLongArray())
                    if (!ListUtil.isEmpty(taskIdList)) putLongArray("TASK_ID_ARRAY", taskIdList.toLongArray())
                    putParcelable("filter_condition", condition)
                })
            }
            context.startActivity(intent)
        }
    }

    /**
     * Each id starts as the invalid marker and keeps it when the intent lacks the extra;
     * getGroupId, getTeamId and getProjectId hand these values to the fragment callbacks.
     */
    private var groupId = DefaultValues.LONG_INVALID_NUMBER
    private var teamId = DefaultValues.LONG_INVALID_NUMBER
    private var projectId = DefaultValues.LONG_INVALID_NUMBER
    private var title = ""
    private var houseIdArray: List<Long>? = null
    private var taskIdArray: List<Long>? = null
    private var taskFilterCondition: TaskFilterCondition? = null
    private val viewModel: PosterShareViewModel by lazy { ViewModelProviders.of(this).get(PosterShareViewModel::class.java) }
    private var webFragment: CommonWebViewFragment? = null
    /**
     * One fixed file is reused for every capture. sharePicture overwrites it, and all four picture
     * share actions read from it, so it holds the most recent capture.
     */
    private val tmpPicPath: String by lazy { FileDirUtil.getTmpDir(this@PosterShareWebViewActivity) + "temp_share_pic.jpg" }
    private val binding: PosterShareWebviewBinding by lazy { PosterShareWebviewBinding.inflate(layoutInflater) }
    private var templateAdapter: PosterTemplateAdapter? = null


    private var commonUrl = ""
    private var titleFixed = false

    override fun onTitleChanged(title: String?) { // 修改标题的回调
        // While titleFixed is true, page titles are ignored and the title from the intent stays on
        // the toolbar.
        if (titleFixed) return
        setTitleText(title)
    }

    override fun onSettingsOpened() {
        hideSupportActionBar()
    }

    override fun onShareRequested() {
        collapseActionBar()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super runs first, and then every attached fragment receives the result as well. Only
        // request code 1001, the code the picture share helpers pass, reaches onShareResult.
        super.onActivityResult(requestCode, resultCode, data)
        // 分发给子 Fragment
        supportFragmentManager.fragments.takeIf { it.isNotEmpty() }?.forEach { it.onActivityResult(requestCode, resultCode, data) }
        if (requestCode == 1001) onShareResult(resultCode)
    }

    override fun onBackPressed() {
        onBackPressedAction()
    }

    private fun onBackPressedAction() {
        exitWithResult()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before initData, because the observers registered there
        // touch binding views, and loadWebPage needs the frag_web_view container to exist.
        setContentView(binding.root)
        initData()
        initView()
    }

    override fun isStatusBarPaddingEnabled(): Boolean {
        return false
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getProjectId(): Long {
        return projectId
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    private fun initData() {
        intent?.run {
            groupId = getLongExtra("GROUP_ID", DefaultValues.LONG_INVALID_NUMBER)
            teamId = getLongExtra("TEAM_ID", DefaultValues.LONG_INVALID_NUMBER)
            projectId = getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
            commonUrl = getStringExtra("COMMON_URL") ?: ""
            title = getStringExtra("TITLE") ?: ""
            houseIdArray = getLongArrayExtra("house_id_array")?.toList()
            taskIdArray = getLongArrayExtra("TASK_ID_ARRAY")?.toList()
            taskFilterCondition = getParcelableExtra("filter_condition")
        }
        // The list is requested before the observers are registered. LiveData hands its latest
        // value to a newly added observer, so a result that arrives in between is still delivered.
        viewModel.loadTemplateList(this@PosterShareWebViewActivity)
        // A null list is skipped, so the template strip keeps whatever it showed before.
        viewModel.templateList.observe(this){ res-> res?.let { setupTemplateList(it) } }
        viewModel.displayParams.observe(this){ params-> onTemplateParamsChanged(params) }
        // Each new selected template goes to loadPreviewUrl; a null template is ignored there.
        viewModel.selectedTemplate.observe(this){ template-> loadPreviewUrl(template) }
        // true shows the shared loading dialog and false dismisses it. prepareSharePicture and
        // sharePicture post these values.
        viewModel.loadingState.observe(this){
            toggleLoadingDialog(it)
        }
    }

    private fun initView() {
        initToolbar()

        binding.llBottom.sharePictureButton.setOnClickListener {
            // This only tells the page to switch to "preview" mode. The picture panel appears
            // later, in sharePicture, after page data has arrived and the capture has succeeded.
            if (!ClickFilter.isFastClick()) { // 防止快速点击
                setShareMode("preview")
            }
        }
        binding.llBottom.shareWebButton.setOnClickListener {
            // The link panel is shown directly, with no call to the page. No link exists yet; one
            // is created only after a link button is pressed.
            if (!ClickFilter.isFastClick()) { // 防止快速点击
                binding.llBottom.root.visibility = View.GONE
                binding.llShareUrl.root.visibility = View.VISIBLE
            }
        }

        SoftKeyboardHelper.attach(this, object : SoftKeyboardHelper.SoftKeyboardChangeListener {
            override fun onKeyboardHidden(softKeyboardHeight: Int) {
                // The spacer collapses to zero height and the page is told that the keyboard has
                // closed.
                binding.viewEmpty.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0)
                // 传递给h5
                sendKeyboardState(false)
            }

            override fun onKeyboardShown(softKeyboardHeight: Int) {
                // The spacer fills only the part of the keyboard that the edit panel does not
                // already cover. For example, a 800 px keyboard and a 300 px panel give a 500 px
                // spacer. A 900 px panel gives 0, never a negative height.
                var spaceHeight = softKeyboardHeight - binding.llBottom.root.height
                spaceHeight = if (spaceHeight < 0) 0 else spaceHeight
                binding.viewEmpty.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, spaceHeight)
                // 传递给h5
                sendKeyboardState(true)
            }
        })
        // Picture shares start the external share first and then request poster content. In
        // onPageDataUpdated a "share_picture" type leads only to trackShareEvent, so these buttons
        // never create a link.
        binding.llSharePic.shareToWechatText.setOnClickListener { // 分享图片 微信好友
            shareType = "share_picture"
            shareWay = "share_wechat"
            launchWechatFriend(tmpPicPath)
            // 如果分享成功，会在 activityResult 里面处理
            requestPosterContent()
        }

        binding.llSharePic.shareToWechatCircleText.setOnClickListener { // 分享图片 朋友圈
            shareType = "share_picture"
            shareWay = "share_wechat_circle"
            launchWechatTimeline(tmpPicPath)
            requestPosterContent()
        }

        binding.llSharePic.savePicText.setOnClickListener { // 分享图片 保存到本地
            shareType = "share_picture"
            shareWay = "share_save"
            // Saving hands the same temporary file to the view model instead of opening a share
            // screen.
            viewModel.saveImage(this@PosterShareWebViewActivity,tmpPicPath)
            requestPosterContent()
        }

        binding.llSharePic.moreShareText.setOnClickListener { // 分享图片 更多分享
            shareType = "share_picture"
            shareWay = "share_more"
            shareToSystem(tmpPicPath)
            requestPosterContent()
        }

        binding.llSharePic.cancelText.setOnClickListener {
            // The page goes back to "creater" mode and the template panel is shown again, the same
            // two steps onShareResult takes after a successful share.
            setShareMode("creater")
            showPreviewPanel()
        }

        binding.llShareUrl.realtimeCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.paramValues.put("is_realtime", if (isChecked) 1 else 0)
        }

        binding.llShareUrl.shareToWechatText.setOnClickListener { // 分享链接 微信好友
            // Link buttons only record the type and channel and then ask for page content. The
            // link is created and shared later, in onPageDataUpdated through getShareUrl.
            shareType = "share_url"
            shareWay = "share_wechat"
            requestPosterContent()
        }

        binding.llShareUrl.shareToWechatCircleText.setOnClickListener { // 分享链接 朋友圈
            shareType = "share_url"
            shareWay = "share_wechat_circle"
            requestPosterContent()
        }

        binding.llShareUrl.copyLinkText.setOnClickListener { // 分享链接 复制链接
            shareType = "share_url"
            shareWay = "share_copy"
            requestPosterContent()
        }

        binding.llShareUrl.moreShareText.setOnClickListener { // 分享链接 更多分享
            shareType = "share_url"
            shareWay = "share_more"
            requestPosterContent()
        }

        binding.llShareUrl.cancelText.setOnClickListener { // 链接 底部 返回
            // Returns to the template panel without changing the page mode, because opening the
            // link panel did not change it.
            showPreviewPanel()
        }
    }

    private fun initToolbar() {
        setTitleText(title)
    }

    private fun setupTemplateList(templates: List<PosterTemplate>) {
        // The input is copied into a non-null list that backs both the adapter and the click
        // handler, so a position always indexes the same list. The first template's id is
        // highlighted, or the invalid marker when the list is empty. This method does not set
        // selectedTemplate.
        val tpls: ArrayList<PosterTemplate> = arrayListOf<PosterTemplate>().apply { if(!ListUtil.isEmpty(templates)) addAll(templates) }
        val selectedId = tpls.getOrNull(0)?.id?:DefaultValues.INTEGER_INVALID_NUMBER
        templateAdapter = PosterTemplateAdapter(selectedId, tpls).apply {
            // A click runs the full selection through selectTemplate, not just the highlight.
            setOnItemClickListener { _, _, position ->
                selectTemplate(tpls[position])
            }
        }
        binding.llBottom.templateList.adapter = templateAdapter
        binding.llBottom.templateList.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
    }


    /**
     * The fragment is created and attached only once. It takes this activity as its callback when
     * it attaches, which routes page titles and page data here.
     */
    private fun loadWebPage(url: String) {
        if(webFragment == null){
            webFragment = CommonWebViewFragment.create(url)
            supportFragmentManager.beginTransaction().apply{
                webFragment?.run {
                    replace(R.id.frag_web_view, this)
                    commit()
                }
            }
        }

    }

    private fun onTemplateParamsChanged(params: List<PosterTemplateParam>?) {
        // The checkboxes are rebuilt first and then the realtime box is updated.
        // updateRealtimeCheckbox needs a non-null list.
        buildParamCheckboxes(params)
        updateRealtimeCheckbox(params!!)
    }

    private fun loadPreviewUrl(template: PosterTemplate?) {
        template?.let {
            // The URL is built from the project, the id lists, the template, the current
            // paramValues and the filter condition as they stand at the moment the template is
            // selected.
            loadWebPage(viewModel.buildPosterUrl(projectId, taskIdArray, houseIdArray, it, viewModel.paramValues, taskFilterCondition))
        }
    }

    private fun selectTemplate(template: PosterTemplate) {
        // Order: first the parameters are filtered for the template, then the adapter highlight
        // moves. Setting selectedTemplate then notifies the observer from initData, which calls
        // loadPreviewUrl. Last, the page gets a report with the template name and the current
        // parameter values.
        viewModel.filterParamsByTemplate(template.id)
        templateAdapter?.setSelectedId(template.id)
        viewModel.selectedTemplate.value = template
        sendReport(template.name)
    }

    private fun toggleLoadingDialog(show: Boolean) {
        if (show) {
            LoadingDialogManager.getInstance().showLoading(this@PosterShareWebViewActivity)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }






    /**
     * 向js发送键盘状态
     */
    private fun sendKeyboardState(isOpen: Boolean) {
        val map = hashMapOf<String, Boolean>()
        map["is_open"] = isOpen
        // Nothing is sent while the fragment or its web view is missing. The payload is a JSON
        // object with a single is_open flag, and the reply is discarded.
        webFragment?.getWebViewOrNull()?.callHandler("keyboardState", GsonUtil.toJson(map)) {
            onKeyboardStateReply(it)
        }
    }

    /**
     * 向js发送当前模板及参数
     */
    private fun sendReport(templateName: String) {
        val jsTrackMap = hashMapOf<String, String>()
        val paramsMap = viewModel.paramValues.toMutableMap()
        // Every parameter value becomes a string, and "tpl" is added last, so it would replace a
        // parameter with that same name. For example, is_contact=1 and is_example=0 with template
        // "A" give is_contact "1", is_example "0" and tpl "A".
        paramsMap.forEach { jsTrackMap.put(it.key, it.value.toString()) }
        jsTrackMap["tpl"] = templateName
        webFragment?.getWebViewOrNull()?.callHandler("setReport", GsonUtil.toJson(jsTrackMap)) {
            onReportReply(it)
        }
    }

    /**
     * 向js发送照片分享的模块，创建者 预览
     */
    private fun setShareMode(modeString: String) {
        val map = hashMapOf<String, String>()
        map["mode"] = modeString
        // Called with "preview" from the picture button and with "creater" when returning. The
        // reply is ignored.
        webFragment?.getWebViewOrNull()?.callHandler("setMode", GsonUtil.toJson(map)) {
            onModeReply(it)
        }
    }

    /**
     * js 接收回调
     */
    private fun onReportReply(rtn: String) = Unit

    private fun onModeReply(rtn: String) = Unit

    private fun onKeyboardStateReply(rtn: String) = Unit

    private fun trackShareEvent(posterDataInfo: PosterDataInfo?) {
        val properties = HashMap<String, String>()
        // Any shareType other than "share_picture", including "", is tracked as a web page share.
        // A shareWay outside the listed values gets an empty label.
        properties["poster_share_type"] = if (shareType == "share_picture") "海报" else "网页"
        properties["poster_share_way"] = when (shareWay) {
            "share_wechat" -> "微信好友"
            "share_wechat_circle" -> "微信朋友圈"
            "share_more" -> "更多分享"
            "share_copy" -> "复制链接"
            "share_save" -> "保存到本地"
            else -> ""
        }
        val isStatis = viewModel.paramValues["is_statics"]
        // A flag counts as yes only when its value is exactly 1. A 0, any other number or a
        // missing key gives no. For example, is_statics=1 with is_example missing tracks
        // is_statistics as yes and is_example as no.
        properties["is_statistics"] = if (isStatis == 1) "是" else "否"
        val isDefault = viewModel.paramValues["is_example"]
        properties["is_example"] = if (isDefault == 1) "是" else "否"
        val isContack = viewModel.paramValues["is_contact"]
        properties["is_contact"] = if (isContack == 1) "是" else "否"
        // The template id as text, or "" when no template has been selected yet.
        properties["poster_template_id"] = when (val selectedTemplate = viewModel.selectedTemplate.value) {
            null -> ""
            else -> selectedTemplate.id.toString()
        }
        properties["poster_main_title"] = posterDataInfo?.main_title ?: ""
        properties["poster_sub_title"] = posterDataInfo?.sub_title ?: ""
        properties["poster_contact_content"] = posterDataInfo?.contact_content ?: ""
        properties["module_name"] = "owner_inspection"
        StatisticsTracker.trackEvent("poster_share", properties)
    }



    private fun prepareSharePicture() { // 获得h5的数据之后 -(形成的图片)- 继续进行分享
        // If no web view is available, no capture takes place and no loading dialog is shown.
        val webView = webFragment?.getWebViewOrNull() ?: return
        viewModel.loadingState.postValue(true)
        // The capture runs 500 ms later on the web view's queue, after the loading flag has been
        // posted. sharePicture clears the flag on both outcomes.
        webView.postDelayed({ sharePicture(webView) }, 500)

    }

    private fun sharePicture(webView: BridgeWebView) {
        // On success the template panel is swapped for the picture share panel. On failure a toast
        // appears and the current panel stays.
        WebViewScreenshot.captureToFile(this, webView, tmpPicPath) { success: Boolean ->
            if (success) {
                viewModel.loadingState.postValue(false)
                binding.llBottom.root.visibility = View.GONE
                binding.llSharePic.root.visibility = View.VISIBLE
            } else {
                ToastUtils.showToast(this@PosterShareWebViewActivity, R.string.owner_poster_share_by_pic_error)
                viewModel.loadingState.postValue(false)
            }
        }
    }

    /**
     * 分享到系统(更多分享)
     */
    private fun shareToSystem(url: String?) {
        // An empty path returns silently with no toast, unlike the link helpers.
        if (TextUtils.isEmpty(url)) {
            return
        }
        // Passes the same request code 1001 but no target package, so the system chooses the
        // receiving app.
        WeChatShare.shareImage(this@PosterShareWebViewActivity, url!!, subType = 1001)
    }

    /**
     * 分享图片到微信好友
     */
    private fun launchWechatFriend(shareUrl: String?) {
        if (TextUtils.isEmpty(shareUrl)) {
            return
        }
        // Targets a fixed package and activity class. launchWechatTimeline uses the same package
        // and differs only in the activity class.
        WeChatShare.shareImage(this@PosterShareWebViewActivity, shareUrl!!, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", 1001)
    }

    /**
     * 分享图片到微信朋友圈
     */
    private fun launchWechatTimeline(shareUrl: String?) {
        if (TextUtils.isEmpty(shareUrl)) {
            return
        }
        WeChatShare.shareImage(this@PosterShareWebViewActivity, shareUrl!!, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", 1001)
    }

    private fun updateRealtimeCheckbox(params: List<PosterTemplateParam>) {
        // The box is visible only when the template's parameters include is_realtime, and it is
        // checked only when paramValues holds 1 for it. Setting isChecked runs the listener from
        // initView only when the state changes, and that listener writes the matching 1 or 0 back.
        val hasRealtime = params.any { it.name == "is_realtime" }
        binding.llShareUrl.realtimeCheckBox.visibility = if (hasRealtime) View.VISIBLE else View.GONE
        val checked = viewModel.paramValues["is_realtime"] == 1
        binding.llShareUrl.realtimeCheckBox.isChecked = checked
    }

    private fun buildParamCheckboxes(params: List<PosterTemplateParam>?) {
        // Old boxes are removed first, so switching templates never stacks boxes. is_realtime is
        // skipped because it has its own box in the link panel.
        binding.llBottom.posterParamLayout.removeAllViews()
        params?.forEach { param ->
            if (param.name == "is_realtime") return@forEach
            val checkBox = AppCompatCheckBox(this@PosterShareWebViewActivity).apply {
                id = param.id
                val textColor = resources.getColor(
                        R.color.base_text_black_3)
                setTextColor(textColor)
                text = param.remark
                textSize = 14f
                layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                )
                setPadding(DensityUtils.dp2px(context, 2f), 0,
                        DensityUtils.dp2px(context, 6f), 0)
                buttonDrawable = context.resources.getDrawable(R.drawable.selector_check_box_v2)
                // The initial state is set before the listener is attached, so building the boxes
                // writes no values and sends no report. Only user toggles do.
                isChecked = viewModel.paramValues[param.name] == 1
                setOnCheckedChangeListener { buttonView, isChecked ->
                    viewModel.paramValues[param.name] = if (isChecked) 1 else 0
                    // The report uses the current template name, or "" when no template is
                    // selected.
                    sendReport((viewModel.selectedTemplate.value as? PosterTemplate)?.name ?: "")
                }
            }
            binding.llBottom.posterParamLayout.addView(checkBox)
        }
    }

    /**
     * The template panel becomes the only visible panel; the picture and link panels are hidden.
     */
    private fun showPreviewPanel() {
        binding.llBottom.root.visibility = View.VISIBLE
        binding.llSharePic.root.visibility = View.GONE
        binding.llShareUrl.root.visibility = View.GONE
    }

    private fun shareImageToWechat(shareUrl: String?, title: String?, desc: String?) {
        // An empty link shows a share failure toast. Otherwise the server host is prefixed by
        // plain concatenation, with no separator added.
        if (TextUtils.isEmpty(shareUrl)) {
            ToastUtils.showToast(this@PosterShareWebViewActivity, R.string.share_failed)
            return
        }
        val url = UserSession.getInstance().serverHost + shareUrl
        // 获取图片
        ImageLoader.loadIntoTarget(this, OwnerPosterHelper.getPosterSettingCompanyUrl(),
                object : SimpleTarget<Bitmap>() {
                    // The share waits until the company thumbnail bitmap has loaded; when it fails
                    // to load, onLoadFailed shares with the launcher icon instead. The final 0 is
                    // the only argument that differs from shareImageToTimeline.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        WeChatShare.shareWebpage(this@PosterShareWebViewActivity, url, title
                                ?: "", desc
                                ?: "", resource, R.drawable.ic_launcher, 0)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        WeChatShare.shareWebpage(this@PosterShareWebViewActivity, url, title ?: "", desc ?: "", null, R.drawable.ic_launcher, 0)
                    }
                })
    }

    private fun shareImageToTimeline(shareUrl: String?, title: String?, desc: String?) {
        // Uses the same empty check, host prefix and thumbnail fallback as shareImageToWechat, but
        // posts to the timeline channel.
        if (TextUtils.isEmpty(shareUrl)) {
            ToastUtils.showToast(this@PosterShareWebViewActivity, R.string.share_failed)
            return
        }
        val url = UserSession.getInstance().serverHost + shareUrl
        // 获取图片
        ImageLoader.loadIntoTarget(this, OwnerPosterHelper.getPosterSettingCompanyUrl(),
                object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        WeChatShare.shareWebpage(this@PosterShareWebViewActivity, url, title?:"", desc?:"", resource, R.drawable.ic_launcher, 1)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        WeChatShare.shareWebpage(this@PosterShareWebViewActivity, url, title?:"", desc?:"", null, R.drawable.ic_launcher, 1)
                    }
                })
    }
    /**
     * 收起键盘并退出
     */
    private fun exitWithResult() {
        // The keyboard is hidden first, while the activity's views are still attached.
        KeyboardUtils.hideSoftInput(this, rootLayout)
        finish()
    }

    private fun requestPosterContent() {
        // Without a network, a dialog appears and the page is not asked for content. shareType and
        // shareWay then keep the values the button set.
        if (NetworkUtil.isNetworkConnected(this)) {
            webFragment?.getWebViewOrNull()?.callHandler("getPosterContent", null) {
                onPosterContentReply(it)
            }
        } else {
            DialogUtils.showNoNetworkDialog(this)
        }
    }

    /**
     * js 接收回调
     */
    private fun onPosterContentReply(rtn: String) = Unit

    /**
     * 请求生成分享链接，成功后回调
     */
    private fun getShareUrl(info: PosterDataInfo?, callback: (String) -> Unit) {
        // Null id lists become empty lists. The selected template and paramValues are read at call
        // time. An empty link shows a toast and skips the callback. The try covers only exceptions
        // thrown while createPosterShare itself runs.
        if (NetworkUtil.isNetworkConnected(this)) {
            try {
                viewModel.createPosterShare(this@PosterShareWebViewActivity, projectId, houseIdArray
                        ?: ArrayList(), taskIdArray
                        ?: ArrayList(), viewModel.selectedTemplate.value, info, taskFilterCondition,
                        viewModel.paramValues) { shareUrl ->
                    if (!TextUtils.isEmpty(shareUrl)) {
                        callback(shareUrl)
                    } else {
                        ToastUtils.showToast(this@PosterShareWebViewActivity, R.string.share_failed)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showToast(this@PosterShareWebViewActivity, R.string.share_failed)
            }
        } else {
            DialogUtils.showNoNetworkDialog(this)
        }
    }

    private fun onShareResult(resultCode: Int) {
        // RESULT_OK returns to creator mode and the template panel, and RESULT_CANCELED shows a
        // failure toast. Any other result code does nothing.
        when (resultCode) {
            Activity.RESULT_OK -> {
                setShareMode("creater")
                showPreviewPanel()
            }
            Activity.RESULT_CANCELED -> ToastUtils.showToast(this@PosterShareWebViewActivity, R.string.share_failed)
        }
    }

    override fun onStatisticsClosed() {}

    override fun getTeamId(): Long {
        return teamId
    }

    override fun onStatisticsRefresh() {}

    override fun getGroupId(): Long {
        return groupId
    }

    override fun onPageDataReceived(jsonData: String) { // 数据回调分享
        // The interface's default handling runs first. After that, every piece of received page
        // data starts a capture, whatever shareType is.
        super<CommonWebViewFragment.WebDataListenerV2>.onPageDataReceived(jsonData)
        prepareSharePicture() // 生成图片
    }

    override fun onPageDataUpdated(jsonData: String) {
        super<CommonWebViewFragment.WebDataListenerV2>.onPageDataUpdated(jsonData)
        // May be null, so the titles passed on below can be null too; the share helpers replace
        // them with "".
        val posterDataInfo = convertToPosterDataInfo(jsonData) // 带有分享信息的海报数据
        if(shareType == "share_url"){ // 分享链接
            // The created link is dispatched by shareWay: both chat channels share a web page
            // card, "share_more" sends the host-prefixed link as text, and "share_copy" copies it
            // and shows a toast.
            getShareUrl(posterDataInfo) { shareUrl -> // 拿到了 shareUrl
                when (shareWay) {
                    "share_wechat" -> shareImageToWechat(shareUrl, posterDataInfo?.main_title, posterDataInfo?.sub_title)
                    "share_wechat_circle" -> shareImageToTimeline(shareUrl, posterDataInfo?.main_title, posterDataInfo?.sub_title)
                    "share_more" -> WeChatShare.shareText(this@PosterShareWebViewActivity, UserSession.getInstance().serverHost + shareUrl)
                    "share_copy" -> {
                        val copyUrl = UserSession.getInstance().serverHost + shareUrl
                        ClipboardUtils.copyToClipboard(this@PosterShareWebViewActivity, copyUrl)
                        ToastUtils.showToast(this@PosterShareWebViewActivity, R.string.copy_succeed)
                    }
                }
            }
            // Tracking runs right after the link is requested, without waiting for the link to
            // arrive.
            trackShareEvent(posterDataInfo) // 埋点
        } else if(shareType == "share_picture"){ // 分享图片
            trackShareEvent(posterDataInfo) // 埋点
        }
        // shareType is cleared after every update, so a later update with no new button press
        // neither creates a link nor tracks anything.
        shareType = ""
    }
}
