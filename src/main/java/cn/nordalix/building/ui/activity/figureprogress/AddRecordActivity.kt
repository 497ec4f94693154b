/*
 * Builds a new FigureRecord in the single record object, which starts out with the project id and
 * status 1. It fills the record from the picker screens it launches: their results come back
 * through onActivityResult, and each request code's branch copies the choice into record and
 * updates the matching label. showSetting receives the project's figure setting, which supplies
 * the banned areas, the root category for stages and whether photos are required. save checks the
 * required fields, stores the photos and the record through the services, and then finishes with
 * the new record's uuid.
 */
package cn.nordalix.building.ui.activity.figureprogress

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import app.base2.DefaultValues
import app.base3.TitleActivity
import app.binding.FigureProgressAddRecordBinding
import app.building.helper.AreaCache
import app.building.helper.CheckItemCache
import app.building.helper.UserService2
import app.db.QueryUtils
import app.name.UserSession
import app.setting.SettingManager
import cn.nordalix.bizbase.entity.CameraResult
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureProjectSetting
import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureRecord
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.building.R
import cn.nordalix.building.biz.presenter.figureprogress.AddRecordPresenter
import cn.nordalix.building.biz.presenter.figureprogress.FigureSettingView
import cn.nordalix.building.biz.service.figureprogress.FigureAreaSettingService
import cn.nordalix.building.biz.service.figureprogress.FigureRecordService
import cn.nordalix.building.ui.AreaSelectWithTypeActivity
import cn.nordalix.building.ui.activity.SelectCheckItemActivity3
import cn.nordalix.util.common.StringUtils
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.CameraHelper
import cn.nordalix.widget.TakePhotoUtils
import cn.nordalix.widget.photo.BasePhotoAdapter2
import cn.nordalix.widget.photo.PhotoConfig
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.reflect.TypeToken
import cn.nordalix.brirevio.entity.biz.SelectPersonTagInfo
import widget.dialog.LoadingDialogManager

/**
 * Adds a visual progress record: area, stage (check item), status, plan position, photos,
 * recipients and a description. The record is saved locally waiting for upload, and its uuid goes
 * back to the caller with result code 10.
 */
class AddRecordActivity : TitleActivity(), FigureSettingView {

    /**
     * The binding is nullable, so every use goes through ?.; it is set at the start of onCreate.
     */
    private var binding: FigureProgressAddRecordBinding? = null
    private lateinit var presenter: AddRecordPresenter
    private lateinit var photoAdapter: BasePhotoAdapter2
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    /**
     * Null until showSetting delivers it. While it is null there are no banned areas, no root
     * category goes to the stage picker, and photos are not required.
     */
    private var setting: FigureProjectSetting? = null
    /**
     * openCamera hands this path to the camera, and the camera result copies from it when the
     * result is not from the app album.
     */
    private var photoPath: String? = null
    /**
     * The record being built; every picker result and the save step write into this one object.
     */
    private val record = FigureRecord()

    /**
     * These services are looked up through ARouter when the activity is constructed.
     */
    private val projectService = ARouter.getInstance().navigation(ProjectService::class.java)
    private val areaSettingService = ARouter.getInstance().navigation(FigureAreaSettingService::class.java)
    private val recordService = ARouter.getInstance().navigation(FigureRecordService::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FigureProgressAddRecordBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setTitleText(getString(R.string.add_record))
        projectId = intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
        record.project_id = projectId
        // Status 1 matches the first status name, which is the label shown at start, so the record
        // and the label agree before the user picks a status.
        record.check_status = 1
        initViews()
        presenter = AddRecordPresenter(this, this)
        presenter.loadFigures(projectId)
    }

    private fun initViews() {
        val config = PhotoConfig()
        // The photo grid shows an add cell and holds at most 9 photos. Deleting a photo removes it
        // from the adapter only, and adding one opens the camera.
        config.showAddPhoto = true
        config.maxCount = MAX_PHOTO_COUNT
        photoAdapter = BasePhotoAdapter2(config, ArrayList())
        photoAdapter.setActionListener(object : BasePhotoAdapter2.OnPhotoActionListener {
            override fun onDelete(adapter: BasePhotoAdapter2, position: Int) {
                adapter.removeAt(position)
            }

            override fun onAdd(adapter: BasePhotoAdapter2) {
                openCamera()
            }
        })
        binding?.apply {
            // Five photos per row.
            rvRecordPhoto.layoutManager = GridLayoutManager(this@AddRecordActivity, 5)
            rvRecordPhoto.adapter = photoAdapter
            tvStatus.text = statusNames()[0]
            llArea.setOnClickListener { selectArea() }
            llStage.setOnClickListener { selectStage() }
            llStatus.setOnClickListener { selectStatus() }
            llTile.setOnClickListener { selectPlanPosition() }
            llNotice.setOnClickListener { selectRecipients() }
            btnSave.setOnClickListener { save() }
        }
    }

