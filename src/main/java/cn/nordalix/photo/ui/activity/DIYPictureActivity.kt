/*
 * Runs a photo editor. It loads the image at the intent's path, rotated by the given angle and
 * fitted to the screen. The user can draw, rotate, add text and add shapes on a doodle layer over
 * the picture. On confirm, the doodles are rendered onto the full image, a bottom watermark is
 * optionally added, and the result overwrites the same file before the path is returned to the
 * caller. onCreate must compute editWidth/editHeight in setupPictureView before setupViews and
 * initData read them. The active tool id is kept in the view model, and its changes drive
 * updateDoodleToolbar.
 */
package cn.nordalix.photo.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.base3.TitleActivity
import app.photo.binding.PictureActivityBinding
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.PermissionHelper
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.brirevio.helper.EnterpriseBrandHelper
import cn.nordalix.brirevio.helper.ModuleAppHelper
import cn.nordalix.brirevio.service.common.ModuleService
import cn.nordalix.brirevio.util.FileChooseHelper
import cn.nordalix.brirevio.util.ProjectSelectHelper
import cn.nordalix.huaweilocation.LocationHelper
import cn.nordalix.huaweilocation.LocationInfo
import cn.nordalix.photo.R
import cn.nordalix.photo.entity.DoodleTextConfig
import cn.nordalix.photo.helper.PhotoQualityHelper
import cn.nordalix.photo.helper.doodle.DoodleHelper
import cn.nordalix.photo.helper.doodle.DoodleItemFactory
import cn.nordalix.photo.ui.widget.diy.DoodleView
import cn.nordalix.photo.ui.widget.mark.DiyColorBar
import cn.nordalix.photo.vm.PhotoFilterViewModel
import cn.nordalix.util.common.ImageUtils
import cn.nordalix.util.common.SavePhotoHelper
import cn.nordalix.util.common.ToastUtils
import app.base2.DefaultValues
import widget.dialog.LoadingDialogManager
import util.DensityUtils
import doodle.shape.TextDoodleItem
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
@Route(path = "/photo/activity/diy_picture")
class DIYPictureActivity : TitleActivity() {
    /**
     * Null until onCreate inflates it. Every access uses safe calls, so work done through it
     * before inflation is skipped silently.
     */
    private var binding: PictureActivityBinding? = null

    /**
     * Used for input and output: the image is read from this path, the edited result is written
     * back to it, and it is returned as "PATH".
     */
    private val savePath: String? by lazy { intent.getStringExtra("PATH") }

    private val moduleAppName: String? by lazy { intent.getStringExtra("MODULE_APP_NAME") }

    /**
     * Angle applied each time the source file is loaded, both for display sizing and for the final
     * save.
     */
    private val rotateValue: Int by lazy { intent.getIntExtra("ROTATE", 0) }
    private val isWebp: Boolean by lazy { intent.getBooleanExtra("IS_WEBP", false) }
    private val userName: String by lazy { intent.getStringExtra("NAME") ?: "" }

    private val isSupportQualityOption: Boolean by lazy { intent.getBooleanExtra("IS_SUPPORT_QUALITY_OPTION", false) }

    /**
     * 是否加过水印
     */
    private val isAlreadyAddCustomWatermark: Boolean by lazy { intent.getBooleanExtra("IS_ALREADY_ADD_CUSTOM_WATERMARK", false) }

    /**
     * 是否支持发送照片功能
     */
    private val isSupportSendPicture: Boolean by lazy { intent.getBooleanExtra("IS_SUPPORT_SEND_PICTURE", false) }

    /**
     * 水印
     */
    private val customWatermarkJsonString: String? by lazy { intent.getStringExtra("CUSTOM_WATERMARK_JSON_STRING") }

    /**
     * 图片画板取消按钮
     */
    private val customCancelString: String? by lazy { intent.getStringExtra("CUSTOM_CANCEL_STRING") }

    /**
     * 企业ID
     */
    private val teamId: Long by lazy { intent.getLongExtra("TEAM_ID", DefaultValues.LONG_INVALID_NUMBER) }

