/*
 * Shows one polling issue for editing and saving, driven by the issue uuid and optional task info
 * in the fragment arguments. loadIssue copies the stored issue into local fields (repairer,
 * followers, deadline, mark position, area) and seeds the IssueDetailViewModel, whose
 * IssueDetailState the Epoxy controller renders as rows. Pickers opened through ARouter return by
 * request code (103, 104, 105, 132, 134) to onActivityResult, which updates the local fields and
 * calls markModified. Every save or delete path fills a SaveIssueBO and SaveDescBO, calls the
 * ViewModel, then ends the host activity with a result code. The bottom operation buttons are
 * built once per load and handed to the host IssueDetailActivity.
 */
package cn.nordalix.polling.ui.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import audio.AudioPlayer
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.polling.PollingIssue
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask
import cn.nordalix.brirevio.entity.biz.SelectPersonTagInfo
import cn.nordalix.brirevio.helper.AttachmentDisplayHelper
import cn.nordalix.polling.R
import cn.nordalix.polling.entity.bo.issue.SaveDescBO
import cn.nordalix.polling.entity.bo.issue.SaveIssueBO
import cn.nordalix.polling.entity.bo.task.TaskInfoBO
import cn.nordalix.polling.ui.activity.IssueDetailActivity
import cn.nordalix.polling.ui.epoxy.view.IssueConditionRowModel
import cn.nordalix.polling.ui.epoxy.vm.IssueDetailState
import cn.nordalix.polling.ui.epoxy.vm.IssueDetailViewModel
import cn.nordalix.polling.ui.widget.planview.PlanView
import cn.nordalix.publicui.ui.activity.SelectPersonActivity
import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicButtonRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueCheckItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextWithAudioRow
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextWithAudioRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueLogItemRow
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueLogItemRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicPersonItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicSpaceModel
import cn.nordalix.publicui.ui.epoxy.view.BasicTextViewModel
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ImageUtils
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController
import cn.nordalix.widget.fragment.AddDescAndPhotoDialogFragment2
import cn.nordalix.widget.media.PlayerSettings
import cn.nordalix.widget.spinner.BaseIssueOperateSpinner
import cn.nordalix.widget.spinner.BaseOperateSpinner
import cn.nordalix.bizbase.entity.PhotoInfo
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.growingio.android.sdk.autotrack.inject.DialogInjector
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import com.nordalix.audiorecordsdk.domain.AudioInfo
import app.base2.DefaultValues
import util.DensityUtils
import polling.filter.PollingIssueHelper
import logging.Logger
import com.alibaba.android.arouter.launcher.ARouter
import app.name.UserSession
import app.setting.SettingManager
import java.util.ArrayList
import java.util.HashMap

class IssueDetailFragment : BaseEpoxyFragment() {

  // Key 信息
  private var taskInfo: TaskInfoBO? = null
  /**
   * Loaded from the issue's task_id in loadIssue; its project_id and id are required by
   * buildSaveBO, and its id is sent to the person pickers.
   */
  internal var task: PollingTask? = null
  private var issue: PollingIssue? = null
  /**
   * Area whose drawing the plan view opens: the selected area when it has a drawing_md5, otherwise
   * its direct parent, as chosen by resolveArea.
   */
  private var planArea: Area? = null
  /**
   * Area currently chosen for the issue; preSave compares its id with the stored issue's area_id
   * to detect a change.
   */
  private var selectedArea: Area? = null
  /**
   * Mark position on the plan drawing, copied from the issue and replaced by the plan dialog; both
   * coordinates are reset to 0 when a different area is picked.
   */
  private var posX: Int? = null
  private var posY: Int? = null
  /**
   * Role ids from the task info; null when no task info was passed in the arguments, and passed
   * unchanged to every permission check and category update.
   */
  internal var roleList: List<Int>? = null
  internal var category: Category? = null
  private var status: Int? = null
  /**
   * Lead repairer user id; 0 means none, both when the issue has no repairer and when the picker
   * returns no USER_ID.
   */
  private var repairerId = 0L
  /**
   * Follower ids exactly as the multi-select picker returns them under USER_IDS; passed unparsed
   * to the ViewModel and to the save objects.
   */
  private var repairerFollowerIds = ""
  /**
   * Repair deadline in milliseconds, 0 meaning no deadline; picked dates are moved to the end of
   * their day before being stored here.
   */
  private var planEndOn = 0L

  // 状态标志
  var isModified = false
    private set
  private var issueUuid: String = ""
  internal val viewModel: IssueDetailViewModel by fragmentViewModel()
  /**
   * Per-log expanded flags keyed by log uuid; the same map is handed to expandIssueLogs at load
   * and to setExpandMap on every toggle.
   */
  private var logCheckStates = HashMap<String, Boolean>()
  /**
   * Audio player for the description recordings; stopped by cancelIssueSubscription and
   * cancelSubscriptions.
   */
  internal var issueSubscription: AudioPlayer? = null
  internal var logSubscription: AudioPlayer? = null
  var isPendingSave = false
    private set

  companion object {
    val TAG: String = IssueDetailFragment::class.java.simpleName

    /**
     * Argument keys written here are the ones loadIssue reads; TASK_INFO is left out when taskInfo
     * is null, so roleList then stays null.
     */
    fun newInstance(taskInfo: TaskInfoBO?, issueUuid: String): IssueDetailFragment {
      return IssueDetailFragment().apply {
        arguments = Bundle().apply {
          putString("ISSUE_UUID", issueUuid)
          taskInfo?.let { putSerializable("TASK_INFO", it) }
        }
      }
    }
  }

  /**
   * Opens the single-select person picker with the current lead repairer preselected; the chosen
   * user returns under request code 103 as USER_ID. The LIST entry carries one tag whose only
   * value is the task id as a string, or an empty string without a task.
   */
  private fun openLeaderSelectorPage() {
    if (ClickFilter.isFastClick()) {
      return
    }

    val selectPersonTagInfoList = ArrayList<SelectPersonTagInfo>()
    val userList = ArrayList<String>()
    userList.add(task?.id?.toString() ?: "")
    selectPersonTagInfoList.add(SelectPersonTagInfo("", userList))

    val bundle = Bundle().apply {
      putString("USER_IDS", repairerId.toString())
      putBoolean("IS_MULTIPLE", false)
      putString("NAME", getString(R.string.leader_repairer))
      putString("PATH", "/polling/service/select_repairer")
      putSerializable("LIST", selectPersonTagInfoList)
    }
    ARouter.getInstance()
        .build("/publicui/activity/select_person")
        .with(bundle)
        .navigation(context as Activity, 103)
  }

