/*
 * Runs a form for recording one inspection issue against a task and saving it as an issue, a
 * detail record and attachment records. Fragment arguments seed the task, area, check item, photos
 * and an optional existing issue uuid. An existing issue, when one is found, is restored on an IO
 * thread. The Epoxy controller then redraws the form from AddIssueState. Pickers and editors
 * return through onActivityResult, and every change writes to the view model and then calls
 * markStateChanged. The fragment keeps checkItemKey and areaClass in its own fields, and submit
 * validation, saving and printing read those fields alongside the view-model state.
 */
package cn.nordalix.prirerio.ui.fragment

import app.name.UserSession
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.core.view.isVisible
import app.base2.DefaultValues
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssue
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssueAttachment
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssueDetail
import cn.nordalix.brirevio.helper.AttachmentDisplayHelper
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.biz.helper.ConditionSettingHelper
import cn.nordalix.prirerio.biz.helper.IssueSyncHelper
import cn.nordalix.prirerio.biz.helper.NavigationHelper
import cn.nordalix.prirerio.biz.helper.OwnerPopupHelper
import cn.nordalix.prirerio.biz.helper.RecheckStatusHelper
import cn.nordalix.prirerio.biz.viewmodel.AddIssueState
import cn.nordalix.prirerio.biz.viewmodel.AddIssueViewModel
import cn.nordalix.prirerio.domain.bo.TaskInfoBo
import cn.nordalix.prirerio.domain.bo.getTaskId
import cn.nordalix.prirerio.ui.activity.AddIssueActivity
import cn.nordalix.prirerio.ui.epoxy.view.OwnerSuggestTipTextRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRow
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextRow
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextRowModel
import cn.nordalix.publicui.ui.epoxy.view.basicAddPhotoRow
import cn.nordalix.publicui.ui.epoxy.view.basicIssueCheckItemView
import cn.nordalix.publicui.ui.epoxy.view.basicIssueEditTextRow
import cn.nordalix.publicui.ui.epoxy.view.basicIssueItemView
import cn.nordalix.publicui.ui.epoxy.view.basicSelectItemRow
import cn.nordalix.publicui.ui.epoxy.view.basicSpace
import cn.nordalix.publicui.util.BlePrinterHelper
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
import widget.dialog.LoadingDialogManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.nio.charset.Charset
import java.util.HashMap
import app.print.PrintIssueData
import app.print.getPrintPrireRioTemplate
import app.print.PrintTemplateBuilder
import app.print.TextTruncator

/**
 * 添加/编辑问题Fragment
 */
class AddIssueFragment : BaseEpoxyFragment() {

    /**
     * Shared by the controller, the pickers and the save path, and holds the form state that
     * withState snapshots are read from.
     */
    private val viewModel: AddIssueViewModel by fragmentViewModel()

    /**
     * Read from the TASK_INFO argument, and it supplies projectId and taskUuid, which
     * onViewCreated requires before anything loads.
     */
    private var taskInfo: TaskInfoBo? = null
    /**
     * Bundle.getLong returns 0 for a missing key, so this is null only when the fragment has no
     * arguments at all, not when AREA_ID was simply left out.
     */
    private var areaId: Long? = null
    /**
     * Submission, printing and the label rows read this field rather than view-model state, and
     * both restoreIssueState and the check-item picker result overwrite it.
     */
    private var checkItemKey: String? = null
    /**
     * Set only by the area picker or by restoring from areaId, and submitIssue refuses to save
     * while it is null.
     */
    private var areaClass: AreaClass? = null
    /**
     * Photos passed in, or the attachments of a restored issue; they reach the form only when
     * non-empty.
     */
    private var mediaInfoList: ArrayList<PhotoInfo>? = null
    /**
     * When present, it both triggers the restore of an existing issue and switches the bottom
     * buttons to copy-save plus cancel.
     */
    private var issueUuid: String? = null
    /**
     * Stays at the invalid default until onViewCreated reads the task, and the whole screen aborts
     * if it is still invalid then.
     */
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var taskUuid: String = ""

