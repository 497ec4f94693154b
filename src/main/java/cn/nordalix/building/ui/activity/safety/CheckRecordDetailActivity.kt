/*
 * Shows one safety check record, found by its UUID, with its pass status, checker, dates,
 * description, check items and photo attachments. onCreate inflates the binding, then
 * readIntentExtras builds the presenter and reads the ids, and only then runs initViews, which
 * needs title, recordUuid and mPresenter to be set. initViews shows the locally stored record at
 * once, then calls loadRecordData on the presenter. The overridden SafetyCheckRecordView methods
 * are the callbacks a presenter holding this activity can use to refresh the screen and toggle the
 * swipe spinner. Photos that finish loading are copied into a media folder keyed by their MD5 and
 * registered with FileResourceHelper.
 */
package cn.nordalix.building.ui.activity.safety

import app.safety.adapter.SafetyCheckItemAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.TitleActivity
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.safety.SafetyCheckRecord
import cn.nordalix.brirevio.db.dataobject.safety.SafetyRecordCheckItem
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.building.R
import cn.nordalix.building.biz.helper.ModuleHelper
import cn.nordalix.building.biz.presenter.safety.CheckRecordDetailPresenter
import cn.nordalix.building.biz.presenter.safety.SafetyCheckRecordView
import cn.nordalix.building.biz.presenter.safety.SafetyEditView
import cn.nordalix.building.biz.service.safety.SafetyRecordService
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.TakePhotoUtils
import cn.nordalix.widget.photo.PhotoAdapter
import cn.nordalix.widget.photo.PhotoConfig2
import app.base2.DefaultValues
import app.binding.CheckRecordDetailBinding
import java.io.File
import logging.Logger
import app.building.helper.FileResourceHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/safety/activity/record_detail")
class CheckRecordDetailActivity : TitleActivity(), SafetyCheckRecordView {

    /**
     * Assigned in readIntentExtras, so any use before onCreate reaches that step throws
     * UninitializedPropertyAccessException. It is typed as SafetyEditView but holds a
     * CheckRecordDetailPresenter.
     */
    lateinit var mPresenter: SafetyEditView

    /**
     * Stays null until initViews, so showRecords called earlier does nothing.
     */
    private var recordAdapter: SafetyCheckItemAdapter? = null
    /**
     * Null until onCreate inflates it, and every view access uses safe calls, so view updates made
     * before then are silently skipped.
     */
    private var binding: CheckRecordDetailBinding? = null

    /**
     * Keeps the invalid marker when the launching intent lacks the matching extra.
     */
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var groupId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var teamId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var title = ""
    private var recordUuid = ""
    /**
     * Both services are looked up through ARouter when the activity instance is constructed,
     * before onCreate runs.
     */
    private val userService = ARouter.getInstance().navigation(UserService::class.java)
    private val safetyRecordService = ARouter.getInstance().navigation(SafetyRecordService::class.java)

    /**
     * Read by onBackPressed to decide between finishing at once and asking for confirmation first.
     */
    private fun needLeaveConfirm(): Boolean {
        return false
    }

    private fun readIntentExtras() {
        ModuleHelper.initSyncConfig()

        mPresenter = CheckRecordDetailPresenter(this, this)

        // These keys must match the ones written by start in the companion object.
        projectId = intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
        groupId = intent.getLongExtra("GROUP_ID", DefaultValues.LONG_INVALID_NUMBER)
        teamId = intent.getLongExtra("TEAM_ID", DefaultValues.LONG_INVALID_NUMBER)
        // A missing string extra is replaced with an empty string, so these fields are never null.
        title = intent.getStringExtra("TITLE") ?: ""
        recordUuid = intent.getStringExtra("RECORD_UUID") ?: ""
    }

    /**
     * Takes a comma-separated list of MD5 keys, for example "a1,b2" becomes ["a1","b2"]. An empty
     * string hides the photo grid instead.
     */
    private fun showAttachments(attachmentMd5s: String) {
        if (attachmentMd5s.isNotEmpty()) {
            // 展示附件信息
            val md5s = attachmentMd5s.split(",")
            // The helper turns each MD5 into a PhotoInfo for the grid.
            val photoInfos = FileResourceHelper.getInstance().buildPhotoInfos(md5s)
            val config = PhotoConfig2()
            // Loading is asynchronous, so each photo reports back through the listener set below.
            config.isAsyncLoad = true
            val photoAdapter = PhotoAdapter(context, photoInfos, config)
            photoAdapter.setListener(object : PhotoAdapter.OnPhotoLoadListener {
                override fun onLoadFailed(url: String, e: Throwable) {
                    Logger.error(e.message)
                }

                override fun onLoadSuccess(adapter: PhotoAdapter, photoInfo: PhotoInfo, srcFile: File) {
                    // Each photo that loads successfully is copied into local storage under the
                    // "gongcheng" module key.
                    savePhoto(this@CheckRecordDetailActivity, photoInfo, "gongcheng", srcFile)
                }
            })
            // 跳转到大图模式
            photoAdapter.setClickListener { _, position ->
                if (!ListUtil.isEmpty(photoAdapter.pathList)) {
                    // The clicked position indexes the adapter's own path list.
                    val path = photoAdapter.pathList[position] as String
                    // The full path list is rebuilt from the MD5s, and the clicked path is looked
                    // up in it. If the path is not found, indexOf returns -1, which is passed on
                    // as the start index.
                    val pathList = ArrayList(FileResourceHelper.getInstance().getResourcePaths(md5s))
                    openPhotoPreview(false, pathList.indexOf(path), pathList)
                } else {
                    // An empty path list means no photo has loaded yet, so the user gets a toast
                    // instead of a preview.
                    ToastUtils.showToast(this, getString(R.string.loading_photo_failed))
                }
            }

            binding?.photoGrid?.adapter = photoAdapter
            binding?.photoGrid?.visibility = View.VISIBLE
        } else {
            binding?.photoGrid?.visibility = View.GONE
        }
    }