  private fun openDateSelectorPage() {
    if (ClickFilter.isFastClick()) {
      return
    }

    // The picker starts at the current planEndOn; a callback value of 0 means the date was
    // cleared.
    SelectDateBottomDialogFragment(
        planEndOn,
        object : SelectDateBottomDialogFragment.SelectCallback {
          override fun onTimeSelected(timeInMillis: Long) {
            // Display text is cleared for 0; any other value is formatted by the ViewModel, which
            // also receives the issue status.
            if (timeInMillis == 0L) {
              viewModel.setRepairTimeStr(null)
            } else {
              viewModel.updateRepairTime(context, status, timeInMillis)
            }
            var repairTimeInMillis = timeInMillis
            // For example, a pick at 09:00 on some day is stored as that day's end-of-day millis
            // from TimeUtils, while 0 stays 0 so "no deadline" survives.
            if (repairTimeInMillis != 0L) {
              repairTimeInMillis = TimeUtils.endOfDayMillis(repairTimeInMillis)
            }
            planEndOn = repairTimeInMillis
            markModified()
          }

          override fun onDismiss() {
            // Do nothing.
          }
        }
    ).show(childFragmentManager.beginTransaction(), SelectDateBottomDialogFragment.classTag)
  }

  /**
   * Same picker as the lead repairer but in multi-select mode, preselecting repairerFollowerIds;
   * the selection returns under request code 104.
   */
  private fun openRepairerSelectorPage() {
    if (ClickFilter.isFastClick()) {
      return
    }

    val selectPersonTagInfoList = ArrayList<SelectPersonTagInfo>()
    val userList = ArrayList<String>()
    userList.add(task?.id?.toString() ?: "")
    selectPersonTagInfoList.add(SelectPersonTagInfo("", userList))

    val bundle = Bundle().apply {
      putString("USER_IDS", repairerFollowerIds)
      putBoolean("IS_MULTIPLE", true)
      putString("NAME", getString(R.string.common_repairer))
      putString("PATH", "/polling/service/select_repairer")
      putSerializable("LIST", selectPersonTagInfoList)
    }
    ARouter.getInstance()
        .build("/publicui/activity/select_person")
        .with(bundle)
        .navigation(context as Activity, 104)
  }

  /**
   * An empty id string clears the follower list shown in the state rather than looking up users.
   */
  private fun refreshFollowers() {
    if (!TextUtils.isEmpty(repairerFollowerIds)) {
      val userList = viewModel.getUserList(repairerFollowerIds)
      viewModel.setRepairFollowerUserList(userList.toMutableList())
    } else {
      viewModel.setRepairFollowerUserList(null)
    }
  }

  /**
   * Does nothing without a category_key on the issue or when the ViewModel has no check item for
   * it.
   */
  private fun showCheckItemDetail() {
    if (ClickFilter.isFastClick() || TextUtils.isEmpty(issue?.category_key)) {
      return
    }
    val checkItem = viewModel.getCheckItem(issue?.category_key)
    checkItem?.let { AttachmentDisplayHelper.openCheckItemAttachments(context, it) }
  }

  /**
   * Each guard stops with a toast: no plan area, a plan area without drawing_md5, no local file
   * for that md5, or an image whose width or height reads as 0. Only after all four pass is the
   * plan dialog opened.
   */
  private fun openPlanView(isEditable: Boolean) {
    if (ClickFilter.isFastClick()) {
      return
    }
    if (planArea == null) {
      ToastUtils.showToast(context, getString(R.string.no_area_info))
      return
    }

    val md5 = planArea!!.drawing_md5
    if (TextUtils.isEmpty(md5)) {
      ToastUtils.showToast(context, R.string.no_plan)
      return
    }

    val resource = viewModel.getFileResource(md5!!)
    val imageFilePath = resource?.path
    if (!FileUtil.isExistingFile(imageFilePath)) {
      ToastUtils.showToast(context, R.string.can_not_find_plan_file)
      return
    }

    val size = ImageUtils.getImageSize(imageFilePath)
    if (size.x == 0 || size.y == 0) {
      ToastUtils.showToast(context, R.string.load_plan_error)
      return
    }

    PlanLayerDialogFragment.newInstance(
        isEditable,
        planArea!!.id,
        imageFilePath,
        posX!!,
        posY!!,
        object : PlanView.OnPositionConfirmListener {
          // Position and hint always update on confirm; the area and its path are replaced only
          // when the dialog reports isModified, using the area id it returns.
          override fun onPositionConfirm(point: Point, isModified: Boolean, selectedAreaId: Long?) {
            posX = point.x
            posY = point.y
            updateMarkHintText()
            markModified()
            if (isModified) {
              selectedArea = viewModel.getArea(selectedAreaId)
              viewModel.setAreaPath(viewModel.getAreaPath(selectedArea?.id))
            }
          }
        }
    ).show(childFragmentManager, PlanLayerDialogFragment.TAG)
  }

  /**
   * Stops both audio players and clears their notify-UI flags in the ViewModel.
   */
  private fun refreshViews() {
    cancelIssueSubscription()
    cancelLogSubscription()
  }

  internal fun cancelIssueSubscription() {
    issueSubscription?.stop()
    viewModel.setNeedNotifyAudioUI(false)
  }

  private fun cancelLogSubscription() {
    logSubscription?.stop()
    viewModel.setNeedNotifyLogAudioUI(false)
  }

  /**
   * Besides setting the flag, asks the host to rebuild its options menu; this step is skipped when
   * the host is not an IssueDetailActivity.
   */
  internal fun markModified() {
    isModified = true
    (activity as? IssueDetailActivity)?.refreshOptionsMenu()
  }

  /**
   * Looks up only one level: an area without a drawing resolves to its parent, or to null when
   * father_id is 0, and the parent's own drawing_md5 is not checked. Example: area 7 with no md5
   * and father_id 3 gives area 3; null input gives null.
   */
  private fun resolveArea(area: Area?): Area? {
    var result = area
    if (result != null) {
      if (TextUtils.isEmpty(result.drawing_md5)) {
        if (result.father_id == 0L) {
          result = null
        } else {
          result = viewModel.getArea(area!!.father_id)
        }
      }
    }
    return result
  }

