/*
 * Hosts a form for recording one inspection issue. The Epoxy controller redraws its rows from each
 * AddIssueState, and every row edit or result from another screen is written back through
 * AddIssueViewModel and then flagged by markStateChanged. Launch data arrives through the argument
 * bundle built by newInstance and is read in onViewCreated, where restoreFormState seeds the view
 * model with area, check item path and photos before the submit button is added. Pressing submit
 * runs validateAndSubmit, which requires a check item key and an area; saveIssue then builds the
 * issue, its detail and its attachment records from one timestamp, queues uploads, sends an
 * analytics event and finishes the activity. The fields mCheckItemKey and mAreaClass hold the
 * current selection outside the view model state, so each must be kept in step with the path text
 * shown for it.
 */
package cn.nordalix.lorrovex.ui.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import app.base2.DefaultValues
import util.DensityUtils
import app.name.UserSession
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssue
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssueAttachment
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssueDetail
import cn.nordalix.brirevio.helper.AttachmentDisplayHelper
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.biz.helper.ConditionSettingHelper
import cn.nordalix.lorrovex.biz.helper.IssueRecheckHelper
import cn.nordalix.lorrovex.biz.helper.IssueSyncHelper
import cn.nordalix.lorrovex.biz.helper.NodeAcceptanceNavigator
import cn.nordalix.lorrovex.biz.viewmodel.AddIssueState
import cn.nordalix.lorrovex.biz.viewmodel.AddIssueViewModel
import cn.nordalix.lorrovex.domain.bo.TaskInfoBo
import cn.nordalix.lorrovex.domain.bo.getTaskId
import cn.nordalix.lorrovex.ui.activity.AddIssueActivity
import cn.nordalix.lorrovex.ui.epoxy.view.OwnerSuggestTipTextRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRow
import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueCheckItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextRow
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicSpaceModel
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.StringUtils
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController
import cn.nordalix.widget.media.PlayerSettings
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState

class AddIssueFragment : BaseEpoxyFragment() {

