/*
 * Builds a form for adding a record to a plan node: a status selector, a description field and a
 * photo picker rendered by an Epoxy controller from the view model's state, plus a submit button
 * pinned at the bottom. When the view is created, the intent extras set the project, node and
 * record type, and the view model is asked for the project setting that decides which photo and
 * description rules apply. Submitting reads the current state and checks it against those rules.
 * It then builds a PlanNodeRecord, saves it through the routed NodeRecordService, hands its photos
 * to PhotoInfoManager and finishes the activity with the new record's uuid.
 */
package cn.nordalix.plan.ui.fragment

import app.name.UserSession
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.plan.PlanNodeRecord
import cn.nordalix.plan.R
import cn.nordalix.plan.biz.service.NodeRecordService
import cn.nordalix.plan.ui.activity.AddNodeRecordActivity
import cn.nordalix.plan.ui.epoxy.vm.AddNodeRecordState
import cn.nordalix.plan.ui.epoxy.vm.AddNodeRecordViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRow
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow
import cn.nordalix.publicui.ui.epoxy.view.basicAddPhotoRow
import cn.nordalix.publicui.ui.epoxy.view.basicEditTextRow
import cn.nordalix.publicui.ui.epoxy.view.basicSelectItemRow
import cn.nordalix.publicui.ui.epoxy.view.basicSpace
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.StringUtils
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController
import cn.nordalix.widget.media.PlayerSettings
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.base2.DefaultValues
import widget.dialog.LoadingDialogManager
import com.alibaba.android.arouter.launcher.ARouter
import sync.PhotoInfoManager

class AddNodeRecordFragment : BaseEpoxyFragment() {

    private val viewModel: AddNodeRecordViewModel by fragmentViewModel()

    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var nodeId: Long = DefaultValues.LONG_INVALID_NUMBER
    /**
     * Selects which settings apply: 1 reads the manage_* fields of the config and 2 the audit_*
     * fields, while any other value takes the fallback branches.
     */
    private var recordType = 0

    /**
     * Resolved through ARouter when the fragment is constructed, before any view exists.
     */
    private val nodeRecordService = ARouter.getInstance().navigation(NodeRecordService::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the rows matter, since projectId, nodeId and recordType feed the status
        // items, photo row and save; it ends with invalidate so the rows rebuild with them.
        readIntentExtras()
        initBottomLayout()
    }