  /**
   * Returns null when the task, its project_id or id, or the category is missing; callers use safe
   * calls, so their field assignments are then skipped while saveIssue still receives the null
   * object.
   */
  private fun buildSaveBO(): SaveIssueBO? {
    return if (task?.project_id == null || task?.id == null || category == null)
      null
    else
      SaveIssueBO(task?.project_id!!, task?.id!!, category!!)
  }

  /**
   * Copies every locally edited field plus the state's condition into the save object, maps
   * condition -2 to status 10 and any other condition to a null status, and sends the state's
   * desc, photos and audio as the description. A missing desc is sent as an empty string.
   */
  private fun saveIssueState(state: IssueDetailState) {
    val saveIssueBO = buildSaveBO()
    selectedArea?.let { saveIssueBO?.area = it }

    // Handle Repairer and Repairer Follower IDs.
    saveIssueBO?.repairerId = repairerId
    saveIssueBO?.repairerFollowerIds = repairerFollowerIds

    // Handle Repair Time.
    saveIssueBO?.repairTime = planEndOn

    // Handle Condition results.
    saveIssueBO?.condition = state.condition

    // Handle Issue Location.
    saveIssueBO?.posX = posX ?: 0
    // A position never set on the issue or in the dialog is saved as 0.
    saveIssueBO?.posY = posY ?: 0

    // Handle Issue State.
    if (state.condition == -2) {
      saveIssueBO?.status = 10
    } else {
      saveIssueBO?.status = null
    }

    // Handle desc/pic/audio.
    val descBO = SaveDescBO()
    descBO.setDesc(state.desc ?: "")
    descBO.setPhotoInfoList(state.photoInfoList)
    descBO.setAudioInfoList(state.audioInfoList)

    viewModel.saveIssue(issue?.uuid, saveIssueBO, descBO)
    viewModel.updateTaskCategory(task, category, roleList)
    // Runs straight after the ViewModel calls return; it does not wait for or check a save result.
    onSaveSuccess()
  }

  private fun onSaveSuccess() {
    ToastUtils.showToast(context, getString(R.string.save_successfully))
    finishWithResult(10)
  }