    companion object {
        val tag: String = AddIssueFragment::class.java.simpleName

        /**
         * Builds the fragment with an argument bundle, putting each argument only when it is
         * non-null. The keys used here must match the ones onViewCreated reads back; renaming one
         * side alone silently drops that value.
         */
        fun newInstance(taskInfo: TaskInfoBo?, areaId: Long?, checkItemKey: String?
        , mediaInfoArrayList: ArrayList<PhotoInfo>?): AddIssueFragment {
            val fragment = AddIssueFragment()
            val bundle = Bundle()
            if (taskInfo != null) {
                bundle.putSerializable("TASK_INFO", taskInfo)
            }
            if (areaId != null) {
                bundle.putLong("AREA_ID", areaId)
            }
            if (checkItemKey != null) {
                bundle.putString("CHECK_ITEM_KEY", checkItemKey)
            }
            if (mediaInfoArrayList != null) {
                bundle.putParcelableArrayList("media_info_array_list", mediaInfoArrayList)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Filled from the arguments in onViewCreated; mAreaClass is set later, either by
     * restoreFormState from mAreaId or by the area dialog.
     */
    private var mTaskInfo: TaskInfoBo? = null
    private var mAreaId: Long? = null
    private var mCheckItemKey: String? = null
    private var mAreaClass: AreaClass? = null
    private var mediaInfoList: ArrayList<PhotoInfo>? = null

    private val viewModel: AddIssueViewModel by fragmentViewModel()
    /**
     * Starts at the invalid marker and keeps it when no task info was passed, which makes
     * onViewCreated close the screen.
     */
    private var mProjectId: Long = DefaultValues.LONG_INVALID_NUMBER
    /**
     * An empty UUID is treated as missing task data in onViewCreated, just like an invalid project
     * id.
     */
    private var mTaskUuid = ""

    /**
     * The issue is handed to the view model before the host activity finishes, so the save call is
     * made while the fragment is still attached. The result carries RESULT_OK and the chosen
     * area's id, which is null if no area was set.
     */
    private fun submitIssue(issue: NodeIssue, detail: NodeIssueDetail, attachmentList: List<NodeIssueAttachment>) {
        viewModel.saveIssue(issue, detail, attachmentList)
        (activity as? AddIssueActivity)?.setResultAndFinish(Activity.RESULT_OK, mAreaClass?.id)
    }

    /**
     * The project and task checks run before restoreFormState and initBottomLayout, so a screen
     * missing either value shows an error toast, closes, and never reaches the view model or gets
     * a submit button.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTaskInfo = arguments?.getSerializable("TASK_INFO") as? TaskInfoBo
        mAreaId = arguments?.getLong("AREA_ID")
        mCheckItemKey = arguments?.getString("CHECK_ITEM_KEY")
        mProjectId = mTaskInfo?.projectId ?: DefaultValues.LONG_INVALID_NUMBER
        mTaskUuid = mTaskInfo?.taskUuid ?: ""
        mediaInfoList = arguments?.getParcelableArrayList("media_info_array_list")

        if (mProjectId == DefaultValues.LONG_INVALID_NUMBER || TextUtils.isEmpty(mTaskUuid)) {
            ToastUtils.showToast(context, R.string.load_data_error)
            activity?.finish()
            return
        }

        restoreFormState()
        initBottomLayout()
    }

    /**
     * Reports whether markStateChanged has run at least once since the view model was created;
     * before that the LiveData value is null, which is read as false.
     */
    fun isSubmitEnabled(): Boolean = viewModel.stateLiveData.value ?: false

    /**
     * Checks run in order: the fast-click filter, then the check item key, then the area. Only the
     * first missing field is reported, with its label inserted into the shared "input first"
     * message.
     */
    private fun validateAndSubmit(state: AddIssueState) {
        if (ClickFilter.isFastClick()) return
        if (TextUtils.isEmpty(mCheckItemKey)) {
            val warnInfo = String.format(resources.getString(R.string.node_task_need_input_first), resources.getString(R.string.check_item))
            ToastUtils.showToast(context, warnInfo)
            return
        }
        if (mAreaClass == null) {
            val warnInfo = String.format(resources.getString(R.string.node_task_need_input_first), resources.getString(R.string.node_add_issue_area))
            ToastUtils.showToast(context, warnInfo)
            return
        }
        saveIssue(state)
    }

    /**
     * Each state emission rebuilds the whole row list, so rows read their text and colors from
     * addIssueState while their listeners write changes back through the view model. Every
     * listener that changes data also calls markStateChanged.
     */
    override fun createController(): MvRxEpoxyController {
        return simpleController(viewModel) { addIssueState ->
            add(BasicIssueCheckItemViewModel().apply {
                id("check_item")
                setClickable(true)
                setKeyRequired(false)
                setNameTitle(getString(R.string.check_item))
                setNoResultHintText(resources.getString(R.string.please_select))
                setResultText(addIssueState.checkItemWholePath)
                setLastItem(false)
                setListener { selectCheckItem() }
                setCustomListener { showCheckItemDetail() }
            })

            // The photo row starts from the view model's photo list, and each add or remove
            // replaces that list with a fresh copy.
            add(BasicAddPhotoRowModel().apply {
                id("picture")
                nameTitle(getString(R.string.node_add_issue_photo))
                config(PlayerSettings().apply {
                    muted = true
                    retryCount = 50
                    step = 5
                    fullscreen = false
                    showProgress = true
                    showTitle = true
                })
                showAlbum(true)
                cameraFeature(3)
                moduleLocalName("nodes_acceptance")
                resourceType(1)
                resourceBizType(1)
                photoInfos(addIssueState.photoInfoList)
                projectId(mProjectId)
                onPhotoCountChangeListener(object : BasicAddPhotoRow.OnPhotoCountChangeListener {
                    override fun onPhotoCountChanged(photoInfoList: List<PhotoInfo>, isCountChanged: Boolean) {
                        viewModel.setPhotoInfoList(photoInfoList.toMutableList())
                        markStateChanged()
                    }
                })
            })

            add(BasicIssueEditTextRowModel().apply {
                id("issue_desc")
                title(getString(R.string.node_add_issue_desc))
                resultText(addIssueState.desc)
                clickable(true)
                noResultHintText(resources.getString(R.string.node_add_issue_desc_hint))
                // Tapping the description opens a separate editor with the current text, check
                // item and selected photos; the edited text returns through onActivityResult.
                onDescriptionChanged(OnModelClickListener<BasicIssueEditTextRowModel, BasicIssueEditTextRow> { model, _, _, _ ->
                    if (ClickFilter.isFastClick()) return@OnModelClickListener
                    NodeAcceptanceNavigator.editIssueDesc(requireActivity(), model.resultText, null, mCheckItemKey, viewModel.getSelectedPhotos())
                })
                recognizeAudioTextEnable(true)
                onAudioRecognizedListener(object : BasicIssueEditTextRow.AudioRecognizedListener {
                    override fun onRecognized(newResultText: String) {
                        viewModel.setDesc(newResultText)
                        markStateChanged()
                    }
                })
            })

            add(BasicSelectItemRowModel().apply {
                id("condition")
                setHint(resources.getString(R.string.node_issue_condition))
                setChecked(false)
                // The condition options and their colors both come from the project's condition
                // settings, and the index picked is turned into a condition by setCondition.
                setSelectedItems(ConditionSettingHelper.buildItems(mProjectId))
                setItems(ConditionSettingHelper.buildColorItems(context, mProjectId))
                setTextColor(addIssueState.conditionTextColor)
                setBackgroundColor(addIssueState.condition)
                setEnabled(true)
                setListener(object : BasicSelectItemRow.OnSelectListener {
                    override fun onSelected(currentItemIndex: Int) {
                        viewModel.setCondition(context, mProjectId, currentItemIndex)
                        markStateChanged()
                    }
                })
            })

            addIssueState.labelClsList?.forEach { checkItemLabel ->
                //缺陷条件在条件栏位呈现, 不在自定义栏位出现
                if (checkItemLabel.name != resources.getString(R.string.node_issue_condition)) {
                    // Without a check item the value is null, so the row shows its hint. With a
                    // key but no matching label entry the row shows "--" instead.
                    val checkItemLabelValue = if (TextUtils.isEmpty(mCheckItemKey)) {
                        null
                    } else {
                        viewModel.findCategoryLabelMap(mCheckItemKey, checkItemLabel.id)?.label_name
                                ?: "--"
                    }

                    add(BasicIssueItemViewModel().apply {
                        // The id includes the label id so each label gets its own row in the list.
                        id("label_cl_${checkItemLabel.id}")
                        enabled(false)
                        isKeyRequired(false)
                        title(checkItemLabel.name)
                        noResultHintText(resources.getString(R.string.node_please_select_check_item))
                        resultText(checkItemLabelValue)
                        clickable(false)
                    })
                }
            }

            add(BasicIssueItemViewModel().apply {
                id("area")
                enabled(true)
                isKeyRequired(false)
                title(getString(R.string.node_add_issue_area))
                noResultHintText(resources.getString(R.string.please_select))
                resultText(addIssueState.areaPath)
                clickable(true)
                // The area can only be changed through showAreaDialog, which updates both
                // mAreaClass and the displayed path.
                listener { showAreaDialog() }
            })

            add(BasicIssueEditTextRowModel().apply {
                id("suggestion")
                title(getString(R.string.node_add_issue_suggestion))
                resultText(addIssueState.issueSuggest)
                clickable(true)
                noResultHintText(resources.getString(R.string.node_add_issue_suggestion_hint))
                onDescriptionChanged(OnModelClickListener<BasicIssueEditTextRowModel, BasicIssueEditTextRow> { model, _, _, _ ->
                    openRectificationInput(model.resultText)
                })
                recognizeAudioTextEnable(true)
                onAudioRecognizedListener(object : BasicIssueEditTextRow.AudioRecognizedListener {
                    override fun onRecognized(newResultText: String) {
                        viewModel.setIssueSuggest(newResultText)
                        markStateChanged()
                    }
                })
            })

            // The tip row is added only while the chosen condition counts as serious for this
            // project, so it appears and disappears as the condition changes.
            if (ConditionSettingHelper.isSerious(requireContext(), mProjectId, addIssueState.condition)) {
                add(OwnerSuggestTipTextRowModel().apply {
                    id("suggestion_tip")
                })
            }

            // The recheck selector and the space above it appear only for tasks that
            // IssueRecheckHelper reports as repaired; otherwise state.recheck stays as the view
            // model left it and saveIssue stores that value, or 0 when it is null.
            if (IssueRecheckHelper.isTaskRepaired(mTaskUuid)) {
                add(BasicSpaceModel().apply {
                    id("space")
                    heightInDp(10f)
                })
                add(BasicSelectItemRowModel().apply {
                    id("recheck")
                    setHint(resources.getString(R.string.node_recheck))
                    setChecked(false)
                    setSelectedItems(IssueRecheckHelper.getRecheckStatusItems(requireContext()))
                    setItems(IssueRecheckHelper.getRecheckStatusColors())
                    setBackgroundColor(addIssueState.recheck)
                    setEnabled(true)
                    setMultiSelect(true)
                    setTextColor(addIssueState.recheckTextColor)
                    setListener(object : BasicSelectItemRow.OnSelectListener {
                        override fun onSelected(currentItemIndex: Int) {
                            viewModel.setRecheck(currentItemIndex)
                            markStateChanged()
                        }
                    })
                })
            }
        }
    }

    /**
     * With an area chosen, the picker is limited to the check items available for that task and
     * area, and an empty result shows a toast instead of opening the picker. Without an area, the
     * picker opens unrestricted. The chosen key comes back through onActivityResult.
     */
    private fun selectCheckItem() {
        withState(viewModel) {
            val taskInfo = mTaskInfo ?: return@withState
            if (mAreaClass != null) {
                val checkItemKeys = viewModel.getAvailableCheckItemKeys(taskInfo, mAreaClass!!)
                if (ListUtil.isEmpty(checkItemKeys)) {
                    ToastUtils.showToast(context, resources.getString(R.string.node_no_check_item_can_select))
                    return@withState
                }
                NodeAcceptanceNavigator.selectSingleCategory(requireActivity(), mProjectId, mTaskUuid, mCheckItemKey, checkItemKeys)
            } else {
                NodeAcceptanceNavigator.selectSingleCategory(requireActivity(), mProjectId, mTaskUuid, mCheckItemKey)
            }
        }
    }

    /**
     * Restores the form from the launch arguments. An area id that is present and valid is looked
     * up to set mAreaClass and its path. A non-empty check item key sets the displayed path.
     * initData always runs with the task and key. Passed-in photos replace the photo list only
     * when the list is non-empty.
     */
    private fun restoreFormState() {
        if (mAreaId != null && mAreaId != DefaultValues.LONG_INVALID_NUMBER) {
            mAreaClass = viewModel.getAreaClass(mAreaId!!)
            viewModel.setAreaPath(mAreaClass?.name)
            markStateChanged()
        }
        var checkItemPath = ""
        if (mCheckItemKey != null && !TextUtils.isEmpty(mCheckItemKey)) {
            if (!TextUtils.isEmpty(mCheckItemKey)) {
                checkItemPath = viewModel.getCheckItemName(mCheckItemKey!!)
            }
            viewModel.setCheckItemWholePath(checkItemPath)
            markStateChanged()
        }
        viewModel.initData(requireContext(), mTaskInfo, mCheckItemKey)
        if (mediaInfoList != null && !ListUtil.isEmpty(mediaInfoList)) {
            viewModel.setPhotoInfoList(mediaInfoList!!)
            markStateChanged()
        }
    }

    /**
     * The dialog needs the current task's area class id and a non-empty list from getAreaClasses
     * for it and the check item key. If either is missing, the same empty-area toast is shown.
     */
    private fun showAreaDialog() {
        if (ClickFilter.isFastClick()) return
        val areaClassId = viewModel.getCurrentTask()?.area_class_id
        if (areaClassId == null || areaClassId == DefaultValues.LONG_INVALID_NUMBER) {
            ToastUtils.showToast(context, R.string.node_add_issue_area_empty)
            return
        }
        val areaClassList = viewModel.getAreaClasses(areaClassId, mCheckItemKey)
        if (ListUtil.isEmpty(areaClassList)) {
            ToastUtils.showToast(context, R.string.node_add_issue_area_empty)
            return
        }
        AlertDialog.Builder(context)
                .setTitle(resources.getString(R.string.node_task_house_type_select))
                .setItems(areaClassList.map { ac -> ac.name }.toTypedArray()) { _, which ->
                    this.mAreaClass = areaClassList[which]
                    viewModel.setAreaPath(mAreaClass?.name)
                    markStateChanged()
                }
                .create()
                .show()
    }

    /**
     * Does nothing without a check item key or when the view model finds no check item for it;
     * otherwise the item's attachments are shown.
     */
    private fun showCheckItemDetail() {
        if (ClickFilter.isFastClick()) return
        if (TextUtils.isEmpty(mCheckItemKey)) return
        viewModel.getCheckItem(mCheckItemKey!!)?.let { checkItem ->
            AttachmentDisplayHelper.openCheckItemAttachments(context, checkItem)
        }
    }

    /**
     * Opens the shared text editor for the rectification suggestion; the edited text comes back
     * through onActivityResult under request code 1001.
     */
    private fun openRectificationInput(callFrom: String) {
        if (ClickFilter.isFastClick()) return
        NodeAcceptanceNavigator.editCustomDesc(requireActivity(), callFrom, viewModel.getUserId()
                , "check_item", "rectification_suggestions", mCheckItemKey)
    }

    /**
     * One timestamp serves as the id for the issue, its detail and, with an offset, each
     * attachment. With mNow = 5000 and three photos, the attachments get ids 5000, 5001 and 5002,
     * and all have issue_id 5000. Missing optional state values fall back to 0 or an empty string.
     */
    private fun saveIssue(state: AddIssueState) {
        val mNow = System.currentTimeMillis()
        val nodeIssue = NodeIssue()
        nodeIssue.id = mNow
        nodeIssue.uuid = StringUtils.generateUuid()
        nodeIssue.project_id = mProjectId
        nodeIssue.task_uuid = mTaskInfo?.taskUuid ?: ""
        nodeIssue.task_id = mTaskInfo?.getTaskId() ?: DefaultValues.LONG_INVALID_NUMBER
        nodeIssue.user_id = UserSession.getInstance().userId
        nodeIssue.status = 10
        nodeIssue.check_item_key = mCheckItemKey
        nodeIssue.area_class_id = mAreaClass?.id ?: 0L

        nodeIssue.condition = state.condition ?: 0
        nodeIssue.recheck = state.recheck ?: 0

        nodeIssue.client_create_at = mNow
        nodeIssue.need_update = 1

        val nodeIssueDetail = NodeIssueDetail()
        nodeIssueDetail.id = mNow
        nodeIssueDetail.desc = state.desc ?: ""
        nodeIssueDetail.rectification_suggestions = state.issueSuggest ?: ""
        nodeIssueDetail.create_at = mNow

        val nodeIssueAttachmentList = state.photoInfoList.mapIndexed { i, it ->
            NodeIssueAttachment().apply {
                id = (mNow + i)
                this.issue_id = mNow
                this.type = it.mediaType
                this.md5 = it.md5
                this.thumbnail = it.thumbnailMd5
            }
        }

        // only photos without a url still have to be uploaded
        val uploadParamList = mutableListOf<String?>()
        // Example: two photos without a url, one with mediaType 1, give three entries: both md5
        // values plus that photo's thumbnail md5. Null md5 values are dropped before the upload
        // call, which runs even when the list is empty.
        val newPhotoList = state.photoInfoList.filter { TextUtils.isEmpty(it.url) }
        if (newPhotoList.isNotEmpty()) {
            newPhotoList.forEach {
                uploadParamList.add(it.md5)
                if (it.mediaType == 1) {
                    uploadParamList.add(it.thumbnailMd5)
                }
            }
            IssueSyncHelper.savePhotos(newPhotoList)
        }
        IssueSyncHelper.uploadAttachments(mProjectId, uploadParamList.filterNotNull().toMutableList(), mTaskUuid)

        // The completion event is sent before submitIssue finishes the activity, because the event
        // reads fragment resources and state.
        trackCompleteEvent(state)

        submitIssue(nodeIssue, nodeIssueDetail, nodeIssueAttachmentList)
    }

    /**
     * Only ever sets the flag to true; nothing in this fragment clears it again.
     */
    private fun markStateChanged() {
        viewModel.stateLiveData.value = true
    }

    /**
     * The layout is inflated without a parent, so the margins apply only when the button's own
     * params are LinearLayout params. Submitting reads the current state through withState at
     * click time, not state captured when the button was set up.
     */
    private fun initBottomLayout() {
        val bottomView = LayoutInflater.from(context)
                .inflate(R.layout.layout_bottom_btn, null)
        val bottomBtn = bottomView.findViewById<Button>(R.id.btn_bottom)
        (bottomBtn.layoutParams as? LinearLayout.LayoutParams)?.apply {
            topMargin = DensityUtils.dp2px(context, 8f)
            bottomMargin = DensityUtils.dp2px(context, 8f)
        }
        bottomBtn.setText(R.string.submit)
        bottomBtn.setOnClickListener {
            withState(viewModel) {
                validateAndSubmit(it)
            }
        }
        addContentView(bottomView)
    }

    /**
     * Results other than RESULT_OK are ignored, so a cancelled editor or picker leaves the form
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // check item selected
            129 -> {
                data?.run {
                    // If the extra is missing, the key becomes null and the path is cleared, so
                    // submitting then fails the check item check.
                    mCheckItemKey = getStringExtra("CHECK_ITEM_KEY")
                    val checkItemName = if (!TextUtils.isEmpty(mCheckItemKey)) {
                        viewModel.getCheckItemName(mCheckItemKey!!)
                    } else ""
                    viewModel.setCheckItemWholePath(checkItemName)
                    withState(viewModel) {
                        // The condition is re-initialised for the new check item using the label
                        // list from the current state.
                        viewModel.initCondition(requireContext(), mProjectId, mCheckItemKey, it.labelClsList)
                        markStateChanged()
                    }
                }
            }
            // issue description edited
            132 -> {
                // A missing extra passes null, which clears the description.
                viewModel.setDesc(data?.getStringExtra("DESC"))
                markStateChanged()
            }
            // rectification suggestion edited
            1001 -> {
                viewModel.setIssueSuggest(data?.getStringExtra("DESC"))
                markStateChanged()
            }
        }
    }

    /**
     * Sends the same analytics event as a submit, but with a result string different from the one
     * trackCompleteEvent uses.
     */
    fun sendGrowingIOEventByCancel() {
        withState(viewModel) {
            trackEvent(it, "\u8fd4\u56de")
        }
    }

    private fun trackCompleteEvent(state: AddIssueState) {
        trackEvent(state, "\u5b8c\u6210\u63d0\u4ea4")
    }

    /**
     * Collects the form's current values into string parameters, using empty strings for missing
     * ones. The photo entry is one of two resource strings depending on whether any photo exists,
     * and the condition is sent as the name of the project setting whose value equals
     * state.condition, or empty when none matches.
     */
    private fun trackEvent(state: AddIssueState, result: String) {
        val params = HashMap<String, String>()
        params["issue_result"] = result
        params["issue_check_item"] = state.checkItemWholePath ?: ""
        params["issue_photo"] = resources.getString(if (ListUtil.isEmpty(state.photoInfoList)) R.string.none else R.string.have)
        params["issue_desc"] = state.desc ?: ""
        val condition = state.condition?.let { position ->
            ConditionSettingHelper.queryConditionSettings(mProjectId).firstOrNull { it.value == position }?.name
        }
        params["issue_condition"] = condition ?: ""
        params["issue_area"] = state.areaPath ?: ""
        params["issue_suggestion"] = state.issueSuggest ?: ""
        params["module_name"] = "nodes_acceptance"
        StatisticsTracker.trackEvent("owner_house_submit_issue", params)
    }
}