    /**
     * True only when stateLiveData currently holds true, and a null value reads as false;
     * markStateChanged posts true to this same LiveData.
     */
    val isLoading: Boolean
        get() = viewModel.stateLiveData.value == true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val arguments = arguments
        // The arguments are the keys that newInstance writes, and a value left null there is
        // simply absent from the bundle.
        taskInfo = arguments?.getSerializable("TASK_INFO") as? TaskInfoBo
        areaId = arguments?.getLong("AREA_ID")
        checkItemKey = arguments?.getString("CHECK_ITEM_KEY")
        projectId = taskInfo?.projectId ?: DefaultValues.LONG_INVALID_NUMBER
        taskUuid = taskInfo?.taskUuid ?: ""
        mediaInfoList = arguments?.getParcelableArrayList("media_info_array_list")
        issueUuid = arguments?.getString("ISSUE_UUID")

        // Without a project or task uuid, nothing on this screen can be looked up, so it shows a
        // toast, closes the activity and returns before the observer and data loading are set up.
        if (projectId == DefaultValues.LONG_INVALID_NUMBER || TextUtils.isEmpty(taskUuid)) {
            ToastUtils.showToast(context, R.string.load_data_error)
            activity?.finish()
            return
        }

        // initData posts true before restoring and false afterwards, whether it succeeds or fails,
        // so the loading dialog wraps the whole restore.
        viewModel.detailLiveDataValue.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                LoadingDialogManager.getInstance().showLoading(context)
            } else {
                LoadingDialogManager.getInstance().dismiss()
            }
        }

        // initData starts the restore in the background, so the bottom buttons are added straight
        // away without waiting for it.
        initData()
        initBottomLayout()
    }

    /**
     * Rows are emitted in a fixed order: check item, photos, description, condition, label rows,
     * area and suggestion, then an optional tip and optional recheck rows. Each listener writes
     * into the view model and then calls markStateChanged.
     */
    override fun createController(): MvRxEpoxyController = simpleController(viewModel) { state ->
        // 检查项
        basicIssueCheckItemView {
            id("check_item")
            setKeyRequired(true)
            setLastItem(false)
            setNameTitle(getString(R.string.check_item))
            setNoResultHintText(getString(R.string.please_select))
            setResultText(state.checkItemWholePath)
            setClickable(true)
            // A plain click opens check-item selection, and the custom listener opens attachments
            // for the check item already chosen.
            setListener { _ ->
                selectCheckItem()
            }
            setCustomListener { _ ->
                showCheckItemDetail()
            }
        }

        // 照片
        basicAddPhotoRow {
            id("picture")
            nameTitle(getString(R.string.owner_add_issue_photo))
            config(PlayerSettings().apply {
                muted = true
                retryCount = 10
                fullscreen = false
                showProgress = true
                showTitle = true
                volume = 1
                paused = true
            })
            showAlbum(true)
            cameraFeature(3)
            moduleLocalName("owner_house")
            resourceType(1)
            resourceBizType(1)
            // Photos come from state, so a restored issue's attachments appear here after
            // restoreIssueState posts them.
            photoInfos(state.photoInfoList)
            projectId(projectId)
            onPhotoCountChangeListener(object : BasicAddPhotoRow.OnPhotoCountChangeListener {
                override fun onPhotoCountChanged(photoInfoList: List<PhotoInfo>, isCapture: Boolean) {
                    // Copies the list before storing it, so the row's own list is not the one held
                    // in state.
                    viewModel.setPhotoInfoList(photoInfoList.toMutableList())
                    markStateChanged()
                }
            })
        }

        // 问题描述
        basicIssueEditTextRow {
            id("issue_desc")
            title(getString(R.string.owner_add_issue_desc))
            resultText(state.desc)
            clickable(true)
            noResultHintText(getString(R.string.owner_add_issue_desc_hint))
            onDescriptionChanged(OnModelClickListener<BasicIssueEditTextRowModel, BasicIssueEditTextRow> { view, _, _, _ ->
                if (ClickFilter.isFastClick()) return@OnModelClickListener
                val oldDesc = view.resultText
                val defDesc = null
                // The edited text comes back in onActivityResult, whose description branch reads
                // the DESC extra.
                NavigationHelper.openEditIssueDesc(
                    requireActivity(),
                    oldDesc,
                    defDesc,
                    checkItemKey,
                    viewModel.photoPathsValue
                )
            })
            recognizeAudioTextEnable(true)
            onAudioRecognizedListener(object : BasicIssueEditTextRow.AudioRecognizedListener {
                override fun onRecognized(newResultText: String) {
                    viewModel.setDesc(newResultText)
                    markStateChanged()
                }
            })
        }

        // 整改情况
        basicSelectItemRow {
            id("condition")
            setHint(getString(R.string.owner_issue_condition))
            setChecked(false)
            // The options and their colours both depend on the project's condition settings, and
            // state.condition drives the row's background.
            setSelectedItems(ConditionSettingHelper.getBasicItems(projectId))
            setBackgroundColor(state.condition)
            setEnabled(true)
            setItems(ConditionSettingHelper.getColorItems(context, projectId))
            setTextColor(state.conditionTextColor)
            setListener(object : BasicSelectItemRow.OnSelectListener {
                override fun onSelected(item: Int) {
                    // setCondition also receives the context and project, so the stored value is
                    // tied to this project's settings.
                    viewModel.setCondition(context, projectId, item)
                    markStateChanged()
                }
            })
        }

        // 检查项标签
        state.labelClsList?.forEach { labelCls ->
            if (labelCls.name == getString(R.string.owner_issue_condition)) {
                return@forEach
            }
            // With no check item chosen, the result is null and the row shows its hint; with a
            // check item but no mapped label, the row shows "--".
            val labelName = if (!TextUtils.isEmpty(checkItemKey)) {
                viewModel.getCategoryLabelMap(checkItemKey, labelCls.id)?.label_name ?: "--"
            } else null

            basicIssueItemView {
                id("label_cl_${labelCls.id}")
                isKeyRequired(false)
                enabled(false)
                title(labelCls.name)
                noResultHintText(getString(R.string.owner_please_select_check_item))
                resultText(labelName)
                clickable(false)
            }
        }

        // 区域
        basicIssueItemView {
            id("area")
            isKeyRequired(true)
            enabled(false)
            title(getString(R.string.owner_add_issue_area))
            noResultHintText(getString(R.string.please_select))
            resultText(state.areaPath)
            clickable(true)
            listener { _ ->
                showAreaPicker()
            }
        }

        // 整改建议
        basicIssueEditTextRow {
            id("suggestion")
            title(getString(R.string.owner_add_issue_suggestion))
            resultText(state.issueSuggest)
            clickable(true)
            noResultHintText(getString(R.string.owner_add_issue_suggestion_hint))
            // Unlike the description row, this one opens the custom editor through pickSuggestion,
            // which applies its own fast-click filter.
            onDescriptionChanged(OnModelClickListener<BasicIssueEditTextRowModel, BasicIssueEditTextRow> { view, _, _, _ ->
                pickSuggestion(view.resultText)
            })
            recognizeAudioTextEnable(true)
            onAudioRecognizedListener(object : BasicIssueEditTextRow.AudioRecognizedListener {
                override fun onRecognized(newResultText: String) {
                    viewModel.setIssueSuggest(newResultText)
                    markStateChanged()
                }
            })
        }

        // 整改建议提示
        if (ConditionSettingHelper.isSerious(context, projectId, state.condition)) {
            add(OwnerSuggestTipTextRowModel().apply {
                id("suggestion_tip")
            })
        }

        // 复查情况
        val recheckHelper = RecheckStatusHelper
        // Recheck status is only offered for tasks the helper reports as repaired, and it allows
        // multiple selection.
        if (recheckHelper.isTaskRepaired(taskUuid)) {
            basicSpace {
                id("space")
                heightInDp(10f)
            }
            basicSelectItemRow {
                id("recheck")
                setHint(getString(R.string.owner_recheck))
                setChecked(false)
                setSelectedItems(recheckHelper.getRecheckStatusItems(requireContext()))
                setItems(recheckHelper.getRecheckStatusColors())
                setBackgroundColor(state.recheck)
                setEnabled(true)
                setMultiSelect(true)
                setTextColor(state.recheckTextColor)
                setListener(object : BasicSelectItemRow.OnSelectListener {
                    override fun onSelected(item: Int) {
                        viewModel.setRecheck(item)
                        markStateChanged()
                    }
                })
            }
        }
    }

    /**
     * The three-button bar serves printing, cancel, and submit or copy-save.
     */
    private fun initBottomLayout() {
        val btnLayout = LayoutInflater.from(context)
            .inflate(R.layout.layout_bottom_three_btn, null)
        val btn1 = btnLayout.findViewById<Button>(R.id.btn_1)
        val btn2 = btnLayout.findViewById<Button>(R.id.btn_2)
        val btn3 = btnLayout.findViewById<Button>(R.id.btn_3)
        // The print button appears only when the printer is connected at the moment the layout is
        // built, and it is not rechecked later.
        btn1?.isVisible = BlePrinterHelper.isPddPrinterConnected()
        // Editing an existing issue relabels submit as copy-save and shows cancel; a new issue
        // hides cancel.
        if (issueUuid != null) {
            btn3.setText(R.string.owner_save_issue_by_copy)
            btn2.visibility = View.VISIBLE
        } else {
            btn3.setText(R.string.submit)
            btn2.visibility = View.GONE
        }

        btn2.setText(R.string.cancel)
        btn1?.setText(R.string.building_print)
        btn1?.setOnClickListener {
            printIssue()
        }

        btn2.setBackgroundResource(R.drawable.selector_common_theme_v2_button_bg_2)
        btn2.setTextColor(resources.getColor(R.color.base_text_black_3))
        btn2.setOnClickListener {
            activity?.onBackPressed()
        }

        // withState hands submitIssue the current state snapshot, so the latest photos,
        // description and condition are saved.
        btn3?.setOnClickListener {
            withState(viewModel) { state ->
                submitIssue(state)
            }
        }

        addContentView(btnLayout)
    }

    private fun submitIssue(state: AddIssueState) {
        // Both required fields are checked against the fragment's fields, and the toast fills the
        // shared format with the missing field's name.
        if (ClickFilter.isFastClick()) return

        // 校验检查项
        if (TextUtils.isEmpty(checkItemKey)) {
            val format = getString(R.string.owner_task_need_input_first)
            val message = String.format(format, getString(R.string.check_item))
            ToastUtils.showToast(context, message)
            return
        }

        // 校验区域
        if (areaClass == null) {
            val format = getString(R.string.owner_task_need_input_first)
            val message = String.format(format, getString(R.string.owner_add_issue_area))
            ToastUtils.showToast(context, message)
            return
        }

        // 保存问题
        buildAndSaveIssue(state)
    }

    /**
     * One timestamp serves as the issue id, the detail id, the creation times and each
     * attachment's issue_id. Attachments get time plus index, so time 1000 with three photos gives
     * ids 1000, 1001 and 1002.
     */
    private fun buildAndSaveIssue(state: AddIssueState) {
        val time = System.currentTimeMillis()
        // A fresh uuid is generated on every call and shadows the issueUuid field, so this path
        // always builds a new issue record.
        val issueUuid = StringUtils.generateUuid()

        // 构建OwnerIssue
        val issue = OwnerIssue().apply {
            id = time
            uuid = issueUuid
            project_id = projectId
            task_uuid = taskInfo?.taskUuid ?: ""
            task_id = taskInfo?.getTaskId() ?: DefaultValues.LONG_INVALID_NUMBER
            user_id = UserSession.getInstance().userId
            status = 10
            check_item_key = checkItemKey
            // submitIssue has already rejected a null area, so the 0 fallback is not reached from
            // the submit button.
            area_class_id = areaClass?.id ?: 0L
            // A missing condition or recheck is stored as 0.
            condition = state.condition ?: 0
            recheck = state.recheck ?: 0
            client_create_at = time
            need_update = 1
        }

        // 构建OwnerIssueDetail
        val detail = OwnerIssueDetail().apply {
            id = time
            desc = state.desc ?: ""
            rectification_suggestions = state.issueSuggest ?: ""
            create_at = time
        }

        // 构建附件列表
        val attachments = mutableListOf<OwnerIssueAttachment>()
        for ((index, photoInfo) in state.photoInfoList.withIndex()) {
            attachments.add(OwnerIssueAttachment().apply {
                id = time + index
                issue_id = time
                type = photoInfo.mediaType
                md5 = photoInfo.md5
                thumbnail = photoInfo.thumbnailMd5
            })
        }

        // 上传照片资源
        val resourceMd5List = mutableListOf<String?>()
        // Photos without a url are treated as local files; only their md5 values are collected,
        // plus the thumbnail md5 when mediaType is 1.
        val localFiles = state.photoInfoList.filter { TextUtils.isEmpty(it.url) }
        if (localFiles.isNotEmpty()) {
            for (photoInfo in localFiles) {
                resourceMd5List.add(photoInfo.md5)
                if (photoInfo.mediaType == 1) {
                    resourceMd5List.add(photoInfo.thumbnailMd5)
                }
            }
            // Local resources are saved before the upload is requested, and uploadAttachments is
            // called even when the md5 list is empty.
            IssueSyncHelper.savePhotoResources(localFiles)
        }
        IssueSyncHelper.uploadAttachments(projectId, resourceMd5List.filterNotNull(), taskUuid)

        // 保存问题
        recordSubmitEvent(state)
        saveIssue(issue, detail, attachments)
    }

    private fun saveIssue(
        issue: OwnerIssue,
        detail: OwnerIssueDetail,
        attachments: List<OwnerIssueAttachment>
    ) {
        // After saving, the host is closed with RESULT_OK and the area id only when it is an
        // AddIssueActivity; any other host keeps the fragment open.
        viewModel.saveIssueData(issue, detail, attachments)
        val activity = activity
        if (activity is AddIssueActivity) {
            activity.finishWithResult(Activity.RESULT_OK, areaClass?.id)
        }
    }

    private fun printIssue() {
        // 使用GB18030编码来正确计算中文字符字节数
        val gb18030 = Charset.forName("GB18030")
        // Nothing is printed unless a check item is chosen and its path yields a name.
        withState(viewModel) { state ->
            if (checkItemKey == null) {
                ToastUtils.showToast(context, getString(R.string.house_print_check_check_item))
                return@withState
            }
            val checkItemPathName = viewModel.getCheckItemWholePathName(checkItemKey)
            // The path splits on "-" and uses the second-to-last segment as the name and the one
            // before it as the parent. For example, "A-B-C-D" gives "B-C", "A-B" gives "A" with no
            // parent, and a single segment gives an empty name, which is rejected.
            val nameArray = checkItemPathName.split("-")
            var checkItemName = nameArray.getOrNull(nameArray.size - 2) ?: ""
            val parentItemName = nameArray.getOrNull(nameArray.size - 3) ?: ""
            if (TextUtils.isEmpty(checkItemName)) {
                ToastUtils.showToast(context, getString(R.string.house_print_check_check_item))
                return@withState
            }
            if (!TextUtils.isEmpty(parentItemName)) {
                checkItemName = parentItemName + "-" + checkItemName
            }

            // 使用GB18030编码检查byte长度，超过32字节则截断
            checkItemName = if (checkItemName.toByteArray(gb18030).size > 32) {
                // decodeSegment takes the first 32 bytes, and "..." is appended after them, so the
                // printed text runs past 32 bytes by those three characters.
                val truncated = TextTruncator.decodeSegment(checkItemName, 0, 32)
                "$truncated..."
            } else {
                checkItemName
            }

            // 项目名称限制20字节（GB18030编码）
            var projectName = viewModel.getProjectName(projectId)
            projectName = if (projectName.toByteArray(gb18030).size > 20) {
                val truncated = TextTruncator.decodeSegment(projectName, 0, 20)
                "$truncated..."
            } else {
                projectName
            }

            // The condition description is resolved from the project's settings using the current
            // condition value.
            val issueCondition = viewModel.getConditionDesc(projectId, state.condition)
            var issueCheckItem = viewModel.getCheckItemNameByKey(checkItemKey) ?: ""
            // The default description text is removed first, so an untouched description prints as
            // just the check-item prefix.
            var issueDesc = state.desc?.replace(getString(R.string.house_desc_default), "") ?: ""
            // 非其他情况只打印检查项名称，与文字描述之间分号分割
            if (!issueCheckItem.contains(getString(R.string.other)) &&
                    !issueCheckItem.contains(getString(R.string.house_other))) {
                // A full-width semicolon joins the check-item name and the description.
                issueDesc = "$issueCheckItem；$issueDesc"
            }

            // 统一分割文本，返回第一段和剩余长度
            val (firstPart, remainingLength) = TextTruncator.splitText(issueDesc)
            issueDesc = firstPart

            // 包装整改建议文本
            var issueSuggest = state.issueSuggest ?: ""
            if (!TextUtils.isEmpty(issueSuggest)) {
                issueSuggest = TextTruncator.wrapText(issueSuggest)
            }
            val printIssueData = PrintIssueData(
                projectName,
                issueCondition,
                checkItemName,
                issueDesc,
                issueSuggest,
                remainingLength
            )
            // The toast only confirms that data was handed to the printer helper, not that
            // printing finished.
            val printData = PrintTemplateBuilder.getPrintPrireRioTemplate(context, printIssueData)
            BlePrinterHelper.printData(printData)
            ToastUtils.showToast(context, getString(R.string.print_prepare))
        }
    }

    private fun selectCheckItem() {
        withState(viewModel) { _ ->
            val task = taskInfo ?: return@withState
            val area = areaClass
            // Once an area is chosen, only check items valid for that area are offered, and an
            // empty result stops with a toast; with no area, the full selection opens.
            if (area != null) {
                val validList = viewModel.filterCheckItemsByArea(task, area)
                if (ListUtil.isEmpty(validList)) {
                    ToastUtils.showToast(
                        context,
                        getString(R.string.owner_no_check_item_can_select)
                    )
                    return@withState
                }
                NavigationHelper.openSelectCategory(
                    requireActivity(), projectId, taskUuid, checkItemKey, validList
                )
            } else {
                NavigationHelper.openSelectCategory(
                    requireActivity(), projectId, taskUuid, checkItemKey
                )
            }
        }
    }

    private fun showAreaPicker() {
        if (ClickFilter.isFastClick()) return
        // A task without a root area, or a task and check item that produce no issue images, both
        // show the same area-empty toast.
        val rootAreaId = viewModel.currentTaskValue?.area_class_id
        if (rootAreaId == null || rootAreaId == DefaultValues.LONG_INVALID_NUMBER) {
            ToastUtils.showToast(context, R.string.owner_add_issue_area_empty)
            return
        }

        val issueImages = viewModel.buildIssueImages(context, taskInfo, checkItemKey)
        if (ListUtil.isEmpty(issueImages)) {
            ToastUtils.showToast(context, R.string.owner_add_issue_area_empty)
            return
        }

        OwnerPopupHelper.showAreaClassPopup(
            activity,
            view,
            getString(R.string.owner_task_house_type_select),
            issueImages,
            object : OwnerPopupHelper.OnAreaClassSelectedListener {
                override fun onAreaClassSelected(ac: AreaClass) {
                    // The fragment field, which submit validates, is updated first, and the
                    // displayed path follows from it.
                    areaClass = ac
                    viewModel.setAreaPath(areaClass?.name)
                    markStateChanged()
                }
            }
        )
    }

    private fun pickSuggestion(oldSuggestion: String?) {
        if (ClickFilter.isFastClick()) return
        // The editor's result returns under request code 1001 and is read from the DESC extra.
        NavigationHelper.openEditCustomDesc(
            requireActivity(),
            oldSuggestion,
            viewModel.teamId,
            "check_item",
            "rectification_suggestions",
            checkItemKey
        )
    }

    private fun initData() {
        // restoreIssueState does its lookups off the main thread, and postValue is used because
        // the emitter runs on the IO scheduler; both the success and error callbacks clear the
        // loading flag.
        Single.create<Boolean> { emitter ->
            viewModel.detailLiveDataValue.postValue(true)
            restoreIssueState()
            emitter.onSuccess(true)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    viewModel.detailLiveDataValue.postValue(false)
                },
                {
                    viewModel.detailLiveDataValue.postValue(false)
                }
            )
    }

    private fun restoreIssueState() {
        // An existing issue overrides the area, check item and photos passed in arguments, and
        // each part is applied to the view model only when present.
        val existingIssue = viewModel.getIssue(issueUuid)
        if (existingIssue != null) {
            areaId = existingIssue.area_class_id
            checkItemKey = existingIssue.check_item_key
            mediaInfoList = viewModel.getAttachments(existingIssue.id)
        }

        // areaId may be 0 here when no AREA_ID was put in the bundle, since getLong returns 0 for
        // a missing key.
        if (areaId != null && areaId != DefaultValues.LONG_INVALID_NUMBER) {
            areaClass = viewModel.getAreaClass(areaId!!)
            viewModel.setAreaPath(areaClass?.name)
            markStateChanged()
        }

        if (!TextUtils.isEmpty(checkItemKey)) {
            val checkItemName = if (!TextUtils.isEmpty(checkItemKey)) {
                viewModel.getCheckItemName(checkItemKey!!)
            } else ""
            viewModel.setCheckItemWholePath(checkItemName)
            markStateChanged()
        }

        if (mediaInfoList != null && !ListUtil.isEmpty(mediaInfoList)) {
            viewModel.setPhotoInfoList(mediaInfoList!!)
            markStateChanged()
        }

        // Called last, so the view model receives the check-item key after any restore has
        // replaced it.
        viewModel.initData(requireContext(), projectId, taskInfo, checkItemKey, issueUuid)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, which leaves the current form values unchanged.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // 选择检查项
            129 -> {
                data?.let {
                    // A result without the extra sets checkItemKey to null and clears the shown
                    // path to an empty string.
                    checkItemKey = it.getStringExtra("CHECK_ITEM_KEY")
                    val checkItemName = if (!TextUtils.isEmpty(checkItemKey)) {
                        viewModel.getCheckItemName(checkItemKey!!)
                    } else ""
                    viewModel.setCheckItemWholePath(checkItemName)
                    // Condition is recomputed from the new check item and the label classes
                    // currently held in state.
                    withState(viewModel) { state ->
                        viewModel.updateCondition(
                            context!!, projectId, checkItemKey, state.labelClsList
                        )
                        markStateChanged()
                    }
                }
            }
            // 问题描述
            132 -> {
                // The description and suggestion editors both return their text under the DESC
                // extra, and a missing extra stores null.
                val desc = data?.getStringExtra("DESC")
                viewModel.setDesc(desc)
                markStateChanged()
            }
            // 整改建议
            1001 -> {
                val suggest = data?.getStringExtra("DESC")
                viewModel.setIssueSuggest(suggest)
                markStateChanged()
            }
        }
    }

    /**
     * postValue sets the value asynchronously, so several calls made before the main thread runs
     * deliver only one update.
     */
    private fun markStateChanged() {
        viewModel.stateLiveData.postValue(true)
    }

    /**
     * Collects the form snapshot for analytics; the condition is mapped to its setting name by
     * value, and an empty string is used when there is no condition or no setting matches.
     */
    private fun recordIssueEvent(state: AddIssueState, result: String) {
        val eventMap = HashMap<String, String>()
        eventMap["issue_result"] = result
        eventMap["issue_check_item"] = state.checkItemWholePath ?: ""
        eventMap["issue_photo"] = if (ListUtil.isEmpty(state.photoInfoList))
            getString(R.string.none) else getString(R.string.have)
        eventMap["issue_desc"] = state.desc ?: ""
        eventMap["issue_condition"] = state.condition?.let {
            ConditionSettingHelper.getConditionSettings(projectId)
                .find { setting -> setting.value == it }?.name
        } ?: ""
        eventMap["issue_area"] = state.areaPath ?: ""
        eventMap["issue_suggestion"] = state.issueSuggest ?: ""
        eventMap["module_name"] = "owner_inspection"

        StatisticsTracker.trackEvent("owner_house_submit_issue", eventMap)
    }

    /**
     * The submit and cancel events share the same fields and differ only in the result value.
     */
    private fun recordSubmitEvent(state: AddIssueState) {
        recordIssueEvent(state, "完成提交")
    }

    private fun showCheckItemDetail() {
        if (ClickFilter.isFastClick()) return
        // Does nothing until a check item is chosen, and nothing when the lookup finds no check
        // item.
        if (TextUtils.isEmpty(checkItemKey)) return
        val checkItem = viewModel.queryCheckItem(checkItemKey!!)
        checkItem?.let {
            AttachmentDisplayHelper.openCheckItemAttachments(context, it)
        }
    }

    /**
     * Public so the cancel event can be recorded from outside the fragment, with the same state
     * snapshot that the submit event uses.
     */
    fun recordCancelEvent() {
        withState(viewModel) { state ->
            recordIssueEvent(state, "返回")
        }
    }

    companion object Factory {
        val TAG: String = AddIssueFragment::class.java.simpleName

        /**
         * Only non-null values are written to the bundle; a missing areaId is later read back as 0
         * by getLong, not as null.
         */
        fun newInstance(
            bo: TaskInfoBo?,
            areaId: Long?,
            checkItemKey: String?,
            mediaInfoList: ArrayList<PhotoInfo>?,
            issueUuid: String?
        ): AddIssueFragment {
            val fragment = AddIssueFragment()
            val args = Bundle().apply {
                bo?.let { putSerializable("TASK_INFO", it) }
                areaId?.let { putLong("AREA_ID", it) }
                checkItemKey?.let { putString("CHECK_ITEM_KEY", it) }
                mediaInfoList?.let { putParcelableArrayList("media_info_array_list", it) }
                issueUuid?.let { putString("ISSUE_UUID", it) }
            }
            fragment.arguments = args
            return fragment
        }
    }
}
