/*
 * Lets the user draw a signature, or view an existing one, and returns the saved file path and MD5
 * to the caller. A non-empty SIGN_PATH selects view mode, which shows that image in place of the
 * drawing view. Saving renders the drawing view to a bitmap, writes it to a temp file and moves it
 * to a path derived from its MD5. It then passes a FileResource to fileResourceService, posts a
 * SignatureDoneEvent when VIEW_ID is set, and finishes with RESULT_OK. Which of the two views is
 * visible is the state that saving, the "sign again" action and back handling all check.
 */
package cn.nordalix.publicui.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.base3.TitleActivity
import cn.nordalix.bizbase.entity.rxbus.SignatureDoneEvent
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.brirevio.db.dataobject.common.FileResource
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.publicui.R
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ImageUtils
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.TakePhotoUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import util.DensityUtils
import app.binding2.SignBinding
import java.io.File
import java.util.UUID

@Route(path = "/publicui/activity/sign")
class SignActivity : TitleActivity() {

    /**
     * Empty when the extra is missing; it is the base directory for both the temp file and the
     * final file.
     */
    private val saveFilePath: String by lazy {
        intent.getStringExtra("PATH") ?: ""
    }

    private val signPath: String by lazy {
        intent.getStringExtra("SIGN_PATH") ?: ""
    }

    private val viewId: String? by lazy {
        intent.getStringExtra("VIEW_ID")
    }

    /**
     * Defaults to true; it decides whether the "sign again" toolbar action is added.
     */
    private val isShowSaveMenuItem: Boolean by lazy {
        intent.getBooleanExtra("IS_CAN_EDIT", true)
    }

    /**
     * Resolved through ARouter when the activity object is constructed, before onCreate.
     */
    private val fileResourceService: FileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java)

    private lateinit var activitySignBinding: SignBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activitySignBinding = SignBinding.inflate(layoutInflater)
        setContentView(activitySignBinding.root)
        setTitleRes(R.string.sign)
        initView()
    }

    private fun initView() {
        activitySignBinding.signView.visibility = View.VISIBLE
        activitySignBinding.showSignImage.visibility = View.GONE

        activitySignBinding.saveButton.setOnClickListener {
            saveSignature()
        }

        val displayWidth = DensityUtils.getScreenWidth(this)
        val displayHeight = DensityUtils.getScreenHeight(this)
        if (TextUtils.isEmpty(signPath)) {
            activitySignBinding.signView.visibility = View.VISIBLE
            activitySignBinding.showSignImage.visibility = View.GONE
        } else {
            activitySignBinding.signView.visibility = View.GONE
            activitySignBinding.showSignImage.visibility = View.VISIBLE
            // A missing file only triggers a toast; decoding is still attempted and its result is
            // still set on the image view.
            if (!File(signPath).exists()) {
                ToastUtils.showToast(this, getString(R.string.sign_no_photo))
            }
            val bitmap = ImageUtils.decodeSampledBitmap(signPath, displayWidth, displayHeight)
            activitySignBinding.showSignImage.setImageBitmap(bitmap)
            invalidateOptionsMenu()
        }

        if (isShowSaveMenuItem) {
            val toolbar = toolbar
            // Right-aligned and full toolbar height, so the text sits at the end of the toolbar.
            val layoutParams = Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT)
            val textView = TextView(this)

            textView.setPadding(50, 0, 50, 0)
            textView.setTextColor(resources.getColor(R.color.white))
            textView.gravity = Gravity.CENTER
            textView.text = getString(R.string.sign_again)
            textView.setTextColor(resources.getColor(R.color.white))
            textView.paint.isFakeBoldText = true

            toolbar.addView(textView, layoutParams)

            // From view mode this switches to drawing mode and shows the save button; in either
            // mode it clears any strokes drawn so far.
            textView.setOnClickListener {
                if (activitySignBinding.showSignImage.visibility == View.VISIBLE) {
                    activitySignBinding.showSignImage.visibility = View.GONE
                    activitySignBinding.signView.visibility = View.VISIBLE
                    activitySignBinding.saveButton.visibility = View.VISIBLE
                    invalidateOptionsMenu()
                }
                activitySignBinding.signView.clearAll()
            }
        }
    }

    private fun saveSignature() {
        // In view mode nothing new was drawn, so saving just cancels.
        if (activitySignBinding.showSignImage.visibility == View.VISIBLE) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        // A zero path count means nothing was drawn; the user gets a toast and stays on the
        // screen.
        if (activitySignBinding.signView.drawPathSize != 0) {
            val signBitmap = ImageUtils.getBitmapFromView(activitySignBinding.signView)
            val tempPath = TakePhotoUtils.createTempImagePath(this, saveFilePath)
            ImageUtils.saveBitmap(signBitmap, tempPath)
            ImageUtils.recycleBitmap(signBitmap)
            // If the MD5 comes back empty, a random UUID is used instead, so the file name and
            // event value are never empty.
            var md5 = FileUtil.getFileMd5(File(tempPath))
            if (TextUtils.isEmpty(md5)) {
                md5 = UUID.randomUUID().toString()
            }
            // The final file name is the MD5 itself, placed under the directory that
            // appendInitialDir returns for saveFilePath and that MD5.
            val filePath = FileDirUtil.appendInitialDir(saveFilePath, md5) + md5
            FileUtil.moveFileByPath(tempPath, filePath)
            // Describes the moved file by its path and MD5, with no URL.
            val deleteFileResource = FileResource().apply {
                path = filePath
                this.md5 = md5
                url = null
            }

            fileResourceService.deleteFileResource(deleteFileResource)
            ToastUtils.showToast(this, R.string.sign_succeed)
            // The event is posted only for a non-empty view id, which lets listeners tie the
            // signature to that view.
            if (viewId != null && !TextUtils.isEmpty(viewId)) {
                RxBus.getInstance().post(SignatureDoneEvent(viewId!!, md5!!, filePath))
            }
            val intent = Intent()
            // The caller gets the same path and MD5 that were posted in the event.
            intent.putExtra("PATH", filePath)
            intent.putExtra("md5", md5)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            ToastUtils.showToast(this, R.string.sign_should_not_be_empty)
        }
    }

    override fun onBackPressed() {
        exitWithConfirm()
    }

    private fun exitWithConfirm() {
        // A confirm dialog appears only in drawing mode with at least one stroke; OK discards the
        // drawing with RESULT_CANCELED, and Cancel keeps the screen open.
        if (activitySignBinding.signView.visibility == View.VISIBLE) {
            if (activitySignBinding.signView.drawPathSize != 0) {
                val builder = AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                builder.setTitle(R.string.hint)
                builder.setMessage(getString(R.string.sign_confirm_save))
                builder.setPositiveButton(R.string.ok) { dialog, _ ->
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
                builder.setNegativeButton(R.string.cancel, null)
                builder.show()
                return
            }
        }
        // View mode, or an empty drawing, exits straight away as cancelled.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun isPageStatsDisabled() = false
}
