/*
 * Builds the form for creating an issue group: a name, a root category and, when the user turns
 * the permission section on, a permission choice for each issue action. Every row is drawn from
 * the MvRx `AddGroupState` held by `addGroupViewModel`, and every edit goes back into it through
 * that view model's setters, which makes the controller rebuild. Picking people, roles, the name
 * or the category leaves this screen: first a request key is recorded, then the result comes back
 * through `onActivityResult` or the role dialog callback, and that key routes it to the right
 * setter. Saving reads the current state, checks it, uploads it, and finishes the host activity
 * with the new group id.
 */
package cn.nordalix.collaboration.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.entity.biz.RootCategoryInfo
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.IssuePermissionHelper
import cn.nordalix.collaboration.biz.helper.SelectHelper
import cn.nordalix.collaboration.biz.manager.PersonnelFormatter
import cn.nordalix.collaboration.biz.vm.UploadIssueGroupViewModel
import cn.nordalix.collaboration.biz.vm.UserRoleViewModel
import cn.nordalix.collaboration.biz.vm.UserViewModel
import cn.nordalix.collaboration.ui.activity.AddGroupActivity
import cn.nordalix.collaboration.ui.activity.EditIssueFieldActivity
import cn.nordalix.collaboration.ui.activity.SelectRootCategoryActivity
import cn.nordalix.collaboration.ui.epoxy.view.AddGroupPermissionSwitch
import cn.nordalix.collaboration.ui.epoxy.view.AddGroupPermissionSwitchModel
import cn.nordalix.collaboration.ui.epoxy.vm.AddGroupState
import cn.nordalix.collaboration.ui.epoxy.vm.AddGroupViewModel
import cn.nordalix.collaboration.ui.epoxy.vm.PermissionItem
import cn.nordalix.publicui.ui.activity.SelectPersonActivity
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicSpaceModel
import cn.nordalix.publicui.ui.epoxy.view.BasicSwitchRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicTextViewModel
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController
import app.base3.BaseActivity
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.base2.DefaultValues
import widget.dialog.LoadingDialogManager

/**
 * The host must be an `AddGroupActivity`, because `onSaveSuccess` casts `activity` to that type.
 * Role loading and upload only start when the host is a `BaseActivity`.
 */
class AddGroupFragment : BaseEpoxyFragment() {

    /**
     * Both ids start invalid and are filled from the arguments in `onViewCreated`. They are then
     * passed to the root category picker, the person picker, role loading and the upload.
     */
    private var jobClsId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER

    // 用于判断当前的操作，是选择人员，还是角色
    private var personRequestKey = ""
    /**
     * Holds one of the "role_key_…" row ids. The `when` in `showUserRoleDialog` must list the same
     * strings, or a role choice for that row is silently dropped.
     */
    private var roleRequestKey = ""
    /**
     * Copied from the tapped row's `rolesId` so the role dialog can preselect the current roles.
     * It is null when that row has no roles yet.
     */
    private var selectedRoleIds: String? = null

    /**
     * `addGroupViewModel` is the MvRx view model whose state the controller renders. The other
     * three are lifecycle view models scoped to this fragment and created on first use.
     */
    private val addGroupViewModel: AddGroupViewModel by fragmentViewModel()
    private val userViewModel: UserViewModel by lazy {
        ViewModelProviders.of(this).get(UserViewModel::class.java)
    }
    private val userRoleViewModel: UserRoleViewModel by lazy {
        ViewModelProviders.of(this).get(UserRoleViewModel::class.java)
    }
    private val uploadIssueGroupViewModel: UploadIssueGroupViewModel by lazy {
        ViewModelProviders.of(this).get(UploadIssueGroupViewModel::class.java)
    }

    /**
     * Shared by role loading and group upload, so one loading dialog covers both. A true value
     * shows it and a false value hides it.
     */
    private val showRoleDialogObserver = Observer<Boolean> {
        handleLoading(loading = it)
    }