  private fun showDeleteDialog() {
    if (ClickFilter.isFastClick()) {
      return
    }
    val builder = AlertDialog.Builder(this.requireContext())
    builder.setMessage(getString(R.string.confirm_delete_issue))
    builder.setPositiveButton(R.string.ok, DialogInterface.OnClickListener { dialog, which ->
      DialogInjector.dialogOnClick(null, dialog, which)
      // A synced issue is not removed: it is saved with status 70 and its existing desc. An
      // unsynced issue is deleted by uuid. Both branches update the task category and finish with
      // result 12.
      if (issue?.sync_flag == true) {
        // 已同步
        val saveIssueBO = buildSaveBO()
        saveIssueBO?.status = 70
        val descBO = SaveDescBO()
        descBO.setDesc(issue?.desc)
        viewModel.saveIssue(issue?.uuid, saveIssueBO, descBO)
        viewModel.updateTaskCategory(task, category, roleList)
      } else {
        viewModel.deleteIssue(issue?.uuid)
        viewModel.updateTaskCategory(task, category, roleList)
      }
      dialog.dismiss()
      ToastUtils.showToast(context, getString(R.string.do_successfully))
      finishWithResult(12)
    })
    builder.setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog, which ->
      DialogInjector.dialogOnClick(null, dialog, which)
      dialog.dismiss()
    })
    val dialog = builder.create()
    dialog.show()
    DialogInjector.alertDialogShow(dialog)
  }

  /**
   * Opens the shared description-and-photo dialog with photos optional and the media directory
   * from FileDirUtil. On confirm it saves the repairer fields and a null status with the entered
   * text and photos, updates the task category, and finishes with result 10.
   */
  private fun openRepairDescDialog() {
    if (ClickFilter.isFastClick()) {
      return
    }

    val path = FileDirUtil.getMediaDir(context, "xunjian", 1, 1)
    val bundle = Bundle()
    bundle.putString("TITLE", getString(R.string.repairer_description))
    bundle.putString("DESC", getString(R.string.already_finish_repair_by_self))
    bundle.putString("PATH", path)
    bundle.putString("NAME", UserSession.getInstance().displayName)
    bundle.putBoolean("IS_PHOTO_REQUIRED", false)
    bundle.putBoolean("is_auto_save_photo_to_album", SettingManager.getInstance().isAutoSaveTakePicture)
    bundle.putBoolean("is_auto_save_photo_to_app_album", SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum)
    bundle.putString("PROJECT_NAME", viewModel.getProjectName(issue))
    bundle.putLong("PROJECT_ID", issue?.project_id ?: DefaultValues.invalidLong)
    bundle.putString("MODULE_APP_NAME", "xunjian")

    val appendDescDialogFragment2 = AddDescAndPhotoDialogFragment2(bundle)
    appendDescDialogFragment2.setListener(object : AddDescAndPhotoDialogFragment2.OnConfirmListener {
      override fun onConfirm(desc: String, photoInfoList: List<PhotoInfo>) {
        val saveIssueBO = buildSaveBO()
        saveIssueBO?.repairerId = repairerId
        saveIssueBO?.repairerFollowerIds = repairerFollowerIds
        saveIssueBO?.status = null

        val descBO = SaveDescBO()
        descBO.setPhotoInfoList(photoInfoList)
        descBO.setDesc(desc)
        viewModel.saveIssue(issue?.uuid ?: null, saveIssueBO, descBO)

        viewModel.updateTaskCategory(task, category, roleList)
        finishWithResult(10)
      }

      override fun onResume() {
      }
    })
    appendDescDialogFragment2.show(childFragmentManager.beginTransaction(), "APPEND_DESC_TAG")
  }

  /**
   * Passing saves status 60 with only the text; failing saves status 30 with text and photos.
   * Unlike the other dialogs it sends no repairer fields and does not update the task category.
   */
  private fun openAuditDialog() {
    if (ClickFilter.isFastClick()) {
      return
    }
    val issueUuid = issue?.uuid ?: ""
    val issueName = issue?.name ?: ""
    val projectName = viewModel.getProjectName(issue)
    val projectId = issue?.project_id ?: DefaultValues.invalidLong
    val onAuditListener = object : AuditIssueDialogFragment.OnAuditListener {
      override fun onAudit(
        issueUuid: String,
        isPass: Boolean,
        desc: String,
        photoInfoList: List<PhotoInfo>
      ) {
        val saveIssueBO = buildSaveBO()
        val descBO = SaveDescBO()
        if (isPass) {
          saveIssueBO?.status = 60
          descBO.setDesc(desc)
        } else {
          saveIssueBO?.status = 30
          descBO.setDesc(desc)
          descBO.setPhotoInfoList(photoInfoList)
        }
        viewModel.saveIssue(issueUuid, saveIssueBO, descBO)
        finishWithResult(10)
      }
    }

    AuditIssueDialogFragment(issueUuid, issueName, projectName, projectId, onAuditListener).show(childFragmentManager.beginTransaction(), AuditIssueDialogFragment.TAG)
  }

  /**
   * Same flow as openRepairDescDialog, with the plain description title in both TITLE and DESC and
   * its own fragment tag.
   */
  private fun openAddDescDialog() {
    if (ClickFilter.isFastClick()) {
      return
    }

    val path = FileDirUtil.getMediaDir(context, "xunjian", 1, 1)
    val bundle = Bundle()
    bundle.putString("TITLE", getString(R.string.desc_edit_text_title))
    bundle.putString("DESC", getString(R.string.desc_edit_text_title))
    bundle.putString("PATH", path)
    bundle.putString("NAME", UserSession.getInstance().displayName)
    bundle.putBoolean("IS_PHOTO_REQUIRED", false)
    bundle.putBoolean("is_auto_save_photo_to_album", SettingManager.getInstance().isAutoSaveTakePicture)
    bundle.putBoolean("is_auto_save_photo_to_app_album", SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum)
    bundle.putString("PROJECT_NAME", viewModel.getProjectName(issue))
    bundle.putLong("PROJECT_ID", issue?.project_id ?: DefaultValues.invalidLong)
    bundle.putString("MODULE_APP_NAME", "xunjian")

    val appendDescDialogFragment2 = AddDescAndPhotoDialogFragment2(bundle)
    appendDescDialogFragment2.setListener(object : AddDescAndPhotoDialogFragment2.OnConfirmListener {
      override fun onConfirm(desc: String, photoInfoList: List<PhotoInfo>) {
        val saveIssueBO = buildSaveBO()
        saveIssueBO?.repairerId = repairerId
        saveIssueBO?.repairerFollowerIds = repairerFollowerIds

        saveIssueBO?.status = null

        val descBO = SaveDescBO()
        descBO.setPhotoInfoList(photoInfoList)
        descBO.setDesc(desc)
        viewModel.saveIssue(issue?.uuid ?: null, saveIssueBO, descBO)

        viewModel.updateTaskCategory(task, category, roleList)
        finishWithResult(10)
      }

      override fun onResume() {
      }
    })
    appendDescDialogFragment2.show(childFragmentManager.beginTransaction(), "ADD_DESC_TAG")
  }

  /**
   * Saves status 50 together with the repairer fields and the entered text and photos. It does not
   * call updateTaskCategory before finishing with result 10.
   */
  private fun openFinishDialog() {
    if (ClickFilter.isFastClick()) {
      return
    }

    val path = FileDirUtil.getMediaDir(context, "xunjian", 1, 1)
    val bundle = Bundle()
    bundle.putString("TITLE", getString(R.string.finish_repair))
    bundle.putString("DESC", getString(R.string.already_finish_repair))
    bundle.putString("PATH", path)
    bundle.putString("NAME", UserSession.getInstance().displayName)
    bundle.putBoolean("IS_PHOTO_REQUIRED", false)
    bundle.putBoolean("is_auto_save_photo_to_album", SettingManager.getInstance().isAutoSaveTakePicture)
    bundle.putBoolean("is_auto_save_photo_to_app_album", SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum)
    bundle.putString("PROJECT_NAME", viewModel.getProjectName(issue))
    bundle.putLong("PROJECT_ID", issue?.project_id ?: DefaultValues.invalidLong)
    bundle.putString("MODULE_APP_NAME", "xunjian")

    val appendDescDialogFragment2 = AddDescAndPhotoDialogFragment2(bundle)
    appendDescDialogFragment2.setListener(object : AddDescAndPhotoDialogFragment2.OnConfirmListener {
      override fun onConfirm(desc: String, photoInfoList: List<PhotoInfo>) {
        val saveIssueBO = buildSaveBO()
        saveIssueBO?.status = 50
        saveIssueBO?.repairerId = repairerId
        saveIssueBO?.repairerFollowerIds = repairerFollowerIds

        val descBO = SaveDescBO()
        descBO.setPhotoInfoList(photoInfoList)
        descBO.setDesc(desc)
        viewModel.saveIssue(issue?.uuid, saveIssueBO, descBO)
        finishWithResult(10)
      }

      override fun onResume() {
      }
    })
    appendDescDialogFragment2.show(this.childFragmentManager.beginTransaction(), AddDescAndPhotoDialogFragment2.TAG)
  }

  /**
   * Does nothing when the fragment is detached; otherwise sets the result, finishes the activity
   * and then stops audio playback.
   */
  private fun finishWithResult(resultCode: Int) {
    val act = this.activity
    if (act != null) {
      act.setResult(resultCode)
      act.finish()
      refreshViews()
    }
  }

  /**
   * The order matters: local fields must be filled before initState and loadUsers read them, the
   * area before its path is set, and the buttons last because they depend on status and roleList.
   * A uuid the ViewModel cannot find returns early, leaving defaults and no bottom buttons.
   */
  private fun loadIssue() {
    issueUuid = arguments?.getString("ISSUE_UUID") ?: ""
    taskInfo = arguments?.getSerializable("TASK_INFO") as? TaskInfoBO

    roleList = taskInfo?.roleList
    issue = viewModel.getIssue(issueUuid) ?: return
    task = viewModel.getTask(issue?.task_id)
    category = viewModel.getCategory(issue?.category_key)

    status = issue?.status
    repairerId = issue?.repairer_id ?: 0
    repairerFollowerIds = issue?.repairer_follower_ids ?: ""
    planEndOn = issue?.plan_end_on ?: 0
    posX = issue?.pos_x
    posY = issue?.pos_y

    viewModel.initState(context, issue, issue?.category_key)

    // Runs only when the issue has an area_id; without it selectedArea and planArea stay null and
    // the plan view shows its no-area toast.
    issue?.area_id?.let {
      selectedArea = viewModel.getArea(issue?.area_id)
      planArea = resolveArea(selectedArea)
      viewModel.setAreaPath(viewModel.getAreaPath(selectedArea?.id))
    }

    updateMarkHintText()
    loadUsers()
    viewModel.expandIssueLogs(issue?.uuid, issue?.attachment_md5_list, logCheckStates)

    // Refresh operation views.
    refreshOperateButtons()
  }

  /**
   * Buttons are keyed by their label text, so both the button listeners and the spinner look up
   * actions by string, and two labels with equal text would share one entry. List 1 gets the
   * repair description when isRepairer allows it, plus the always-present add description. List 2
   * gets finish repair and audit when their checks pass.
   */
  private fun refreshOperateButtons() {
    // Set button text and it's listener.
    val onClickListenerMap = HashMap<String, View.OnClickListener>()
    val auditInspectorLabel = getString(R.string.audit_issue)
    val finishRepairLabel = getString(R.string.finish_repair)
    val repairDescLabel = getString(R.string.repairer_description)
    val addDescLabel = getString(R.string.desc_edit_text_title)

    val shownTextList1 = ArrayList<String>()
    val shownTextList2 = ArrayList<String>()

    if (viewModel.isRepairer(status, repairerFollowerIds)) {
      shownTextList1.add(repairDescLabel)
      onClickListenerMap[repairDescLabel] = View.OnClickListener {
        ViewClickInjector.viewOnClick(null, it)
        openRepairDescDialog()
      }
    }

    if (viewModel.canRepair(status, repairerId, repairerFollowerIds)) {
      shownTextList2.add(finishRepairLabel)
      onClickListenerMap[finishRepairLabel] = View.OnClickListener {
        ViewClickInjector.viewOnClick(null, it)
        openFinishDialog()
      }
    }
    if (viewModel.isReworkNeeded(status, roleList)) {
      shownTextList2.add(auditInspectorLabel)
      onClickListenerMap[auditInspectorLabel] = View.OnClickListener {
        ViewClickInjector.viewOnClick(null, it)
        openAuditDialog()
      }
    }
    shownTextList1.add(addDescLabel)
    onClickListenerMap[addDescLabel] = View.OnClickListener {
      ViewClickInjector.viewOnClick(null, it)
      openAddDescDialog()
    }

    addOperateButtons(shownTextList1, shownTextList2, onClickListenerMap)
  }

  /**
   * Lead repairer and followers are loaded only when the issue has them; the deadline is formatted
   * only when the issue has one.
   */
  private fun loadUsers() {
    // Load and render leader repairer.
    if (PollingIssueHelper.hasRepairer(issue)) {
      val user = viewModel.getUser(repairerId)
      if (user != null) {
        viewModel.setRepairerUserList(mutableListOf(user))
      }
    }

    // Load and render repairer follower.
    if (PollingIssueHelper.hasRepairerFollowers(issue)) {
      refreshFollowers()
    }

    if (PollingIssueHelper.hasPlanEndDate(issue)) {
      viewModel.updateRepairTime(context, status, planEndOn)
    }
  }

  /**
   * Three outcomes: a mark is present, an unsynced issue still without a mark, or a synced issue
   * without one.
   */
  private fun updateMarkHintText() {
    if (PollingIssueHelper.hasAnyCount(posX, posY)) {
      viewModel.setTileTip(context?.getString(R.string.had_mark))
    } else if (PollingIssueHelper.negate(issue?.sync_flag ?: false)) {
      viewModel.setTileTip(context?.getString(R.string.please_mark))
    } else {
      viewModel.setTileTip(context?.getString(R.string.no_mark))
    }
  }

  /**
   * Fits up to three buttons across the screen, and otherwise moves the overflow labels into a
   * spinner placed to the left of them.
   */
  private fun addOperateButtons(
    shownTextList1: List<String>,
    shownTextList2: List<String>,
    onClickListenerMap: HashMap<String, View.OnClickListener>
  ) {
    val bottomLayout = LinearLayout(context)
    bottomLayout.orientation = LinearLayout.HORIZONTAL
    bottomLayout.gravity = Gravity.CENTER_VERTICAL

    // Width example at density 3 on a 1080 px screen: 12 dp is 36 px and 10 dp is 30 px, so one
    // button is 1008, two are 489 each, three are 316 each, and with the 204 px spinner two are
    // (1008 - 60 - 204) / 2 = 372.
    var buttonWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 12f) * 2
    val buttonWidth2 =
      (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 12f) * 2 - DensityUtils.dp2px(context, 10f)) / 2
    val buttonWidth3 =
      (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 12f) * 2 - DensityUtils.dp2px(context, 10f) * 2) / 3
    val spinnerWidth = DensityUtils.dp2px(context, 68f)
    val buttonWidth4 =
      (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 12f) * 2 - DensityUtils.dp2px(context, 10f) * 2 - spinnerWidth) / 2
    val numOfButton = shownTextList1.size + shownTextList2.size

    var spinnerTextList = ArrayList<String>()
    val buttonTextList1 = ArrayList<String>()
    val buttonTextList2 = ArrayList<String>()

    when (numOfButton) {
      1 -> {
      }

      2 ->
        buttonWidth = buttonWidth2

      3 ->
        buttonWidth = buttonWidth3

      else ->
        buttonWidth = buttonWidth4
    }
    when {
      !ListUtil.isEmpty(shownTextList1) -> when {
        // Example with both lists holding two labels: the total is 4, so both list-1 labels go
        // into the spinner and the two list-2 labels stay buttons.
        numOfButton > 3 -> when {
          shownTextList2.size >= 3 -> {
            spinnerTextList.addAll(shownTextList2.subList(2, shownTextList2.size))
            buttonTextList2.addAll(shownTextList2.subList(0, 2))
            spinnerTextList.addAll(shownTextList1)
          }

          shownTextList2.size == 2 -> {
            spinnerTextList.addAll(shownTextList1)
            buttonTextList2.addAll(shownTextList2)
          }

          shownTextList2.size == 1 -> {
            spinnerTextList.addAll(shownTextList1.subList(1, shownTextList1.size))
            buttonTextList1.add(shownTextList1[0])
            buttonTextList2.addAll(shownTextList2)
          }

          shownTextList2.isEmpty() -> {
            spinnerTextList.addAll(shownTextList1.subList(2, shownTextList1.size))
            buttonTextList1.addAll(shownTextList1.subList(0, 2))
          }
        }

        else -> {
          buttonTextList1.addAll(shownTextList1)
          buttonTextList2.addAll(shownTextList2)
        }
      }
      // Reached only when list 1 is empty; three or more list-2 labels keep the first two as
      // buttons and put the rest in the spinner.
      !ListUtil.isEmpty(shownTextList2) -> when {
        shownTextList2.size >= 3 -> {
          spinnerTextList.addAll(shownTextList2.subList(2, shownTextList2.size))
          buttonTextList2.addAll(shownTextList2.subList(0, 2))
          spinnerTextList.addAll(shownTextList1)
        }

        else ->
          buttonTextList2.addAll(shownTextList2)
      }
      else -> {
      }
    }

    if (spinnerTextList.isNotEmpty()) {
      // Added before the buttons, so it always sits at the left edge of the row.
      val spinner = BaseIssueOperateSpinner(requireContext())
      spinner.setDefaultWidth(false)
      spinner.setItems(spinnerTextList)
      // The selected text picks the matching button listener.
      spinner.setOnOperationSpinnerListener(object : BaseOperateSpinner.OperationListener {
        override fun onItemSelected(item: Any?, position: Int) {
          onClickListenerMap[item]?.onClick(spinner)
        }

        override fun onAnchorClick() {
        }
      })
      val spinnerParams = LinearLayout.LayoutParams(spinnerWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
      spinnerParams.gravity = Gravity.CENTER_VERTICAL
      bottomLayout.addView(spinner, spinnerParams)
    }

    if (buttonTextList1.isNotEmpty()) {
      // Labels are added in reverse, so the last label in each list ends up leftmost within its
      // group.
      for (i in buttonTextList1.indices.reversed()) {
        val button1 = Button(context)
        button1.isAllCaps = false
        // List-1 buttons use the second background with black text and a 12 dp bottom margin;
        // list-2 buttons use the first background, white text and a 10 dp bottom margin.
        button1.setBackgroundResource(R.drawable.base_selector_common_button_bg_2)
        val buttonHeight = DensityUtils.dp2px(context, 42f)
        val layoutParams = LinearLayout.LayoutParams(buttonWidth, buttonHeight)
        layoutParams.setMargins(
          DensityUtils.dp2px(context, 12f),
          DensityUtils.dp2px(context, 10f),
          0,
          DensityUtils.dp2px(context, 12f)
        )
        button1.layoutParams = layoutParams
        button1.setPadding(DensityUtils.dp2px(context, 10f), 0, DensityUtils.dp2px(context, 10f), 0)
        button1.setTextColor(resources.getColor(R.color.base_text_black_3))
        button1.textSize = 16f
        button1.gravity = Gravity.CENTER
        button1.text = buttonTextList1[i]
        button1.setOnClickListener(onClickListenerMap[buttonTextList1[i]])
        bottomLayout.addView(button1)
      }
    }

    if (!ListUtil.isEmpty(buttonTextList2)) {
      for (i in buttonTextList2.indices.reversed()) {
        val button1 = Button(context)
        button1.isAllCaps = false
        button1.setBackgroundResource(R.drawable.base_selector_common_button_bg)
        val buttonHeight = DensityUtils.dp2px(context, 42f)
        val buttonParams = LinearLayout.LayoutParams(buttonWidth, buttonHeight)
        buttonParams.setMargins(
          DensityUtils.dp2px(context, 12f),
          DensityUtils.dp2px(context, 10f),
          0,
          DensityUtils.dp2px(context, 10f)
        )
        button1.layoutParams = buttonParams
        button1.setPadding(DensityUtils.dp2px(context, 10f), 0, DensityUtils.dp2px(context, 10f), 0)
        button1.setTextColor(resources.getColor(R.color.white))
        button1.textSize = 16f
        button1.gravity = Gravity.CENTER
        button1.text = buttonTextList2[i]
        button1.setOnClickListener(onClickListenerMap[buttonTextList2[i]])
        bottomLayout.addView(button1)
      }
    }

    (activity as? IssueDetailActivity)?.addBottomView(bottomLayout)
  }

  /**
   * The issue is loaded on every view creation, which also rebuilds the bottom buttons.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    loadIssue()
  }

  /**
   * Each click handler reports the click to ViewClickInjector before opening its page, dialog or
   * picker.
   */
  private fun onAreaClick(v: View) {
    ViewClickInjector.viewOnClick(null, v)
    openAreaSelectorPage()
  }

  private fun onTileClick(v: View, isEditable: Boolean) {
    ViewClickInjector.viewOnClick(null, v)
    openPlanView(isEditable)
  }

  private fun onLeaderClick(v: View) {
    ViewClickInjector.viewOnClick(null, v)
    openLeaderSelectorPage()
  }

  private fun onTimeClick(v: View) {
    ViewClickInjector.viewOnClick(null, v)
    openDateSelectorPage()
  }

  private fun onRepairerClick(v: View) {
    ViewClickInjector.viewOnClick(null, v)
    openRepairerSelectorPage()
  }

  private fun onDeleteClick(v: View) {
    ViewClickInjector.viewOnClick(null, v)
    showDeleteDialog()
  }

  private fun onCheckItemClick(v: View) {
    ViewClickInjector.viewOnClick(null, v)
    showCheckItemDetail()
  }

  /**
   * First, if description, photos and audio are all empty and no tracked field differs from the
   * issue, the user gets a prompt and nothing is saved. Next, if nothing was marked modified, the
   * screen finishes with 9 and skips saving.
   */
  fun preSave() {
    withState(viewModel) { issueDetailState ->
      if (ClickFilter.isFastClick()) {
        return@withState
      }
      val isDescEmpty = TextUtils.isEmpty(issueDetailState.desc)
      val isPhotoEmpty = ListUtil.isEmpty(issueDetailState.photoInfoList)
      // Equality is on nullable values, so a null stored value and a null local value count as
      // unchanged; for example, an issue with no mark and an untouched position is not a change.
      val isAreaChanged = selectedArea?.id != issue?.area_id
      val isAudioEmpty = ListUtil.isEmpty(issueDetailState.audioInfoList)
      val isFollowerChanged = repairerFollowerIds != issue?.repairer_follower_ids
      val isRepairerChanged = issue?.repairer_id != repairerId
      val isPlanEndChanged = issue?.plan_end_on != planEndOn
      val isConditionChanged = issueDetailState.condition != issue?.condition
      val isPositionChanged = !(posX == issue?.pos_x && posY == issue?.pos_y)
      if (isDescEmpty && isPhotoEmpty && isAudioEmpty && !isAreaChanged && !isFollowerChanged &&
          !isRepairerChanged && !isPlanEndChanged && !isConditionChanged && !isPositionChanged) {
        ToastUtils.showToast(context, resources.getString(R.string.please_input_need_content))
        return@withState
      }
      // Reached when there is content or a changed field, but nothing has called markModified
      // since loading.
      if (!isModified) {
        Logger.debug("\u95ee\u9898\u6ca1\u6709\u4fee\u6539,\u4e0d\u9700\u8981\u4fdd\u5b58")
        finishWithResult(9)
        return@withState
      }
      saveIssueState(issueDetailState)
    }
  }

  /**
   * Unlike the cancel helpers, this does not reset the ViewModel's notify-UI flags, and any
   * exception from stopping is printed and ignored.
   */
  fun cancelSubscriptions() {
    try {
      issueSubscription?.stop()
      logSubscription?.stop()
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Uses the task's area_ids as given; when they are empty it joins the ids of all project areas
   * with commas. The chosen area returns under request code 105.
   */
  private fun openAreaSelectorPage() {
    if (ClickFilter.isFastClick()) {
      return
    }
    var areaIds = task?.area_ids
    if (TextUtils.isEmpty(areaIds)) {
      val areaList = viewModel.getAreaList(task?.project_id)
      areaIds = TextUtils.join(",", areaList.map { it.id })
    }
    val bundle = Bundle().apply {
      putString("AREA_IDS", areaIds)
    }
    ARouter.getInstance()
        .build("/publicui/activity/area_select")
        .with(bundle)
        .navigation(context as Activity, 105)
  }

  /**
   * The whole screen is rebuilt from the state each time the controller runs, so the rows below
   * must read only the state and the fragment fields.
   */
  override fun createController(): MvRxEpoxyController = simpleController(viewModel) { state ->
    /// 指标条件
    add(BasicSpaceModel().id("space_1").heightInDp(10f))
    // With no selectable conditions no row is shown, and condition -1 is written to the ViewModel
    // so the state still carries a value.
    if (ListUtil.isEmpty(state.selectableConditionList)) {
      // If no selectable condition, set default.
      viewModel.updateCondition(-1)
    } else {
      add(IssueConditionRowModel()
          .withId("condition")
          .withKeyRequired(true)
          .withSelectableConditionList(state.selectableConditionList)
          .withSelectedPosition(state.selectedPosition)
          .withOnSelectListener(ConditionChangeListener(this@IssueDetailFragment)))
    }

    add(BasicSpaceModel().id("space_2").heightInDp(10f))
    add(BasicIssueCheckItemViewModel().apply {
      id("check_item")
      setKeyRequired(false)
      setLastItem(false)
      setNameTitle(getString(R.string.check_item))
      setNoResultHintText(resources.getString(R.string.please_select))
      setResultText(state.checkItemWholePath)
      setClickable(false)
      setCustomListener { v ->
        onCheckItemClick(v)
      }
    })

    /// 照片容器
    val photoConfig = PlayerSettings()
    photoConfig.muted = false
    photoConfig.fullscreen = false
    photoConfig.showProgress = true
    // Throws if FileDirUtil returns no directory, because of the non-null assertion.
    photoConfig.title = FileDirUtil.getMediaDir(context, "xunjian", 1, 1)!!
    add(BasicAddPhotoRowModel()
      .key("picture")
      .config(photoConfig)
      .showAlbum(true)
      .nameTitle(getString(R.string.polling_issue_photo))
      .cameraFeature(1)
      .moduleLocalName("xunjian")
      .resourceType(1)
      .resourceBizType(1)
      .photoInfos(state.photoInfoList)
      .projectId(taskInfo?.projectId ?: DefaultValues.invalidLong))

    /// 指标描述
    add(BasicIssueEditTextWithAudioRowModel()
        .setId("issue_desc")
        .setTitle(getString(R.string.polling_issue_desc))
        .setMaxAudioNum(5)
        .setShowEditText(true)
        .setAudioInfoList(state.audioInfoList)
        .setDescription(state.desc)
        .setNeedNotifyUI(state.needNotifyAudioUI)
        .setDescClickable(false)
        .setListener(OnModelClickListener<BasicIssueEditTextWithAudioRowModel, BasicIssueEditTextWithAudioRow> { model, _, _, _ ->
          if (ClickFilter.isFastClick()) {
            return@OnModelClickListener
          }
          PollingIssueHelper.openEditDesc(requireActivity(), model.description)
        })
        .setOnManagerListener(AudioManagerPickListener(this@IssueDetailFragment))
        .setOnNotifierListener(AudioListCallback(this@IssueDetailFragment))
        .setAddAudioListener(OnModelClickListener<BasicIssueEditTextWithAudioRowModel, BasicIssueEditTextWithAudioRow> { _, _, _, _ ->
          val bundle = Bundle().apply {
            putBoolean("audio_recognize_only_text_result", true)
            putString("audio_dir_path",
              FileDirUtil.getMediaDir(context, "xunjian", 2, 0))
          }
          ARouter.getInstance()
              .build("/publicui/activity/record_audio")
              .with(bundle)
              .navigation(context as Activity, 134)
          refreshViews()
        })
        .setAudioClickable(true)
        .setShowRecognizeAudioText(true))

    /// 区域
    val isEditable = PollingIssueHelper.negate(issue?.sync_flag ?: false)
    add(BasicIssueItemViewModel().apply {
      id("area")
      isKeyRequired(false)
      enabled(false)
      title(getString(R.string.issue_area))
      noResultHintText(getString(if (isEditable) R.string.please_select else R.string.no_select))
      resultText(state.areaPath)
      clickable(isEditable)
      listener { v -> onAreaClick(v)
      }
    })

    /// 平面图
    add(BasicIssueItemViewModel().apply {
      id("tile")
      enabled(false)
      title(getString(R.string.tile_position))
      resultText(state.tileTip)
      clickable(true)
      listener { v ->
        onTileClick(v, isEditable)
      }
    })
    add(BasicSpaceModel().id("space_3").heightInDp(10f))

    /// 以下的状态,为不无效状态
    if (state.condition == null ||
        state.condition != -2) {
      /// 负责人
      val canEditLeaderRepairer = PollingIssueHelper.canManageIssue(status!!, roleList)
      add(BasicPersonItemViewModel().apply {
        id("leader_repairer")
        setNeedNotifyUI(false)
        setDescription(getString(R.string.repair_manager))
        setAudioInfoList(state.repairUserList)
        setExpand(canEditLeaderRepairer)
        setOnClickIndicatorListener { v ->
          onLeaderClick(v)
        }
      })

      /// 整改人
      val canEditRepairer = PollingIssueHelper.canOperateWithFlag(
          status!!, roleList, repairerId, task?.has_fix_about_per)
      add(BasicPersonItemViewModel().apply {
        id("repairer_follower")
        setNeedNotifyUI(false)
        setDescription(getString(R.string.repairer))
        setAudioInfoList(state.repairFollowerUserList)
        setExpand(canEditRepairer)
        setOnClickIndicatorListener { v ->
          onRepairerClick(v)
        }
      })

      /// 整改期限
      val canEditRepairDate = PollingIssueHelper.canOperateIssue(status!!, roleList, repairerId)
      add(BasicIssueItemViewModel().apply {
        id("repair_time")
        enabled(true)
        // The deadline text turns red when the state's repairTimeHighLine flag is set.
        fieldInputType(
            if (state.repairTimeHighLine) R.color.base_red_1 else R.color.issue_field_result_input_done)
        title(getString(R.string.repair_time))
        resultText(state.repairTimeStr)
        clickable(canEditRepairDate)
        listener { v ->
          onTimeClick(v)
        }
      })
    }

    state.issueLogList?.let { logList ->
      add(BasicTextViewModel().apply {
        id("log_title")
        setSubtitle(resources.getString(R.string.polling_issue_log_title))
        setTextSize(16f)
        setSubtitleRes(context.let { ContextCompat.getColor(requireContext(),
            R.color.issue_field_result_input_done) })
      })
      // Each log row is keyed by the log uuid; its sender is looked up twice, real_name going to
      // fileName and mobile to description.
      for (log in logList) {
        add(BasicIssueLogItemRowModel()
            .key("log_${log.uuid}")
            .editable(state.expandMap[log.uuid])
            .spanSizeLookup(OnModelClickListener<BasicIssueLogItemRowModel, BasicIssueLogItemRow> { model, _, _, _ ->
              // Toggle the expanded state of this log.
              logCheckStates[log.uuid] = !model.expand!!
              // The fragment's map is the single source of expand flags; it is pushed to the
              // ViewModel and then a rebuild is forced.
              viewModel.setExpandMap(logCheckStates)
              recyclerView.requestModelBuild()
            })
            .itemClickListener(ManagerPickListener(this@IssueDetailFragment))
            .checkListener(MediaClickListener(this@IssueDetailFragment))
            .mediaListener(MediaCallback(this@IssueDetailFragment))
            .audioListener(AudioCallback(this@IssueDetailFragment))
            .longClickListener(DocumentClickListener(this@IssueDetailFragment))
            .selected(state.needNotifyLogAudioUI)
            .fileName(viewModel.getUser(log.sender_id.toLong())?.real_name)
            .description(viewModel.getUser(log.sender_id.toLong())?.mobile)
            .filePath(log.desc)
            .timestamp(log.create_time)
            .images(viewModel.md5ListToPhotoInfoList(log.attachment_md5_list))
            .attachments(viewModel.getLogAudioInfoList(log)))
      }
    }

    // A synced issue needs both an empty zone_uuid and category permission for the task and roles;
    // an unsynced issue needs only the empty zone_uuid.
    val shouldShowDeleteButton = if (issue?.sync_flag == true) {
      TextUtils.isEmpty(issue?.zone_uuid) &&
          viewModel.checkCategoryPermission(task, category?.key, roleList)
    } else {
      TextUtils.isEmpty(issue?.zone_uuid)
    }
    if (shouldShowDeleteButton) {
      add(BasicButtonRowModel().apply {
        id("btn_delete")
        buttonTitle(getString(R.string.delete))
        buttonTextColor(resources.getColor(R.color.base_red_1))
        listener { v ->
          onDeleteClick(v)
        }
      })
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // A cancelled or failed picker leaves all local fields and the modified flag unchanged.
    if (resultCode != Activity.RESULT_OK) {
      // Do nothing.
      return
    }
    when (requestCode) {
      // Appends the recorded audio and its recognized text to what is already there rather than
      // replacing it.
      134 -> {
        (data?.getSerializableExtra("audio_info") as? AudioInfo)?.let {
          viewModel.appendAudioInfo(it)
        }
        data?.getStringExtra("audio_text")?.let {
          viewModel.appendDesc(it)
        }
        markModified()
      }

      132 -> {
        val descString = data?.getStringExtra("DESC") ?: ""
        // Marks the issue modified only when the returned text differs from the issue's stored
        // desc, not from the currently edited text.
        if (descString != issue?.desc) {
          viewModel.setDesc(descString)
          markModified()
        }
      }

      103 -> {
        // A missing USER_ID becomes 0; an id with no matching user clears the displayed list but
        // still marks the issue modified.
        repairerId = data?.getLongExtra("USER_ID", 0) ?: 0
        val user = viewModel.getUser(repairerId)
        if (user != null) {
          viewModel.setRepairerUserList(mutableListOf(user))
        } else {
          viewModel.setRepairerUserList(null)
        }
        markModified()
      }

      104 -> {
        val bundle = data?.extras
        repairerFollowerIds = bundle?.getString("USER_IDS", "") ?: ""
        // The EMPTY_TEXT value from the picker clears the list, while repairerFollowerIds still
        // holds that value and is later saved as it is.
        if (repairerFollowerIds != SelectPersonActivity.EMPTY_TEXT) {
          val userList = viewModel.getUserList(repairerFollowerIds)
          viewModel.setRepairFollowerUserList(userList.toMutableList())
        } else {
          viewModel.setRepairFollowerUserList(null)
        }
        markModified()
      }

      105 -> {
        val areaId = data?.getStringExtra("AREA_ID") ?: ""

        if (areaId.isNotEmpty()) {
          val area = viewModel.getArea(areaId.toLong())

          // An id with no matching area leaves everything unchanged.
          area ?: return
          // Picking the same area again keeps the existing mark; a different area resets the mark
          // to 0,0, re-resolves the plan area and marks the issue modified.
          if (selectedArea == null || selectedArea!!.id != area.id) {
            posX = 0
            posY = 0
            planArea = resolveArea(area)
            selectedArea = area
            markModified()
          }

          viewModel.setAreaPath(viewModel.getAreaPath(selectedArea?.id))
        }
      }
    }
  }
}