    private fun initViews() {
        setTitleText(title)

        // Starts with an empty list, which showRecords later replaces.
        recordAdapter = SafetyCheckItemAdapter(ArrayList(), false)
        binding?.checkItemList?.adapter = recordAdapter
        binding?.checkItemList?.layoutManager = LinearLayoutManager(this)
        // The delete button hands the record UUID to the presenter's showEditError.
        binding?.deleteCheckRecord?.setOnClickListener {
            mPresenter.showEditError(recordUuid)
        }
        // Pull-to-refresh runs the same load as the first open.
        binding?.swipeRefreshLayout?.setOnRefreshListener { loadRecordData() }


        // If no local record exists, nothing is shown yet, and the screen depends on the presenter
        // load below.
        val record = safetyRecordService.getCheckRecordByUuid(recordUuid)
        if (record != null) {
            showRecord(record)

            val attachmentMd5s = record.attachment_md5s
            showAttachments(attachmentMd5s)
        }

        // Runs every time, even after a local record has been shown.
        loadRecordData()
    }

    private fun openPhotoPreview(isEdit: Boolean, index: Int, paths: ArrayList<String>) {
        // An empty path list opens nothing.
        if (!ListUtil.isEmpty(paths)) {
            TakePhotoUtils.openPhotoGallery(this, isEdit, index, paths)
        }
    }

    /**
     * The destination path is the media dir, then a subdirectory derived from the MD5, then the
     * MD5 itself as the file name. No separator is added here, so whatever appendInitialDir
     * returns is joined directly to the MD5.
     */
    private fun savePhoto(context: Context, photoInfo: PhotoInfo, moduleKey: String, srcFile: File) {
        val fileInitialDir = FileDirUtil.getMediaDir(context, moduleKey, 1, 6)
        val fileMd5 = FileUtil.getFileMd5(srcFile)
        val fileInitialDirWithSubDir = FileDirUtil.appendInitialDir(fileInitialDir, fileMd5)
        val destPath = fileInitialDirWithSubDir + fileMd5
        // Changes the adapter's PhotoInfo so the saved resource points at the copy rather than the
        // source file.
        photoInfo.path = destPath
        FileUtil.copyFile(srcFile.absolutePath, destPath)
        val photoInfoList = ArrayList<PhotoInfo>()
        photoInfoList.add(photoInfo)

        // Registers the single copied photo with the resource helper.
        FileResourceHelper.getInstance().saveFileResources(photoInfoList)
    }

    private fun loadRecordData() {
        // Both presenter calls get the same ids, and saveSafety always runs before updateSafety.
        mPresenter.saveSafety(groupId, teamId, projectId, recordUuid)
        mPresenter.updateSafety(groupId, teamId, projectId, recordUuid)
    }