    override fun createController(): MvRxEpoxyController = simpleController(viewModel) { state ->
        basicSpace {
            id("top_space")
        }

        basicSelectItemRow {
            id("status")
            setSelectedIndex(viewModel.getTitleRes())
            // The items are recomputed on every render from nodeId and the loaded project setting,
            // so they change once projectSetting arrives in state.
            setSelectedItems(viewModel.getRecordStateItems(context!!, nodeId, state.projectSetting))
            setBackgroundColor(state.recordStatus)
            setEnabled(true)
            setListener(object : BasicSelectItemRow.OnSelectListener {
                override fun onSelected(position: Int) {
                    viewModel.setRecordState(position)
                }
            })
        }

        basicEditTextRow {
            id("desc")
            colorRes(viewModel.getDescriptionRes())
            onChangeListener { text -> viewModel.setDescription(text as String) }
        }

        basicAddPhotoRow {
            id("add_photo")
            config(PlayerSettings().apply {
                muted = true
                hideDelay = 50
                retryCount = 5
            })
            cameraFeature(1)
            // The album is shown only when the picture setting is false. For example, recordType 1
            // with isManage_pic_setting true gives showAlbum(false); an unknown type also hides
            // it. If the setting or config_info is null, showAlbum is not called.
            state.projectSetting?.config_info?.let { configInfo ->
                val picSetting = when (recordType) {
                    1 -> configInfo.isManage_pic_setting
                    2 -> configInfo.isAudit_pic_setting
                    else -> true
                }
                showAlbum(!picSetting)
            }
            moduleLocalName("plan")
            resourceType(1)
            resourceBizType(5)
            photoInfos(state.photoInfoList)
            projectId(projectId)
            onPhotoCountChangeListener(object : BasicAddPhotoRow.OnPhotoCountChangeListener {
                override fun onPhotoCountChanged(photoInfoList: List<PhotoInfo>, isAdded: Boolean) {
                    viewModel.setPhotoInfoList(photoInfoList)
                }
            })
        }

        // Runs on every state render, so the loading dialog follows state.showDialog rather than
        // being opened and closed by explicit calls.
        if (state.showDialog) {
            LoadingDialogManager.getInstance().showLoading(context)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    private fun validateBeforeSave(state: AddNodeRecordState) {
        // Drops rapid repeated taps so one press cannot save the same input twice.
        if (ClickFilter.isFastClick()) {
            return
        }

        // Status 0 counts as nothing selected; only types 1 and 2 block on it, so other types
        // continue to the content checks.
        if (state.recordStatus == 0) {
            if (recordType == 1) {
                ToastUtils.showToast(context, R.string.plan_node_detail_record_status_empty_tip)
                return
            } else if (recordType == 2) {
                ToastUtils.showToast(context, R.string.plan_node_detail_audit_status_empty_tip)
                return
            }
        }

        // When the project setting or its config_info is not loaded, no content rule is applied
        // and the record is saved as entered.
        state.projectSetting?.config_info?.also { configInfo ->
            val photoNumEmpty = state.photoInfoList.isEmpty()
            val descriptionEmpty = state.description.isEmpty()
            val setting = when (recordType) {
                1 -> configInfo.manage_setting
                2 -> configInfo.audit_setting
                else -> 0
            }

            // 1: photo or description, 2: photo and description, 3: photo, 4: description
            when (setting) {
                1 -> {
                    if (photoNumEmpty && descriptionEmpty) {
                        ToastUtils.showToast(context, getString(R.string.plan_node_detail_desc_or_photo_tip))
                        return
                    }
                }
                // Both parts are required, photos checked first. With no photos and no text only
                // the photo tip shows; with photos but empty text the description tip shows.
                2 -> {
                    if (photoNumEmpty) {
                        ToastUtils.showToast(context, R.string.plan_node_detail_photo_empty_tip)
                        return
                    } else if (descriptionEmpty) {
                        ToastUtils.showToast(context, R.string.plan_node_detail_desc_empty_tip)
                        return
                    }
                }
                3 -> {
                    if (photoNumEmpty) {
                        ToastUtils.showToast(context, R.string.plan_node_detail_photo_empty_tip)
                        return
                    }
                }
                4 -> {
                    if (descriptionEmpty) {
                        ToastUtils.showToast(context, R.string.plan_node_detail_desc_empty_tip)
                        return
                    }
                }
                else -> {
                }
            }
        }
        // Reached only when none of the checks above returned early.
        saveRecord(state)
    }

    private fun readIntentExtras() {
        projectId = activity?.intent?.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        nodeId = activity?.intent?.getLongExtra("NODE_ID", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        // A missing extra gives 1, but a null activity or intent gives 0, which skips all
        // type-specific rules.
        recordType = activity?.intent?.getIntExtra("ADD_RECORD_TYPE", 1) ?: 0
        viewModel.setRecordMode(recordType)
        viewModel.getProjectSetting(context!!, projectId)
        invalidate()
    }

    private fun initBottomLayout() {
        // Inflated without a parent and then attached through addContentView, so it sits outside
        // the Epoxy list.
        val bottomLayout = LayoutInflater.from(context).inflate(R.layout.layout_bottom_btn, null)
        val btn = bottomLayout.findViewById<Button>(R.id.btn_bottom)
        btn.setText(R.string.submit)
        btn.setOnClickListener { view -> onBottomButtonClick(view) }
        addContentView(bottomLayout!!)
    }

    private fun onBottomButtonClick(view: View) {
        // Validation works on a snapshot of the state at the moment of the tap.
        withState(viewModel) { state ->
            validateBeforeSave(state)
        }
    }

    private fun saveRecord(state: AddNodeRecordState) {
        // Only photos with a non-null md5 are referenced by the record, although every photo in
        // the list is passed to the cache.
        val md5List = ArrayList<String>()
        if (state.photoInfoList.isNotEmpty()) {
            for (photo in state.photoInfoList) {
                photo.md5?.let { md5List.add(it) }
            }
            PhotoInfoManager.cache(state.photoInfoList)
        }
        // This one uuid keys the record and is also returned to the activity, so the caller can
        // identify what was added.
        val uuid = StringUtils.generateUuid()
        val record = PlanNodeRecord().apply {
            this.uuid = uuid
            project_id = projectId
            node_id = nodeId
            recorder_id = UserSession.getInstance().userId
            recorder_name = UserSession.getInstance().displayName
            // Each call reads the clock separately, so the three timestamps may differ by a few
            // milliseconds.
            record_time = TimeUtils.currentTimeMillis()
            create_at = TimeUtils.currentTimeMillis()
            update_at = TimeUtils.currentTimeMillis()
            type = state.recordStatus
            desc = state.description
            attachment_md5s = md5List
            upload_flag = 1
        }
        // The record is saved through the service first and then handed, with its project id, to
        // PhotoInfoManager for upload.
        nodeRecordService.saveRecord(record)
        PhotoInfoManager.uploadNodeRecords(listOf(record), projectId)
        (activity as? AddNodeRecordActivity)?.setResultAndFinish(uuid!!)
    }

}