    /**
     * The order matters: selectStatus stores index + 1 as check_status, so these three names stand
     * for 1, 2 and 3.
     */
    private fun statusNames() = arrayOf(
        getString(R.string.building_figure_status_doing),
        getString(R.string.building_figure_status_delay),
        getString(R.string.building_figure_status_finish)
    )

    private fun selectArea() {
        // Banned area ids go to the picker as a JSON array string, or as an empty string when
        // there is no setting or no ban list.
        val banAreaIds = setting?.ban_area_ids?.let { GsonUtil.getGson().toJson(it, object : TypeToken<List<Long>>() {}.type) } ?: ""
        AreaSelectWithTypeActivity.launch(this, projectId, ArrayList(areaSettingService.listAllAreaSettings()), banAreaIds)
    }

    private fun selectStage() {
        val intent = Intent(this, SelectCheckItemActivity3::class.java)
        // Passes the setting's root category to the stage picker; the extra is null when no
        // setting has been loaded.
        intent.putExtra("CATEGORY_KEY", setting?.root_category_id)
        startActivityForResult(intent, REQUEST_STAGE)
    }

    private fun selectStatus() {
        // Picking the third name (which = 2) sets check_status to 3 and the label to that name.
        AlertDialog.Builder(this)
            .setItems(statusNames()) { dialog, which ->
                record.check_status = which + 1
                binding?.tvStatus?.text = statusNames()[which]
                dialog.dismiss()
            }
            .show()
    }

    private fun selectPlanPosition() {
        // The plan belongs to the chosen area, so no plan opens while area_id is 0.
        if (record.area_id == 0L) {
            ToastUtils.showToast(this, getString(R.string.select_area))
            return
        }
        val intent = Intent(this, PlanCheckActivity::class.java)
        intent.putExtra("CATEGORY_CLS", 34)
        intent.putExtra("EDITABLE", true)
        intent.putExtra("AREA_ID", record.area_id)
        // The current position is sent along with the request. It is 0, 0 until a position is
        // chosen, and it returns to 0, 0 after the area changes.
        intent.putExtra("pos_x", record.pos_x)
        intent.putExtra("pos_y", record.pos_y)
        startActivityForResult(intent, REQUEST_PLAN)
    }

    private fun selectRecipients() {
        val groupList = arrayListOf(projectId.toString())
        val bundle = Bundle()
        // Current recipients are sent as comma-joined ids, so [5, 8] becomes "5,8"; the string is
        // empty when there are none.
        bundle.putString("USER_IDS", record.recipients?.joinToString(",") ?: "")
        bundle.putBoolean("IS_MULTIPLE", true)
        bundle.putString("NAME", getString(R.string.building_figure_select_recipient))
        bundle.putString("PATH", "/building/service/select/recorder")
        // The single tag group lists the project id as a string.
        bundle.putSerializable("LIST", arrayListOf(SelectPersonTagInfo("", groupList)))
        // The chosen ids come back in onActivityResult under REQUEST_RECIPIENT.
        ARouter.getInstance().build("/publicui/activity/select_person").with(bundle).navigation(this, REQUEST_RECIPIENT)
    }

    private fun openCamera() {
        // Each camera opening gets a fresh temp path.
        photoPath = TakePhotoUtils.getTempImagePath(this)
        // With no stored project, the camera gets an empty name and a null team id.
        val project = projectService.getProject(projectId)
        // maxPhotoNum is what remains of the 9-photo limit: with 4 photos already added, 5 more
        // can be taken.
        TakePhotoUtils.openCameraWithOptions(this, project?.name ?: "", projectId, "visual_progress",
            isSave2Album = SettingManager.getInstance().isAutoSaveTakePicture,
            isSave2AppAlbum = SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum,
            teamId = project?.team_id, photoPath = photoPath,
            maxPhotoNum = MAX_PHOTO_COUNT - photoAdapter.getRealPhotos().size)
    }

