/*
 * Shows one issue's detail screen. It reads its ids from the arguments, loads the issue through
 * the view model, builds one epoxy row per filled field, check item list, sub task list and log,
 * and adds bottom buttons for the log actions the issue allows. Listener and action classes write
 * field edits into changedFieldValues and call onFieldChanged, then triggerIssueReload or
 * saveIssue. Those merge the edits into the stored issue's custom_field_info and rebuild the rows.
 * onActivityResult reloads after the log and sub task screens, and writes a returned remark onto
 * the matching check item before storing the issue.
 */
package cn.nordalix.collaboration.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import app.base2.DefaultValues
import app.base3.BaseActivity
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.db.dataobject.common.MapInfo
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.CollaborationIssueHelper
import cn.nordalix.collaboration.biz.service.IssueService
import cn.nordalix.collaboration.entity.vo.toCheckItemInfo
import cn.nordalix.collaboration.ui.activity.IssueDetailActivity
import cn.nordalix.collaboration.ui.epoxy.view.IssueCheckItemRowModel
import cn.nordalix.collaboration.ui.epoxy.view.IssueLogPhotoItemRowModel
import cn.nordalix.collaboration.ui.epoxy.view.IssueLogTextItemRowModel_
import cn.nordalix.collaboration.ui.epoxy.view.IssueSubTaskItemRowModel
import cn.nordalix.collaboration.ui.epoxy.vm.IssueDetailState
import cn.nordalix.collaboration.ui.epoxy.vm.IssueDetailViewModel
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 问题详情：问题的各字段、检查项、照片和子任务，底部是可以记录的日志操作。字段改动先记在
 * changedFieldValues 里，triggerIssueReload 时随问题一起保存。
 */
class IssueDetailFragment : BaseEpoxyFragment() {

    /**
     * Scoped to this fragment; the listener and action classes reach state and updates through
     * this property.
     */
    val viewModel: IssueDetailViewModel by fragmentViewModel()

    /**
     * These ids keep the invalid default until onViewCreated reads the arguments. Their setters
     * are private, so other classes can only read them.
     */
    var jobClsId: Long = DefaultValues.LONG_INVALID_NUMBER
        private set
    var groupId: Long = DefaultValues.LONG_INVALID_NUMBER
        private set
    var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
        private set
    var issueGrpId: Long = DefaultValues.LONG_INVALID_NUMBER
        private set
    var issueUuid: String = ""
        private set
    var issueType: Int = DefaultValues.INTEGER_INVALID_NUMBER
        private set

    // The check item whose remark, text or number editor is open, and which editor it is
    var editingCheckItemKey: String = ""
    /**
     * IssueDetailPhotoCountChangedAction also reads this value and passes it to
     * updateCheckItemSectionList as the issue type.
     */
    var editingRecordType: Int = 0

    // The field a person or file picker was opened for; its result comes back to this field
    var pendingFieldKey: String = ""

    // Field values changed since the last save, sent with the next save
    var changedFieldValues: MutableList<MapInfo> = ArrayList()

    /**
     * Lazy, so the directory is looked up once on first use, with the context the fragment has at
     * that moment.
     */
    val dirPath: String by lazy { FileDirUtil.getMediaDir(context, "collaboration", 5, 1) }

    // True while a change is not saved yet; leaving then asks first
    var isEditing = false
        private set

    // True once a change was saved, so the list behind reloads
    var isSaveEnabled = false
        private set