    companion object {

        private val TAG = AddGroupFragment::class.java.simpleName

        /**
         * Returns the simple class name, so callers can use it as the fragment tag.
         */
        fun getTag(): String {
            return TAG
        }

        /**
         * The argument keys written here must match the keys read in `onViewCreated`. If a key is
         * missing there, the invalid default is used instead.
         */
        fun newInstance(projectId: Long, jobClsId: Long): AddGroupFragment {
            val args = Bundle()
            args.putLong("job_cls_id", jobClsId)
            args.putLong("PROJECT_ID", projectId)
            return AddGroupFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * The page title is set and the ids are read before any load starts, because `loadUserList`
     * and the later pickers need `projectId`. The observers are bound to the fragment's lifecycle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.setPageTitle("工程协同-App-添加任务")

        // `getLong` already falls back to the invalid number when the key is absent. The elvis
        // operator only covers the case where `arguments` is null.
        jobClsId = arguments?.getLong("job_cls_id", DefaultValues.LONG_INVALID_NUMBER)
            ?: DefaultValues.LONG_INVALID_NUMBER
        projectId =
            arguments?.getLong("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
                ?: DefaultValues.LONG_INVALID_NUMBER

        initBottomLayout()
        userViewModel.loadUserList(activity!!, projectId)
        // Restores the permission section toggle from user preferences, which is false when it was
        // never saved. The same key is written when the switch changes in `createController`.
        addGroupViewModel.setShowPermissionConfig(
            PreferenceStore.getInstance()
                .getUserBoolean("collaboration_add_issue_group_is_show_permission_config", false)
        )
        userRoleViewModel.loadingState.observe(this, showRoleDialogObserver)
        // The role dialog opens only when this emits true. A false emission does nothing.
        userRoleViewModel.userRoleLoadedState.observe(
            this, Observer<Boolean> { onShowRoleDialogChanged(it) }
        )
        uploadIssueGroupViewModel.uploadingStatus.observe(this, showRoleDialogObserver)
        // A created group id means the upload succeeded, so the screen finishes with that id.
        uploadIssueGroupViewModel.createdGroupId.observe(
            this, Observer { onSaveSuccess(it) }
        )
    }

    /**
     * Inflates a single-button bar below the list. The button reads the current state snapshot
     * through `withState` and hands it to `saveIssueGroup`, so a save always uses the latest
     * edits.
     */
    private fun initBottomLayout() {
        val bottomLayout =
            LayoutInflater.from(context).inflate(R.layout.layout_bottom_btn, null)
        val saveBtn = bottomLayout.findViewById<Button>(R.id.btn_bottom)!!
        saveBtn.setText(R.string.save)
        saveBtn.setOnClickListener {
            withState(addGroupViewModel) {
                saveIssueGroup(it)
            }
        }
        addContentView(bottomLayout)
    }

    /**
     * Rebuilds every row from the state passed in as `it` each time the state changes. Rows that
     * pick something only launch a screen or dialog; the returned value comes back through the
     * view model and triggers another rebuild.
     */
    override fun createController(): MvRxEpoxyController = simpleController(addGroupViewModel) {

        BasicTextViewModel()
            .setTitleRes(R.string.collaboration_add_group_text_base_info)
            .id("text_basic_info")
            .addTo(this)

        val addGroupNameText = getString(R.string.collaboration_add_group_edit_group_name)
        BasicIssueEditTextRowModel()
            .id("edit_group_name")
            .title(addGroupNameText)
            .isKeyRequired(true)
            .resultText(it.groupName)
            .clickable(true)
            .onDescriptionChanged { model, _, _, _ ->
                val data = (model as BasicIssueEditTextRowModel).resultText
                // The key "group_name" must match the one handled under request code 4 in
                // `onActivityResult`. Otherwise the edited name is ignored.
                EditIssueFieldActivity.launch(
                    requireActivity(),
                    "group_name", addGroupNameText,
                    true, 100, data
                )
            }
            .addTo(this)

        BasicIssueItemViewModel()
            .id("select_root_category")
            .enabled(true)
            .inputTypeRes(R.string.collaboration_add_group_select_root_category)
            .isKeyRequired(true)
            .resultText(it.rootCategoryName ?: getString(R.string.collaboration_issue_field_not_select))
            .clickable(true)
            .listener {
                // The chosen category comes back under request code 9 as a `RootCategoryInfo`
                // extra.
                SelectRootCategoryActivity.launch(
                    requireActivity(),
                    projectId, jobClsId
                )
            }
            .addTo(this)

        // Turning the switch updates the state, which re-runs this builder, and saves the choice
        // for the next visit.
        AddGroupPermissionSwitchModel()
            .label("view_add_group_permission")
            .showPermissionConfig(it.showPermissionConfig)
            .onSwitchChangeListener(object : AddGroupPermissionSwitch.OnSwitchChangeListener {
                override fun onSwitchChanged(isShow: Boolean) {
                    addGroupViewModel.setShowPermissionConfig(isShow)
                    PreferenceStore.getInstance().putUserBoolean(
                        "collaboration_add_issue_group_is_show_permission_config",
                        isShow
                    )
                }
            })
            .addTo(this)

        // With the permission section off, none of the rows below are built, but their state
        // values are kept.
        if (!it.showPermissionConfig) return@simpleController

        // Each permission group follows the same pattern: a select row whose position goes to the
        // group's setter, then one person row when the type is 2 or one role row when it is 3. Any
        // other type adds no extra row.
        addSelectItem(
            this, R.string.collaboration_add_group_select_view_issue_group,
            false, it.viewIssueGrp, false
        ) {
            addGroupViewModel.setViewIssueGrp(it)
        }
        when (it.viewIssueGrp.permissionType) {
            2 -> {
                addPersonPermissionItem(
                    this, "person_key_select_view_issue_group",
                    it.viewIssueGrp, true
                )
                // Only the view-group and create-issue groups add a spacer after their person or
                // role row. The groups from the subtask onward put the spacer before their select
                // row instead.
                BasicSpaceModel()
                    .id("space_person_key_select_view_issue_group")
                    .addTo(this)
            }
            3 -> {
                addRolePermissionItem(
                    this, "role_key_select_view_issue_group",
                    it.viewIssueGrp, true
                )
                BasicSpaceModel()
                    .id("space_role_key_select_view_issue_group")
                    .addTo(this)
            }
        }

        addSelectItem(
            this, R.string.collaboration_add_group_select_create_issue,
            false, it.createIssue, false
        ) {
            addGroupViewModel.setCreateIssue(it)
        }
        when (it.createIssue.permissionType) {
            2 -> {
                addPersonPermissionItem(
                    this, "person_key_select_create_issue",
                    it.createIssue, true
                )
                BasicSpaceModel()
                    .id("space_person_key_select_create_issue")
                    .addTo(this)
            }
            3 -> {
                addRolePermissionItem(
                    this, "role_key_select_create_issue",
                    it.createIssue, true
                )
                BasicSpaceModel()
                    .id("space_role_key_select_create_issue")
                    .addTo(this)
            }
        }

        // Multi-select is turned on only while this group's type is neither 2 nor 3. The
        // view-group and create-issue rows above, and the three edit groups, always pass false.
        addSelectItem(
            this, R.string.collaboration_add_group_select_set_subtask,
            false, it.addSubtask, isOtherPermissionType(it.addSubtask.permissionType)
        ) {
            addGroupViewModel.setAddSubtask(it)
        }
        when (it.addSubtask.permissionType) {
            2 ->
                addPersonPermissionItem(
                    this, "person_key_select_add_subtask",
                    it.addSubtask, true
                )
            3 ->
                addRolePermissionItem(
                    this, "role_key_select_add_subtask",
                    it.addSubtask, true
                )
        }

        BasicSpaceModel()
            .id("space_edit_base_info")
            .addTo(this)
        // The three edit groups pass true for `defaultNoLimit` and build their person and role
        // rows with the default `enabled = false`. The other groups pass true for `enabled`.
        addSelectItem(
            this, R.string.collaboration_add_group_select_edit_base_info,
            true, it.editBaseInfo, false
        ) {
            addGroupViewModel.setEditBaseInfo(it)
        }
        when (it.editBaseInfo.permissionType) {
            2 ->
                addPersonPermissionItem(
                    this, "person_key_select_edit_base_info",
                    it.editBaseInfo
                )
            3 ->
                addRolePermissionItem(
                    this, "role_key_select_edit_base_info",
                    it.editBaseInfo
                )
        }
        // Each of the three edit groups has a second flag, set by this switch, that
        // `AddGroupViewModel` stores separately from the permission type.
        BasicSwitchRowModel()
            .key("switch_edit_base_info")
            .nameTitle(R.string.collaboration_add_group_is_issue_sender_can_edit)
            .isChecked(it.editBaseInfoWithSender)
            .checkedChangeListener { _, isChecked ->
                addGroupViewModel.setEditBaseInfoWithSender(isChecked)
            }
            .addTo(this)

        BasicSpaceModel()
            .id("space_edit_stake_holder")
            .addTo(this)
        addSelectItem(
            this, R.string.collaboration_add_group_select_edit_stake_holder,
            true, it.editStakeholder, false
        ) {
            addGroupViewModel.setEditStakeholder(it)
        }
        when (it.editStakeholder.permissionType) {
            2 ->
                addPersonPermissionItem(
                    this, "person_key_select_edit_stake_holder",
                    it.editStakeholder
                )
            3 ->
                addRolePermissionItem(
                    this, "role_key_select_edit_stake_holder",
                    it.editStakeholder
                )
        }
        BasicSwitchRowModel()
            .key("switch_edit_stake_holder")
            .nameTitle(R.string.collaboration_add_group_is_issue_sender_can_edit)
            .isChecked(it.editStakeholderWithSender)
            .checkedChangeListener { _, isChecked ->
                addGroupViewModel.setEditStakeholderWithSender(isChecked)
            }
            .addTo(this)


        BasicSpaceModel()
            .id("space_edit_initial_value")
            .addTo(this)
        addSelectItem(
            this, R.string.collaboration_add_group_select_edit_initial_value,
            true, it.editInitialValue, false
        ) {
            addGroupViewModel.setEditInitialValue(it)
        }
        when (it.editInitialValue.permissionType) {
            2 ->
                addPersonPermissionItem(
                    this, "person_key_select_edit_initial_value",
                    it.editInitialValue
                )
            3 ->
                addRolePermissionItem(
                    this,
                    "role_key_select_edit_initial_value",
                    it.editInitialValue
                )
        }
        BasicSwitchRowModel()
            .key("switch_edit_initial_value")
            .nameTitle(R.string.collaboration_add_group_is_issue_sender_can_edit)
            .isChecked(it.editInitialValueWithSender)
            .checkedChangeListener { _, isChecked ->
                addGroupViewModel.setEditInitialValueWithSender(isChecked)
            }
            .addTo(this)

        BasicSpaceModel()
            .id("space_create_doing_log")
            .addTo(this)
        // The log, close, delete and reopen groups each end with a hint text row placed after the
        // person or role row.
        addSelectItem(
            this, R.string.collaboration_add_group_select_create_doing_log,
            true, it.createDoingLog, isOtherPermissionType(it.createDoingLog.permissionType)
        ) {
            addGroupViewModel.setCreateDoingLog(it)
        }
        when (it.createDoingLog.permissionType) {
            2 ->
                addPersonPermissionItem(
                    this, "person_key_select_create_doing_log",
                    it.createDoingLog, true
                )
            3 ->
                addRolePermissionItem(
                    this, "role_key_select_create_doing_log",
                    it.createDoingLog, true
                )
        }
        // The hint text is also its Epoxy id, so two hints with the same text would clash.
        BasicTextViewModel().let { model ->
            val content = getString(R.string.collaboration_add_group_text_create_doing_log_hint)
            model.setSubtitle(content).id(content).addTo(this)
        }

        BasicSpaceModel()
            .id("space_create_done_log")
            .addTo(this)
        addSelectItem(
            this, R.string.collaboration_add_group_select_create_done_log,
            true, it.createDoneLog, isOtherPermissionType(it.createDoneLog.permissionType)
        ) {
            addGroupViewModel.setCreateDoneLog(it)
        }
        when (it.createDoneLog.permissionType) {
            2 ->
                addPersonPermissionItem(
                    this, "person_key_select_create_done_log",
                    it.createDoneLog, true
                )
            3 ->
                addRolePermissionItem(
                    this, "role_key_select_create_done_log",
                    it.createDoneLog, true
                )
        }
        BasicTextViewModel().let { model ->
            val content = getString(R.string.collaboration_add_group_text_create_done_log_hint)
            model.setSubtitle(content).id(content).addTo(this)
        }

        BasicSpaceModel()
            .id("space_create_examine_log")
            .addTo(this)
        addSelectItem(
            this, R.string.collaboration_add_group_select_create_examine_log,
            true, it.createExamineLog, isOtherPermissionType(it.createExamineLog.permissionType)
        ) {
            addGroupViewModel.setCreateExamineLog(it)
        }
        when (it.createExamineLog.permissionType) {
            2 ->
                addPersonPermissionItem(
                    this, "person_key_select_create_examine_log",
                    it.createExamineLog, true
                )
            3 ->
                addRolePermissionItem(
                    this, "role_key_select_create_examine_log",
                    it.createExamineLog, true
                )
        }
        BasicTextViewModel().let { model ->
            val content = getString(R.string.collaboration_add_group_text_create_examine_log_hint)
            model.setSubtitle(content).id(content).addTo(this)
        }


        BasicSpaceModel()
            .id("space_close_issue")
            .addTo(this)
        addSelectItem(
            this, R.string.collaboration_add_group_select_close_issue,
            true, it.closeIssue, isOtherPermissionType(it.closeIssue.permissionType)
        ) {
            addGroupViewModel.setCloseIssue(it)
        }
        when (it.closeIssue.permissionType) {
            2 ->
                addPersonPermissionItem(
                    this, "person_key_select_close_issue",
                    it.closeIssue, true
                )
            3 ->
                addRolePermissionItem(
                    this, "role_key_select_close_issue",
                    it.closeIssue, true
                )
        }
        BasicTextViewModel().let { model ->
            val content = getString(R.string.collaboration_add_group_text_close_issue_hint)
            model.setSubtitle(content).id(content).addTo(this)
        }

        BasicSpaceModel()
            .id("space_delete_issue")
            .addTo(this)
        addSelectItem(
            this, R.string.collaboration_add_group_select_delete_issue,
            true, it.deleteIssue, isOtherPermissionType(it.deleteIssue.permissionType)
        ) {
            addGroupViewModel.setDeleteIssue(it)
        }
        when (it.deleteIssue.permissionType) {
            2 ->
                addPersonPermissionItem(
                    this, "person_key_select_delete_issue",
                    it.deleteIssue, true
                )
            3 ->
                addRolePermissionItem(
                    this, "role_key_select_delete_issue",
                    it.deleteIssue, true
                )
        }
        BasicTextViewModel().let { model ->
            val content = getString(R.string.collaboration_add_group_text_delete_issue_hint)
            model.setSubtitle(content).id(content).addTo(this)
        }

        BasicSpaceModel()
            .id("space_reopen_issue")
            .addTo(this)
        addSelectItem(
            this, R.string.collaboration_add_group_select_reopen_issue,
            true, it.reopenIssue, isOtherPermissionType(it.reopenIssue.permissionType)
        ) {
            addGroupViewModel.setReopenIssue(it)
        }
        when (it.reopenIssue.permissionType) {
            2 ->
                addPersonPermissionItem(
                    this, "person_key_select_reopen_issue",
                    it.reopenIssue, true
                )
            3 ->
                addRolePermissionItem(
                    this, "role_key_select_reopen_issue",
                    it.reopenIssue, true
                )
        }
        BasicTextViewModel().let { model ->
            val content = getString(R.string.collaboration_add_group_text_reopen_issue_hint)
            model.setSubtitle(content).id(content).addTo(this)
        }
    }

    /**
     * Adds one select row whose options come from `IssuePermissionHelper` with `defaultNoLimit`
     * passed through. The selected position goes to `listener` through an `ItemSelectListener`.
     */
    private fun addSelectItem(
        controller: EpoxyController, titleResId: Int, defaultNoLimit: Boolean,
        permissionItem: PermissionItem, isMultiSelect: Boolean,
        listener: (Int) -> Unit
    ) {
        BasicSelectItemRowModel()
            .apply {
                val title = getString(titleResId)
                // The localized title is the model id, so two groups must not share a title
                // string.
                id(title)
                setHint(title)
                setMultiSelect(isMultiSelect)
                setSelectedItems(IssuePermissionHelper.getPermissionItems(requireContext(), defaultNoLimit))
                // The current permission type is passed to the row through `setBackgroundColor`.
                setBackgroundColor(permissionItem.permissionType)
                setEnabled(true)
                setListener(ItemSelectListener(listener))
            }
            .addTo(controller)
    }

    // 2: designated person, 3: designated role
    private fun isOtherPermissionType(permissionType: Int) =
        permissionType != 2 &&
                permissionType != 3

    /**
     * Builds the "designated role" row, which shows the chosen role names or a "not selected"
     * text. A tap starts loading the project's roles; the dialog opens later, when
     * `userRoleLoadedState` emits true.
     */
    private fun addRolePermissionItem(
        controller: EpoxyController, id: String,
        permissionItem: PermissionItem, enabled: Boolean = false
    ) {
        BasicIssueItemViewModel()
            .id(id)
            .enabled(enabled)
            .inputTypeRes(R.string.collaboration_issue_permission_designated_role)
            .resultText(permissionItem.rolesName
                ?: getString(R.string.collaboration_issue_field_not_select))
            .clickable(true)
            .listener { _ ->
                (activity as? BaseActivity)?.let {
                    // Role loading needs a `BaseActivity` host; with any other host nothing is
                    // loaded and no dialog appears.
                    userRoleViewModel.loadUserRoleList(it, projectId)
                }
                // These two fields record which row asked for roles. `showUserRoleDialog` reads
                // them when the roles finish loading.
                roleRequestKey = id
                selectedRoleIds = permissionItem.rolesId
            }
            .addTo(controller)
    }

    /**
     * Builds the "designated user" row for `id`, showing the chosen names or a "not selected"
     * text. A tap opens the user picker, whose result is handled under request code 104.
     */
    private fun addPersonPermissionItem(
        controller: EpoxyController, id: String,
        permissionItem: PermissionItem, enabled: Boolean = false
    ) {
        val title = getString(R.string.collaboration_issue_permission_designated_user)
        BasicIssueItemViewModel()
            .id(id)
            .enabled(enabled)
            .title(title)
            .resultText(permissionItem.usersName
                ?: getString(R.string.collaboration_issue_field_not_select))
            .clickable(true)
            .listener {
                // The row's current `usersId`, or an empty string when it has none, is passed as
                // the preselection. `jobClsId` and `projectId` are passed along with it.
                SelectHelper.startSelectUser(
                    requireActivity(), DefaultValues.LONG_INVALID_NUMBER, true,
                    String.format(
                        getString(R.string.collaboration_issue_select_person_title),
                        title
                    ),
                    permissionItem.usersId ?: "", jobClsId,
                    projectId
                )
                // The `when` on `personRequestKey` in `onActivityResult` must list this id, or the
                // picked users are dropped.
                personRequestKey = id
            }
            .addTo(controller)
    }

    /**
     * Uses the shared `LoadingDialogManager` instance, so a true followed by a false from either
     * source leaves no dialog showing.
     */
    private fun handleLoading(loading: Boolean) {
        if (loading) {
            LoadingDialogManager.getInstance().showLoading(context)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    /**
     * Only true values open the dialog.
     */
    private fun onShowRoleDialogChanged(show: Boolean) {
        if (show) {
            showUserRoleDialog()
        }
    }

    /**
     * Opens the role picker with the loaded role list and `selectedRoleIds` as the preselection.
     * The callback uses `roleRequestKey` to decide which group the chosen ids and names belong to.
     */
    private fun showUserRoleDialog() {
        SelectUserRoleDialogFragment(
            userRoleViewModel.userRoleList,
            selectedRoleIds,
            object : SelectUserRoleDialogFragment.OnUserRolesSelectedListener {

                override fun onRolesSelected(rolesIdStr: String, rolesName: String) {
                    // A key not listed here, including the initial empty string, changes nothing.
                    when (roleRequestKey) {
                        "role_key_select_view_issue_group" ->
                            addGroupViewModel.setViewIssueGrpRoles(rolesIdStr, rolesName)
                        "role_key_select_create_issue" ->
                            addGroupViewModel.setCreateIssueRoles(rolesIdStr, rolesName)
                        "role_key_select_add_subtask" ->
                            addGroupViewModel.setAddSubtaskRoles(rolesIdStr, rolesName)
                        "role_key_select_edit_base_info" ->
                            addGroupViewModel.setEditBaseInfoRoles(rolesIdStr, rolesName)
                        "role_key_select_edit_stake_holder" ->
                            addGroupViewModel.setEditStakeholderRoles(rolesIdStr, rolesName)
                        "role_key_select_edit_initial_value" ->
                            addGroupViewModel.setEditInitialValueRoles(rolesIdStr, rolesName)
                        "role_key_select_create_doing_log" ->
                            addGroupViewModel.setCreateDoingLogRoles(rolesIdStr, rolesName)
                        "role_key_select_create_done_log" ->
                            addGroupViewModel.setCreateDoneLogRoles(rolesIdStr, rolesName)
                        "role_key_select_create_examine_log" ->
                            addGroupViewModel.setCreateExamineLogRoles(rolesIdStr, rolesName)
                        "role_key_select_close_issue" ->
                            addGroupViewModel.setCloseIssueRoles(rolesIdStr, rolesName)
                        "role_key_select_delete_issue" ->
                            addGroupViewModel.setDeleteIssueRoles(rolesIdStr, rolesName)
                        "role_key_select_reopen_issue" ->
                            addGroupViewModel.setReopenIssueRoles(rolesIdStr, rolesName)
                    }
                }
            }
        ).show(requireActivity().supportFragmentManager.beginTransaction(), SelectUserRoleDialogFragment.getFragmentTag())
    }

    /**
     * Drops rapid repeat taps, then validates. A non-empty message is shown as a toast and stops
     * the save. Otherwise the upload starts, and its progress drives the loading dialog through
     * `uploadingStatus`.
     */
    private fun saveIssueGroup(state: AddGroupState) {
        if (ClickFilter.isFastClick()) {

            return
        }
        val errorMsg = uploadIssueGroupViewModel.validateGroupInput(requireContext(), state)
        if (errorMsg.isNotEmpty()) {
            ToastUtils.showToast(context, errorMsg)
            return
        }
        (activity as? BaseActivity)?.let {
            // With a host that is not a `BaseActivity`, nothing is uploaded and no message is
            // shown.
            uploadIssueGroupViewModel.uploadIssueGroup(it, jobClsId, projectId, state)
        }
    }

    /**
     * Runs for each value emitted by `createdGroupId`. It shows a toast and passes the new id to
     * the host's `finishWithResult`.
     */
    private fun onSaveSuccess(id: Long) {
        ToastUtils.showToast(context, R.string.save_success)
        (activity as AddGroupActivity).finishWithResult(id)
    }

    /**
     * Turns the Kotlin lambda into the row's `OnSelectListener` interface and forwards the
     * selected position unchanged.
     */
    class ItemSelectListener(private val listener: (Int) -> Unit) : BasicSelectItemRow.OnSelectListener {

        override fun onSelected(position: Int) {
            listener.invoke(position)
        }
    }

    /**
     * Routes results from the three launched screens. Codes 9 and 4 are used only on `RESULT_OK`.
     * Code 104 is used whenever data is present, with no check on the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // root category selected
            9 ->
                if (Activity.RESULT_OK == resultCode) {
                    (data?.getSerializableExtra("root_category_info")
                            as? RootCategoryInfo)?.let {
                        // Both the category id and its name go into the state; the name replaces
                        // the "not selected" text in the category row.
                        addGroupViewModel.setRootCategory(it.id, it.name)
                    }
                }
            // issue field edited
            4 ->
                if (Activity.RESULT_OK == resultCode) {
                    // Only the "group_name" key is acted on. A missing key becomes an empty string
                    // and matches nothing. A missing input value is passed on as null.
                    val key = data?.getStringExtra("issue_field_key") ?: ""
                    val inputResult = data?.getStringExtra("issue_field_input_data")
                    when (key) {
                        "group_name" -> addGroupViewModel.setGroupName(inputResult)
                    }
                }
            // persons selected
            104 ->
                if (data != null) {
                    // When the id string is absent, `SelectPersonActivity.EMPTY_TEXT` is used. The
                    // names come from the `USERS` list, not from these ids.
                    val userIds = data.getStringExtra("USER_IDS")
                        ?: SelectPersonActivity.EMPTY_TEXT
                    val users =
                        data.getParcelableArrayListExtra<User>("USERS")
                    // A null or empty user list leaves every group unchanged, so this path never
                    // clears a person row.
                    if (!users.isNullOrEmpty()) {
                        val usersName =
                            PersonnelFormatter.getInstance().formatUserNames(users)
                        // The names shown in the row are built from the returned users by
                        // `PersonnelFormatter`, then stored with the id string in the group that
                        // `personRequestKey` points to.
                        when (personRequestKey) {
                            "person_key_select_view_issue_group" ->
                                addGroupViewModel.setViewIssueGrpUsers(userIds, usersName)
                            "person_key_select_create_issue" ->
                                addGroupViewModel.setCreateIssueUsers(userIds, usersName)
                            "person_key_select_add_subtask" ->
                                addGroupViewModel.setAddSubtaskUsers(userIds, usersName)
                            "person_key_select_edit_base_info" ->
                                addGroupViewModel.setEditBaseInfoUsers(userIds, usersName)
                            "person_key_select_edit_stake_holder" ->
                                addGroupViewModel.setEditStakeholderUsers(userIds, usersName)
                            "person_key_select_edit_initial_value" ->
                                addGroupViewModel.setEditInitialValueUsers(userIds, usersName)
                            "person_key_select_create_doing_log" ->
                                addGroupViewModel.setCreateDoingLogUsers(userIds, usersName)
                            "person_key_select_create_done_log" ->
                                addGroupViewModel.setCreateDoneLogUsers(userIds, usersName)
                            "person_key_select_create_examine_log" ->
                                addGroupViewModel.setCreateExamineLogUsers(userIds, usersName)
                            "person_key_select_close_issue" ->
                                addGroupViewModel.setCloseIssueUsers(userIds, usersName)
                            "person_key_select_delete_issue" ->
                                addGroupViewModel.setDeleteIssueUsers(userIds, usersName)
                            "person_key_select_reopen_issue" ->
                                addGroupViewModel.setReopenIssueUsers(userIds, usersName)
                        }
                    }
                }
        }
    }
}