    /**
     * The stage is required; the photos are required when the project setting says so.
     */
    private fun save() {
        // The checks run in this order, so when both the stage and the area are missing only the
        // stage tip shows.
        if (TextUtils.isEmpty(record.check_item_key)) {
            ToastUtils.showToast(this, getString(R.string.building_figure_add_record_no_stage_tip))
            return
        }
        if (record.area_id == 0L) {
            ToastUtils.showToast(this, getString(R.string.select_area))
            return
        }
        val photos = photoAdapter.getRealPhotos()
        // While no setting has been loaded, photos are not required.
        if (setting?.isRecord_pic_setting() == true && photos.isEmpty()) {
            ToastUtils.showToast(this, getString(R.string.please_select))
            return
        }
        // The photo files are saved as file resources before the record takes their md5 values.
        // Photos without an md5 are left out of attachment_md5s, and the address list starts
        // empty.
        ARouter.getInstance().navigation(FileResourceService::class.java).saveFileResources(photos)
        record.attachment_md5s = photos.mapNotNull { it.md5 }
        record.attachment_addr_list = ArrayList()
        record.desc = binding?.editDesc?.text?.toString()?.trim() ?: ""
        // Each save makes a new uuid and takes the check time and the checker from the current
        // session.
        record.uuid = StringUtils.generateUuid()
        record.check_at = System.currentTimeMillis()
        record.checker_id = UserSession.getInstance().userId
        record.checker_name = UserSession.getInstance().displayName
        // Recipients that were never chosen are stored as an empty list, not as null.
        if (record.recipients == null) {
            record.recipients = ArrayList()
        }
        // upload_flag 1 marks the record as waiting for the record upload sync.
        record.upload_flag = 1
        recordService.updateRecord(record)
        // The caller, which started this screen with REQUEST_ADD, receives result code 10 and the
        // uuid under RECORD_UUID.
        setResult(RESULT_SAVED, Intent().putExtra("RECORD_UUID", record.uuid))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or a result without data leaves the record and the labels unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        when (requestCode) {
            REQUEST_AREA -> {
                // A missing extra, or one that is not an Area, is ignored.
                val area = data.getSerializableExtra("area") as? Area ?: return
                record.area_id = area.id
                record.area_name = area.name
                // For example, path "/1/7/" and id 12 give "/1/7/12/".
                record.area_path_and_id = area.path + area.id + "/"
                // The displayed name comes from AreaCache, not from the Area object.
                record.area_path_name = AreaCache.getInstance().getAreaFullNameById(area.id)
                record.drawing_md5 = area.drawing_md5
                // A new area drops the position placed on the previous area's plan.
                record.pos_x = 0
                record.pos_y = 0
                binding?.tvArea?.text = record.area_path_name
                binding?.tvPlan?.text = ""
            }
            REQUEST_STAGE -> {
                // A missing key, or one that CheckItemCache does not know, keeps the previous
                // stage.
                val checkItemKey = data.getStringExtra("CHECK_ITEM_KEY") ?: return
                val checkItem = CheckItemCache.getInstance().getCheckItem(checkItemKey) ?: return
                record.check_item_key = checkItemKey
                record.check_item_name = checkItem.name
                // The category path is looked up from the check item's own category_key.
                record.category_path_and_key = ARouter.getInstance().navigation(CategoryBaseService::class.java)
                    .getCategoryPath(checkItem.category_key)
                binding?.tvStage?.text = checkItem.name
            }
            REQUEST_PLAN -> {
                // Missing coordinates read as 0, which is the same as having no position.
                record.pos_x = data.getIntExtra("pos_x", 0)
                record.pos_y = data.getIntExtra("pos_y", 0)
                binding?.tvPlan?.text = getString(R.string.building_figure_add_record_plan_selected)
            }
            REQUEST_RECIPIENT -> {
                // Ids that match no user drop out, because recipients is rebuilt from the users
                // that were found.
                val users = UserService2.getInstance().getUsersByIds(QueryUtils.parseLongIds(data.extras?.getString("USER_IDS") ?: ""))
                record.recipients = users.map { it.id }
                binding?.tvNotice?.text = UserService2.getInstance().joinRealNames(users)
            }
            REQUEST_CAMERA -> {
                // An app-album result can add several photos. Any other result is the single photo
                // copied from photoPath into the visual_progress media dir.
                val cameraResult = data.getParcelableExtra<Parcelable>("camera_result") as? CameraResult
                // When there is no media dir, nothing is added.
                val savePath = FileDirUtil.getMediaDir(this, "visual_progress", 1, 1) ?: return
                if (cameraResult != null && cameraResult.isAppAlbum) {
                    CameraHelper.buildPhotoInfoList(this, cameraResult, savePath).forEach { photoAdapter.addPhoto(it) }
                } else {
                    val photoInfo: PhotoInfo? = TakePhotoUtils.copyPhotoToDir(this, photoPath, savePath, null)
                    photoAdapter.addPhoto(photoInfo)
                }
            }
        }
    }

    /**
     * Besides storing the setting, this shows or hides the photo-required tip; a null setting
     * hides it.
     */
    override fun showSetting(setting: FigureProjectSetting?) {
        this.setting = setting
        binding?.tvRecordPhotoTip?.visibility = if (setting?.isRecord_pic_setting() == true) View.VISIBLE else View.GONE
    }

    override fun showSettingLoading() {
        LoadingDialogManager.getInstance().showLoading(this)
    }

    override fun hideSettingLoading() {
        LoadingDialogManager.getInstance().dismiss()
    }

    override fun isPageStatsDisabled() = false

    companion object {
        /**
         * Also bounds the number of shots allowed in openCamera.
         */
        private const val MAX_PHOTO_COUNT = 9
        private const val REQUEST_RECIPIENT = 2
        private const val REQUEST_AREA = 12
        private const val REQUEST_STAGE = 18
        private const val REQUEST_PLAN = 22
        /**
         * The request code this screen is started with by start.
         */
        private const val REQUEST_ADD = 23
        private const val REQUEST_CAMERA = 102
        private const val RESULT_SAVED = 10

        fun start(activity: Activity, projectId: Long) {
            val intent = Intent(activity, AddRecordActivity::class.java)
            intent.putExtra("PROJECT_ID", projectId)
            activity.startActivityForResult(intent, REQUEST_ADD)
        }
    }
}