    /**
     * Resolved through ARouter when the fragment is built; loadIssue, saveIssue and
     * onActivityResult use it to read and write the stored issue by issueUuid.
     */
    private val issueService = ARouter.getInstance().navigation(IssueService::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPageTitle("工程协同-App-问题详情")
        // Each value falls back to the invalid default when there are no arguments or the key is
        // missing. The keys must match the ones newInstance writes.
        jobClsId = arguments?.getLong("job_cls_id", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        groupId = arguments?.getLong("GROUP_ID", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        projectId = arguments?.getLong("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        issueGrpId = arguments?.getLong("issue_grp_id", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        issueUuid = arguments?.getString("ISSUE_UUID") ?: ""
        issueType = arguments?.getInt("ISSUE_TYPE", DefaultValues.INTEGER_INVALID_NUMBER) ?: DefaultValues.INTEGER_INVALID_NUMBER
        swipeRefreshLayout.isEnabled = true
        // Pulling to refresh runs the same full load as the first display, bottom buttons
        // included.
        swipeRefreshLayout.setOnRefreshListener { loadIssue() }
        loadIssue()
    }

    private fun loadIssue() {
        // Without a BaseActivity nothing is loaded, and the refresh indicator is left as it is.
        val activity = activity as? BaseActivity ?: return
        swipeRefreshLayout.isRefreshing = true
        viewModel.loadIssueDetail(activity, groupId, projectId, issueType, jobClsId, issueGrpId, issueUuid, {}) {
            // The issue was deleted on the server
            activity.finish()
        }
        swipeRefreshLayout.isRefreshing = false
        // The bottom buttons come from the issue stored through the service, not from view model
        // state. If no issue is found for the uuid, no bottom view is added.
        issueService.getIssueByUuid(issueUuid)?.let { showLogActions(it) }
        (activity as? IssueDetailActivity)?.updateStatusViews()
    }

    // The log the user may add now (process, finish, audit or reopen) and closing, when allowed
    private fun showLogActions(issue: CollaborationIssue) {
        // A new bottom view is inflated on every load and handed to the activity.
        val bottom = LayoutInflater.from(context).inflate(R.layout.layout_bottom_two_btn, null)
        val close = bottom.findViewById<Button>(R.id.btn_white)!!
        close.visibility = if (viewModel.canCloseIssue(groupId, issue)) View.VISIBLE else View.GONE
        close.setText(R.string.collaboration_issue_close_log)
        close.setOnClickListener { IssueLogTypeAction(this, 2002, issueType, "工程协同-App-关闭问题页").invoke() }
        val addLog = bottom.findViewById<Button>(R.id.btn_blue)!!
        // The first allowed case wins. For example, when both a process log and a finish log are
        // allowed, only the process button is shown.
        val (logType, text) = when {
            viewModel.canCreateDoingLog(groupId, issue) -> Pair(5001, R.string.collaboration_issue_process_log)
            viewModel.canCreateDoneLog(groupId, issue) -> Pair(3001, R.string.collaboration_issue_finish_log)
            viewModel.canCreateExamineLog(groupId, issue) -> Pair(4001, R.string.collaboration_issue_audit_log)
            viewModel.canReopenIssue(groupId, issue) -> Pair(2004, R.string.collaboration_issue_reopen_log)
            else -> Pair(0, 0)
        }
        // Pair(0, 0) means no log can be added, so the button is hidden and gets no click
        // listener.
        addLog.visibility = if (logType == 0) View.GONE else View.VISIBLE
        if (logType != 0) {
            addLog.setText(text)
            addLog.setOnClickListener { IssueLogTypeAction(this, logType, issueType, getString(text)).invoke() }
        }
        (activity as? IssueDetailActivity)?.addBottomView(bottom)
    }

    /**
     * No rows are built until state holds an issue. Where state has an edited value, such as desc,
     * it is shown before the issue's own value.
     */
    override fun createController(): MvRxEpoxyController = simpleController(viewModel) { state ->
        val issue = state.issue ?: return@simpleController
        addText("status", fieldName(state, "status"),
            CollaborationIssueHelper.getIssueStatusText(requireContext(), jobClsId, issue.status, !ListUtil.isEmpty(issue.audit_info), issue.is_draft))
        addText("desc", fieldName(state, "desc"), state.desc ?: issue.desc)
        addText("category", fieldName(state, "category_key"), state.categoryPath ?: state.categoryDesc)
        addText("area", fieldName(state, "area_id"), CollaborationIssueHelper.getAreaNamesText(issue.area_info))
        addText("manager", fieldName(state, "manager_id"), state.managerInfo?.joinToString(";") { it.name ?: "" })
        addText("auditor", fieldName(state, "auditor_ids"), state.auditInfo?.joinToString(";") { it.name ?: "" })
        addText("recipient", fieldName(state, "recipient_ids"), state.recipientInfo?.joinToString(";") { it.name ?: "" })
        // A plan end time of zero or less becomes null, so addText drops the row.
        addText("plan_end_time", fieldName(state, "plan_end_time"),
            state.planEndTime?.takeIf { it > 0 }?.let { TimeUtils.formatDate(it) })
        // The custom_ prefix keeps these ids apart from fixed ids such as "desc" or "status".
        state.customTextInfo.forEach { (key, value) -> addText("custom_$key", fieldName(state, key), value) }
        if (state.photoInfoList.isNotEmpty()) {
            add(IssueLogPhotoItemRowModel()
                .setId("photos")
                .setTitle(fieldName(state, "attachment_md5s"))
                .logAppendFiles(state.photoInfoList)
                .media(state.mediaAdapterConfig))
        }
        if (!ListUtil.isEmpty(state.checkItemSectionList)) {
            // The id is the hash of "check_items", so onActivityResult can find this same model
            // again by id.
            add(IssueCheckItemRowModel()
                .id("check_items".hashCode().toLong())
                .nameTitle(fieldName(state, "check_item_keys"))
                .checkItemSectionList(state.checkItemSectionList)
                .projectId(projectId)
                .moduleLocalName("collaboration")
                .config(state.mediaAdapterConfig)
                .clickable(state.canEditBaseInfo == true)
                .onSelectListener(IssueDetailCheckItemRowListener(this@IssueDetailFragment)))
        }
        if (!ListUtil.isEmpty(state.subTaskList)) {
            add(IssueSubTaskItemRowModel()
                .id("sub_tasks")
                .title(fieldName(state, "subtask"))
                .subTaskList(state.subTaskList)
                .listener(SubTaskClickListener(this@IssueDetailFragment)))
        }
        // Each log row is keyed by the log's uuid, so rows stay distinct even when titles repeat.
        state.issueLogList?.forEach { addText("log_${it.uuid}", CollaborationIssueHelper.getLogDescription(requireContext(), it).toString(), it.desc) }
    }

    /**
     * Falls back to the raw key when the field list is missing or has no such key; for example, an
     * unconfigured "desc" is titled "desc".
     */
    private fun fieldName(state: IssueDetailState, key: String): String =
        state.issueFieldList?.issue_fields?.find { it.key == key }?.custom_name ?: key

    private fun EpoxyController.addText(id: String, title: String, value: String?) {
        // A null or empty value adds no row, so unfilled fields are hidden.
        if (TextUtils.isEmpty(value)) return
        add(IssueLogTextItemRowModel_().id(id).title(title).value(value))
    }

    fun reloadData() {
        // Builds the models again from the current view model state; it does not reload the issue.
        epoxyController.requestModelBuild()
    }

    /**
     * updateSerialNo runs only when changedFieldValues holds no entry for this key yet.
     */
    fun onFieldChanged(key: String) {
        isEditing = true
        if (changedFieldValues.none { it.key == key }) {
            viewModel.updateSerialNo(this, jobClsId, projectId)
        }
    }

    // Saves the changed values, then shows the issue as stored
    fun triggerIssueReload() {
        // Saving comes first, so the rebuilt rows follow the values just stored.
        saveIssue()
        reloadData()
    }

    // Stores the changed values on the local issue and marks it edited (upload_flag 2); the next
    // upload sends the edit. An issue not uploaded yet (flag 1) keeps its flag.
    fun saveIssue() {
        // With no pending changes nothing is written, and only the editing flag is cleared.
        if (changedFieldValues.isEmpty()) {
            isEditing = false
            return
        }
        val issue = issueService.getIssueByUuid(issueUuid) ?: return
        // Stored custom fields whose key was changed are dropped, and the changed values are then
        // appended. For example, stored [a=1, b=2] with changed [b=5] becomes [a=1, b=5].
        val fields = (issue.custom_field_info ?: ArrayList()).filter { field ->
            changedFieldValues.none { it.key == field.key }
        }.toMutableList()
        fields.addAll(changedFieldValues)
        issue.custom_field_info = fields
        storeEditedIssue(issue)
        // A fresh list, so the next edit starts empty.
        changedFieldValues = ArrayList()
        isEditing = false
    }

    private fun storeEditedIssue(issue: CollaborationIssue) {
        if (issue.upload_flag != 1) {
            issue.upload_flag = 2
        }
        // isSaveEnabled is set only after updateIssue has run.
        issueService.updateIssue(issue)
        isSaveEnabled = true
        (activity as? IssueDetailActivity)?.updateStatusViews()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stores any pending field changes.
        saveIssue()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 3: a log was added (the log screen ends with 11), 12: back from a sub task's issues
        if ((requestCode == 3 && resultCode == 11) || (requestCode == 12 && resultCode == Activity.RESULT_OK)) {
            // Reloads so the new log row and the bottom buttons match the issue as stored now.
            isSaveEnabled = true
            loadIssue()
        }
        // 14: a check item's remark; it goes onto the item with that KEY and is saved with the issue
        if (requestCode == 14 && resultCode == Activity.RESULT_OK) {
            withState(viewModel) { state ->
                val sections = state.checkItemSectionList ?: return@withState
                // Entities are changed in place inside the current state's sections. A missing
                // DESC extra leaves an empty remark.
                sections.mapNotNull { it.checkItemEntity }.filter { it.key == data?.getStringExtra("KEY") }.forEach {
                    it.markAttachMd5s = data?.getParcelableArrayListExtra("media_info_array_list")
                    it.markDesc = data?.getStringExtra("DESC") ?: ""
                }
                val issue = issueService.getIssueByUuid(issueUuid) ?: return@withState
                // The whole check item info is rebuilt from every section, so the stored issue
                // carries the new remark.
                issue.check_item_info = sections.toCheckItemInfo()
                storeEditedIssue(issue)
                // sections are equal by their item's key, so the check item row is bound again to show the remark
                epoxyController.adapter.getModelById("check_items".hashCode().toLong())?.let {
                    // Rebinding by position makes the row show the changed entity, even though the
                    // model itself is unchanged.
                    epoxyController.notifyModelChanged(epoxyController.adapter.getModelPosition(it))
                }
            }
        }
    }

    companion object {
        val TAG: String = IssueDetailFragment::class.java.simpleName

        /**
         * Writes each value under the key that onViewCreated reads back.
         */
        fun newInstance(jobClsId: Long, groupId: Long, projectId: Long, issueGrpId: Long, issueUuid: String, issueType: Int): IssueDetailFragment {
            return IssueDetailFragment().apply {
                arguments = Bundle().apply {
                    putLong("job_cls_id", jobClsId)
                    putLong("GROUP_ID", groupId)
                    putLong("PROJECT_ID", projectId)
                    putLong("issue_grp_id", issueGrpId)
                    putString("ISSUE_UUID", issueUuid)
                    putInt("ISSUE_TYPE", issueType)
                }
            }
        }
    }
}