    override fun showRecordEmpty() {
        // Drops repeated calls that arrive within the fast-click window.
        if (ClickFilter.isFastClick()) {
            return
        }

        AlertDialog.Builder(this)
                .setMessage(getString(R.string.building_safety_confirm_delete_record))
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    ToastUtils.showToast(this, getString(R.string.building_safety_delete_record_success))
                    // Returns result code 12 to the caller before closing.
                    setResult(12)
                    finish()
                }
                .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .create()
                .show()

    }

    override fun clearRecords() {
        // Turns the pull-to-refresh spinner on; refreshRecords turns it off.
        binding?.swipeRefreshLayout?.isRefreshing = true
    }

    override fun refreshRecords() {
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    override fun showRecord(checkRecord: SafetyCheckRecord) {
        // Status 1 applies the pass styling and 2 the no-pass styling. Any other value leaves the
        // status views as they were.
        when (checkRecord.check_status) {
            1 -> {
                binding?.statusLayout?.setBackgroundColor(resources.getColor(R.color.building_safety_bg_status_normal))
                binding?.statusImage?.setImageResource(R.mipmap.building_safety_status_pass)
                binding?.statusText?.text = resources.getText(R.string.building_safety_add_record_pass)
            }
            2 -> {
                binding?.statusLayout?.setBackgroundColor(resources.getColor(R.color.building_safety_bg_status_abnormal))
                binding?.statusImage?.setImageResource(R.mipmap.building_safety_status_no_pass)
                binding?.statusText?.text = resources.getText(R.string.building_safety_add_record_no_pass)
            }
        }

        // If the user service finds no user for checker_id, the checker name is left empty.
        binding?.checker?.text = String.format(resources.getString(R.string.building_safety_checker), userService.getUser(checkRecord.checker_id)?.real_name
                ?: "")
        // check_at is formatted without secondsToMillis, unlike the start and end times below.
        binding?.checkAt?.text = String.format(
                resources.getString(R.string.building_safety_check_at),
                TimeUtils.formatDateWithPattern(
                        checkRecord.check_at, resources.getString(R.string.building_safety_year_month_and_day_format)))
        // The planned window is shown only when both times are non-zero. If either is zero, the
        // line is hidden.
        if (checkRecord.check_start_time != 0L && checkRecord.check_end_time != 0L) {
            val startTimeStr = TimeUtils.formatDateWithPattern(TimeUtils.secondsToMillis(checkRecord.check_start_time),
                    resources.getString(R.string.building_safety_month_and_day_format))
            val endTimeStr = TimeUtils.formatDateWithPattern(TimeUtils.secondsToMillis(checkRecord.check_end_time),
                    resources.getString(R.string.building_safety_month_and_day_minute_format))
            // The start and end strings are first joined by one format, then that result is
            // wrapped in the plan-time format.
            val timeStr = String.format(context.resources.getString(R.string.building_safety_check_time), startTimeStr, endTimeStr)
            binding?.lastCheckAt?.visibility = View.VISIBLE
            binding?.lastCheckAt?.text = String.format(resources.getString(R.string.building_safety_plan_check_time), timeStr)
        } else {
            binding?.lastCheckAt?.visibility = View.GONE
        }

        binding?.editRecordDesc?.text = checkRecord.desc

        // The delete button is visible only when upload_flag equals 1.
        if (checkRecord.upload_flag == 1) {
            binding?.deleteCheckRecord?.visibility = View.VISIBLE
        } else {
            binding?.deleteCheckRecord?.visibility = View.GONE
        }
    }

    override fun onBackPressed() {
        if (!needLeaveConfirm()) {
            // Returns result code 9 and closes without a dialog while needLeaveConfirm is false.
            setResult(9)
            finish()
            return
        }

        val builder = AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
        builder.setTitle(R.string.hint)
        builder.setMessage(getString(R.string.building_error_msg_confirm_leave_issue))
        builder.setPositiveButton(R.string.ok) { dialog, _ ->
            dialog.dismiss()
            setResult(9)
            finish()
        }
        builder.setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
        builder.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before readIntentExtras and initViews touch any views.
        binding = CheckRecordDetailBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        readIntentExtras()
        initViews()
    }

    override fun showRecords(recordItemList: MutableList<SafetyRecordCheckItem>) {
        // Replaces the adapter's items with the list supplied.
        recordAdapter?.setList(recordItemList)
    }

    /**
     * Builds a new adapter from plain paths and replaces whatever adapter the grid had before; an
     * empty list hides the grid.
     */
    override fun showRecordList(pathList: MutableList<String>) {
        if (ListUtil.isEmpty(pathList)) {
            binding?.photoGrid?.visibility = View.GONE
        } else {
            binding?.photoGrid?.visibility = View.VISIBLE
            val config = PhotoConfig2()
            config.isAsyncLoad = true
            val photoInfos = pathList.map { url ->
                PhotoInfo().apply {
                    showType = 2
                    path = url
                }
            }.toCollection(ArrayList())
            val adapter = PhotoAdapter(context, photoInfos, config)
            adapter.setListener(object : PhotoAdapter.OnPhotoLoadListener {
                override fun onLoadFailed(url: String, e: Throwable) {
                    Logger.error(e.message)
                }

                override fun onLoadSuccess(adapter: PhotoAdapter, photoInfo: PhotoInfo, srcFile: File) {
                    savePhoto(this@CheckRecordDetailActivity, photoInfo, "gongcheng", srcFile)
                }
            })
            // The click index maps straight into a copy of the same pathList, so grid positions
            // and gallery positions match.
            adapter.setClickListener { _, index ->
                TakePhotoUtils.openPhotoGallery(this@CheckRecordDetailActivity, false, index, ArrayList(pathList))
            }

            binding?.photoGrid?.adapter = adapter
        }
    }

    override fun isPageStatsDisabled() = false

    companion object {
        /**
         * Packs the extras under the keys readIntentExtras reads, and starts the screen for a
         * result with request code 21.
         */
        fun start(activity: Activity, title: String, groupId: Long, teamId: Long, projectId: Long, recordUuid: String) {
            val intent = Intent(activity, CheckRecordDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putLong("PROJECT_ID", projectId)
            bundle.putLong("GROUP_ID", groupId)
            bundle.putLong("TEAM_ID", teamId)
            bundle.putString("TITLE", title)
            bundle.putString("RECORD_UUID", recordUuid)
            intent.putExtras(bundle)
            activity.startActivityForResult(intent, 21)
        }
    }
}