    /**
     * PROJECT_ID
     */
    private val projectId: Long by lazy { intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER) }

    /**
     * 是否跳过diy
     */
    private val isSkipDiy: Boolean by lazy { intent.getBooleanExtra("is_skip_diy_picture", false) }
    /**
     * 是否显示连续拍
     */
    private val isShowContinueTake: Boolean by lazy { intent.getBooleanExtra("is_show_continue_picture", false) }

    /**
     * Size of the editing area in pixels. It is 0 until setupPictureView loads the image, and
     * stays 0 if the image cannot be loaded.
     */
    private var editWidth = 0

    private var editHeight = 0

    /**
     * Evaluated on first use, in setupPictureView, where it becomes the initial edit width.
     */
    private val screenWidth: Int by lazy {
        return@lazy DensityUtils.getScreenSize(this).x
    }

    /**
     * 手机位置
     */
    private var locationInfo: LocationInfo? = null

    /**
     * Activity-scoped; its selectedIdData holds the id of the active tool, or null when no tool is
     * active.
     */
    private val diyPictureViewModel: PhotoFilterViewModel by lazy {
        ViewModelProvider(this).get(PhotoFilterViewModel::class.java)
    }

    /**
     * Saves first, then picks one of three exits. On a failed save it toasts and cancels. On a
     * successful save it writes location, watermark JSON and doodle-text JSON into the file, and
     * reports stats. It then either returns PATH plus the continue flag, returns PATH plus
     * IS_SEND_PICTURE, or falls back to sharing through another app.
     */
    private fun finishWithResult(isSendPicture: Boolean, isContinueTakePhoto: Boolean) {
        if (saveDiyPicture()) {
            val jsonString: String? = DoodleHelper.getDoodleTextString(binding?.viewDoodle)
            SavePhotoHelper.writeLocationAndMarks(savePath, LocationHelper.getInstance()?.getLatitude(),
                    LocationHelper.getInstance()?.getLongitude(), customWatermarkJsonString, jsonString)
            reportDoodleEvent()
            if (isSendPicture) {
                val moduleService = ARouter.getInstance().navigation(ModuleService::class.java)
                val hasModuleData = moduleService.hasModuleData()
                val hasSupportModules = moduleService.getCombineModules(
                    ModuleAppHelper.getPrimaryModuleAppNames()
                ).isNotEmpty()
                // Sharing replaces the send result when no module data or supported module exists,
                // or when the team has no default project. Example: hasModuleData false,
                // hasSupportModules true and a valid default project lead to the else branch and
                // RESULT_OK.
                if (!(hasModuleData || hasSupportModules) ||
                    ProjectSelectHelper.getDefaultProjectId(teamId) == DefaultValues.LONG_INVALID_NUMBER) {
                    showShareDialog()
                } else {
                    val intent = Intent()
                    intent.putExtra("IS_SEND_PICTURE", isSendPicture)
                    intent.putExtra("PATH", savePath)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            } else {
                val intent = Intent()
                intent.putExtra("PATH", savePath)
                intent.putExtra("IS_CONTINUE_TAKE_PHOTO", isContinueTakePhoto)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        } else {
            ToastUtils.showToast(this, R.string.photo_save_diy_picture_fail)
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Returns false when the picture view yields no bitmap, when doodle rendering returns null, or
     * when any step throws. In every one of those cases the file at savePath is left as it was.
     */
    private fun saveDiyPicture(): Boolean {
        try {
            val bitmap = binding?.mdpPicture?.loadPhoto(savePath, rotateValue) ?: return false
            //隐藏选中的doodle
            binding?.viewDoodle?.clearSelection()
            // Passes the source bitmap's own width and height as the target size, so the output
            // keeps the loaded photo's dimensions rather than the on-screen edit size.
            val doodledBitmap = DoodleHelper.drawDoodleOnBitmap(bitmap, binding?.viewDoodle,
                    bitmap.width, bitmap.height) ?: return false
            ImageUtils.recycleBitmap(bitmap)
            val isShowBottomInfo = EnterpriseBrandHelper.isBottomInfoInPhoto()
            // Watermarking happens only when none was added upstream and the enterprise setting
            // shows bottom info. Example: false and true produce a new watermarked bitmap; any
            // other pair reuses doodledBitmap.
            var watermarkBitmap = if (!isAlreadyAddCustomWatermark && isShowBottomInfo) {
                ImageUtils.addWatermark(doodledBitmap, ImageUtils.buildWatermarkText(userName))
            } else {
                doodledBitmap
            }
            // doodledBitmap is recycled only when addWatermark produced a separate bitmap, so the
            // bitmap about to be saved is not recycled before saveBitmap.
            if (watermarkBitmap != doodledBitmap) {
                ImageUtils.recycleBitmap(doodledBitmap)
            }
            // Overwrites the original file, using WebP format when isWebp is set.
            ImageUtils.saveBitmap(watermarkBitmap, savePath, isWebp)
            ImageUtils.recycleBitmap(watermarkBitmap)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * The share callback may be called repeatedly. While hasProgress is true, it shows a loading
     * dialog with the remark. The final call with false dismisses the dialog and returns RESULT_OK
     * with PATH only, without IS_SEND_PICTURE.
     */
    private fun showShareDialog() {
        val photo = PhotoInfo()
        photo.path = savePath
        FileChooseHelper.shareFileListToOtherApp(this, arrayListOf(photo)) { hasProgress, progressRemark ->
            if (hasProgress) {
                LoadingDialogManager.getInstance().showLoadingResource(this, progressRemark, false)
            } else {
                LoadingDialogManager.getInstance().dismiss()
                val intent = Intent()
                intent.putExtra("PATH", savePath)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Rotation and path flags default to false if the view is gone. When the statistics builder
     * returns null, no event is tracked.
     */
    private fun reportDoodleEvent() {
        val hasRotated = binding?.mdpPicture?.hasRotation() ?: false
        val hasPath = binding?.mdpPicture?.hasPath() ?: false
        val statsMap = DoodleHelper.buildDoodleStatistics(this, binding?.viewDoodle, hasRotated, hasPath) ?: return
        StatisticsTracker.trackEvent("diy_picture_doodle", statsMap)
    }

    /**
     * Returning false keeps page statistics enabled for this screen.
     */
    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    companion object {
        /**
         * Added to the picture rotation on every rotate tap, and also passed to setAllTextColor;
         * four taps sum to -360.
         */
        private const val ROTATE_ANGLE = -90
    }

    /**
     * Order matters: setupPictureView sets editWidth/editHeight, setupViews copies them into
     * layout params, and initData scales the bitmap to them. Swapping these calls would size
     * everything at 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PictureActivityBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        initTitleBar()
        DensityUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black))
        locationInfo = LocationInfo()
        setupPictureView()
        setupViews()
        initData()
    }

    /**
     * The editor has its own cancel / done buttons (tv_cancel, btn_done), so the title bar is
     * hidden.
     */
    private fun initTitleBar() {
        supportActionBar?.hide()
    }

    override fun onDestroy() {
        // Stops location updates before the activity is torn down, and drops the reference.
        locationInfo?.stopLocationUpdates()
        locationInfo = null
        super.onDestroy()
    }

    /**
     * Sizes the edit area to screen width at the photo's aspect ratio, then shrinks it to fit the
     * container once that is measured. Example: screen 1080 and photo 3000x4000 give editHeight
     * 1080*4000/3000 = 1440. A container 1200 high then gives 1200 x 1200*3000/4000 = 900. Integer
     * division truncates.
     */
    private fun setupPictureView() {
        //计算尺寸
        val bitmap = ImageUtils.loadRotatedBitmap(savePath, rotateValue) ?: return
        val srcWidth = bitmap.width
        val srcHeight = bitmap.height
        editWidth = screenWidth
        editHeight = editWidth * srcHeight / srcWidth
        bitmap.recycle()
        binding?.rlPicture?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removes itself first, so the resize runs on the first layout pass only.
                binding?.rlPicture?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                val rlHeight = binding?.rlPicture?.height ?: 0
                // Shrinks only when the container is measured (height above 0) and is shorter than
                // the computed height; otherwise the initial size stands.
                if (rlHeight in 1 until editHeight) {
                    editHeight = rlHeight
                    editWidth = editHeight * srcWidth / srcHeight
                    binding?.mdpPicture?.layoutParams = RelativeLayout.LayoutParams(editWidth, editHeight).apply {
                        addRule(RelativeLayout.CENTER_IN_PARENT)
                    }
                    binding?.viewDoodle?.layoutParams = RelativeLayout.LayoutParams(editWidth, editHeight).apply {
                        addRule(RelativeLayout.CENTER_IN_PARENT)
                    }
                    // Reloads and rescales the source to the new size. This replaces the bitmap
                    // set synchronously in initData, which ran before this layout callback.
                    binding?.mdpPicture?.setEditBitmap(ImageUtils.scale(ImageUtils.loadRotatedBitmap(savePath, rotateValue),
                            editWidth, editHeight))
                }
            }
        })
    }

    private fun setupViews() {
        // Each color picked on the bar becomes the paint color of the picture view.
        binding?.viewPenDiyColorBar?.onColorCheckedListener = (object : DiyColorBar.ColorCheckedListener {
            override fun onColorChecked(color: Int) {
                binding?.mdpPicture?.setPaintColor(color)
            }
        })
        // These views share the activity as their click listener, so taps are dispatched in
        // onClick.
        binding?.ivRotate?.setOnClickListener(this)
        binding?.ivPen?.setOnClickListener(this)
        binding?.ivAddText?.setOnClickListener(this)
        binding?.ivAddGraph?.setOnClickListener(this)
        binding?.tvEditBack?.setOnClickListener(this)
        // Syncs the starting paint color with the bar's preselected color, since the listener
        // above only fires on later changes.
        binding?.viewPenDiyColorBar?.let {
            val color = it.getCheckedColor()
            binding?.mdpPicture?.setPaintColor(color)
        }
        binding?.mdpPicture?.layoutParams?.also {
            it.width = editWidth
            it.height = editHeight
        }

        // 是否支持高清原图
        binding?.cbHighQuality?.visibility = if (isSupportQualityOption) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The hint appears only the first time the box is checked. The flag is then cleared, so
        // later checks and all unchecks do nothing extra.
        binding?.cbHighQuality?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked && PhotoQualityHelper.isFirstChooseHighQuality()) {
                // 弹出提示
                PhotoQualityHelper.showHighQualityHint(this)
                PhotoQualityHelper.clearFirstChooseHighQuality()
            }
        }
        binding?.tvCancel?.text = customCancelString
        binding?.tvCancel?.setOnClickListener {
            onBackPressed()
        }
        // Three button layouts. Continue-take mode labels done "take again" and shows an OK send
        // button. Send support shows both buttons with done labelled save. Otherwise only an OK
        // done button is shown.
        if (isShowContinueTake) {
            binding?.btnDone?.text = resources.getString(R.string.photo_take_picture_again)
            binding?.btnSaveAndSend?.visibility = View.VISIBLE
            binding?.btnSaveAndSend?.text = resources.getString(R.string.ok)
        } else {
            if (isSupportSendPicture) {
                binding?.btnSaveAndSend?.visibility = View.VISIBLE
                binding?.btnDone?.text = resources.getString(R.string.save)
                binding?.btnDone?.setBackgroundResource(R.drawable.common_theme_v2_button_disable_2)
            } else {
                binding?.btnSaveAndSend?.visibility = View.GONE
                binding?.btnDone?.text = resources.getString(R.string.ok)
                binding?.btnDone?.setBackgroundResource(R.drawable.selector_common_theme_v2_button_bg)
            }
        }
        // Sends only when sending is supported. In continue-take mode without send support, this
        // button just returns the path with the continue flag false.
        binding?.btnSaveAndSend?.setOnClickListener {
            finishWithResult(isSendPicture = isSupportSendPicture, isContinueTakePhoto = false)
        }
        // Never sends; the continue flag is true only in continue-take mode.
        binding?.btnDone?.setOnClickListener {
            finishWithResult(isSendPicture = false, isContinueTakePhoto = isShowContinueTake)
        }
        diyPictureViewModel.selectedIdData.observe(this) {
            updateDoodleToolbar(it)
        }
        // Only text items react to a tap: the text config screen is opened, prefilled with that
        // item's config. Other item types are ignored.
        binding?.viewDoodle?.doodleGestureListener = (object : DoodleView.DoodleGestureListener {
            override fun onItemTapped() {
                val curItem = binding?.viewDoodle?.doodleTracker?.selectedItem ?: return
                if (curItem is TextDoodleItem) {
                    ConfigDoodleTextActivity.startWithConfig(this@DIYPictureActivity, moduleAppName, curItem.textConfig)
                }
            }
        })
        // Simulates a pen tap through onClick, so the pen tool is active when the screen opens.
        binding?.ivPen?.performClick()
    }

    /**
     * Resets every tool button, the undo button, the color bar and the shape toolbar, then enables
     * only the parts for the given id. An id matching none of the branches leaves everything reset
     * with the previous touch listener.
     */
    private fun updateDoodleToolbar(id: Int?) {
        binding?.ivPen?.setBackgroundResource(R.mipmap.photo_ic_pen_normal)
        binding?.ivAddGraph?.setBackgroundResource(R.mipmap.photo_ic_add_graph_normal)
        binding?.tvEditBack?.visibility = View.GONE
        binding?.viewPenDiyColorBar?.visibility = View.GONE
        binding?.viewAddGraphToolBar?.visibility = View.GONE
        if (id == null) {
            binding?.mdpPicture?.setOnTouchListener(::onPenTouch)
        } else if (id == R.id.iv_pen) { //画笔
            binding?.tvEditBack?.visibility = View.VISIBLE
            binding?.ivPen?.setBackgroundResource(R.mipmap.photo_ic_pen_selected)
            binding?.viewPenDiyColorBar?.visibility = View.VISIBLE
            // Clearing the listener lets touches reach the picture view's own touch handling,
            // which the pen relies on.
            binding?.mdpPicture?.setOnTouchListener(null)
        } else if (id == R.id.iv_add_text) { // 加文字
            binding?.mdpPicture?.setOnTouchListener(::onTextTouch)
        } else if (id == R.id.iv_add_graph) { // 加图形
            binding?.ivAddGraph?.setBackgroundResource(R.mipmap.photo_ic_add_graph_selected)
            binding?.viewAddGraphToolBar?.visibility = View.VISIBLE
            binding?.mdpPicture?.setOnTouchListener(::onGraphTouch)
        }
    }

    /**
     * Each of these handlers returns true, consuming every touch so the picture view's own touch
     * handling does not run in that mode.
     */
    private fun onPenTouch(view: View?, event: MotionEvent?): Boolean {
        return true
    }

    private fun onGraphTouch(view: View?, event: MotionEvent?): Boolean {
        return true
    }

    private fun onTextTouch(view: View?, event: MotionEvent?): Boolean {
        return true
    }

    /**
     * Finishes at once when the source cannot be decoded. Location starts only if permission is
     * granted; a denial is ignored.
     */
    private fun initData() {
        val bitmap = ImageUtils.loadRotatedBitmap(savePath, rotateValue)
        if (bitmap == null) {
            finish()
            return
        }
        binding?.mdpPicture?.setEditBitmap(ImageUtils.scale(bitmap, editWidth, editHeight))
        PermissionHelper.applyLocationPermissions(this, {
            locationInfo?.startLocate(this)
        }, {})
        if (isSkipDiy) {
            // Posting the click defers it until after onCreate's current message, so views are set
            // up before the auto-save and finish run.
            binding?.btnDone?.post { binding?.btnDone?.performClick() }
        }
    }

    /**
     * All taps are ignored while a stroke is in progress. Otherwise each id runs its own action;
     * rotate and add-text also clear the tool and the doodle selection first.
     */
    override fun onClick(v: View) {
        if (binding?.mdpPicture?.isDrawing == true) {
            return
        }
        if (v.id == R.id.iv_rotate) {
            binding?.mdpPicture?.addRotation(ROTATE_ANGLE)
            diyPictureViewModel.toggleSelectedId(null)
            binding?.viewDoodle?.clearSelection()
            binding?.viewDoodle?.setAllTextColor(ROTATE_ANGLE)
        }
        if (v.id == R.id.tv_edit_back) {
            binding?.mdpPicture?.undo()
        }
        if (v.id == R.id.iv_pen) {
            diyPictureViewModel.toggleSelectedId(v.id)
        }
        if (v.id == R.id.iv_add_text) {
            diyPictureViewModel.toggleSelectedId(null)
            binding?.viewDoodle?.clearSelection()
            ConfigDoodleTextActivity.start(this, moduleAppName)
        }
        if (v.id == R.id.iv_add_graph) {
            diyPictureViewModel.toggleSelectedId(v.id)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 138 adds a new text item from the returned config. 139 builds a replacement from the
        // edited config using the selected item's center, effective text size (textSize*fitScale),
        // scale, alignment and rotation, then adds and selects it.
        if (requestCode == 138) {
            // 添加文字返回
            if (data != null) {
                val doodleTextConfig = data.getSerializableExtra("doodle_text_config") as DoodleTextConfig
                binding?.viewDoodle?.addText(doodleTextConfig)
            }
        } else if (requestCode == 139) {
            // 编辑选中文字返回
            if (data != null) {
                val doodleTextConfig = data.getSerializableExtra("doodle_text_config") as DoodleTextConfig
                val textItem = binding?.viewDoodle?.doodleTracker?.selectedItem as? TextDoodleItem

                if (textItem != null) {
                    val doodleItem = DoodleItemFactory.createTextItem(this, doodleTextConfig, textItem.center,
                            false, textItem.textSize * textItem.fitScale, textItem.effectiveScale,
                            textItem.alignment, textItem.rotation)
                    binding?.viewDoodle?.doodleTracker?.addAndSelectItem(doodleItem)
                    // Requests a redraw so the newly added item appears.
                    binding?.viewDoodle?.postInvalidate()
                }
            }
        }
    }

    /**
     * Back always cancels and finishes, and still passes the key on to super afterwards.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button cancels and finishes like back, and consumes the event.
        if (item.itemId == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
