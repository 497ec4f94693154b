/*
 * A vertical row that shows a grid of photos through a MediaAdapter, starts the camera or album
 * from the adapter's add cell, and appends the captured results back into the grid. Capture is
 * asynchronous: onAddClick passes this row's id as the camera requestCode. The result returns as a
 * TakePhotoDoneEvent on RxBus, which the row receives only while attached to a window and filters
 * by that same id. updatePhotoSavePath must run before the add cell is tapped or a result arrives,
 * because both photo paths are lateinit. Count changes, deletions, capture starts and
 * speech-to-text results go out through the three listener interfaces.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import app.binding2.AddPhotoViewBinding
import app.setting.SettingManager
import cn.nordalix.bizbase.entity.CameraResult
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.entity.rxbus.TakePhotoDoneEvent
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.publicui.R
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.CameraHelper
import cn.nordalix.widget.TakePhotoUtils
import cn.nordalix.widget.media.MediaAdapter
import cn.nordalix.widget.media.PlayerSettings
import io.reactivex.disposables.Disposable
import java.util.UUID
import com.alibaba.android.arouter.launcher.ARouter

class BasicAddPhotoRow @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Live RxBus subscription. It is created in onAttachedToWindow and disposed in
     * onDetachedFromWindow.
     */
    private var subscription: Disposable? = null

    var resourceType: Int = 0

    var resourceBizType: Int = 0

    var projectId: Long = 0

    var cameraFeature: Int = 0

    var hideTitle: Boolean = false

    /**
     * Both paths are set only by updatePhotoSavePath. Reading them earlier, in onAddClick or
     * onTakePhotoResult, throws UninitializedPropertyAccessException.
     */
    private lateinit var photoSavePath: String
    private lateinit var tempPhotoPath: String

    var onPhotoCountChangeListener: OnPhotoCountChangeListener? = null
    var onAudioToTextListener: OnAudioToTextListener? = null
    var onTakeMediaListener: OnTakeMediaListener? = null

    /**
     * Fallback id used wherever customViewId is null. The chosen id is both the camera requestCode
     * and the value compared with TakePhotoDoneEvent.viewId, so results reach only the row that
     * opened the camera.
     */
    private val defaultViewId = UUID.randomUUID().toString()

    var customViewId: String? = ""

    var config: PlayerSettings = PlayerSettings()
    var moduleLocalName: String = ""

    // 是否展示相册
    var showAlbum: Boolean = true

    var onlyShowAppAlbum: Boolean = true

    var nameTitle: String? = ""

    // 最小拍照数
    var minNum: Int? = 0

    private var _binding: AddPhotoViewBinding

    init {
        // Inflating with this as the parent attaches the layout's views directly to this
        // LinearLayout.
        _binding = AddPhotoViewBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        // Only the left padding is replaced; top, right and bottom keep their current values.
        setPadding(resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), paddingTop, paddingRight, paddingBottom)
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
    }

    /**
     * Adds a returned capture to the grid, then notifies the listeners. An app-album result may
     * hold several photos, and each one is added. A camera result is processed into a single
     * PhotoInfo. The adapter is cast with as?, so before setPhotoInfos installs one, nothing is
     * added and the count listener receives an empty list.
     */
    private fun onTakePhotoResult(cameraResult: CameraResult) {
        val photoInfoAdapter = _binding.rvPhoto.adapter as? MediaAdapter
        // adapter can be null
        if (cameraResult.isAppAlbum) {
            CameraHelper.buildPhotoInfoList(context, cameraResult, photoSavePath)
                    .map {
                        photoInfoAdapter?.addPhoto(it)
                    }
        } else {
            CameraHelper
                    .processCameraResult(context, cameraResult, photoSavePath)
                    .let {
                        photoInfoAdapter?.addPhoto(it)
                    }
        }

        // Only a non-empty transcription is forwarded.
        if (!TextUtils.isEmpty(cameraResult.auditToText)) {
            onAudioToTextListener?.onAudioToText(cameraResult.auditToText.orEmpty())
        }
        // The second argument passes isNeedContinueTake through, so the listener can tell whether
        // capture goes on.
        onPhotoCountChangeListener?.onPhotoCountChanged(photoInfoAdapter?.getPhotoList() ?: listOf(), cameraResult.isNeedContinueTake)
    }

    private fun subscribeTakePhotoDoneEvent() {
        this.subscription = RxBus.getInstance()
                .observe(TakePhotoDoneEvent::class.java)
                .subscribe({ event: TakePhotoDoneEvent ->
                    if (event.viewId == (customViewId ?: defaultViewId)) {
                        onTakePhotoResult(event.cameraResult)
                    }
                }) { t -> t.printStackTrace() }
    }

    /**
     * The field is cleared only when the subscription was still live. An already disposed
     * subscription stays referenced until the next subscribe overwrites it.
     */
    private fun unsubscribeTakePhotoDoneEvent() {
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
            subscription = null
        }
    }


    /**
     * Call this after moduleLocalName, resourceType and resourceBizType are set, because the media
     * directory is derived from them. The temp image path is created inside that directory and
     * handed to the camera as photoPath.
     */
    fun updatePhotoSavePath() {
        photoSavePath = FileDirUtil.getMediaDir(context, moduleLocalName, resourceType, resourceBizType)
        tempPhotoPath = TakePhotoUtils.createTempImagePath(context, photoSavePath)
    }

    fun setAddButtonVisible(visible: Boolean) {
        _binding.imageStars.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * For example, minNum 3 gives nameTitle, or the default take-or-select string when nameTitle
     * is null, followed by at_least_photo_num formatted with "3". A minNum of 0, 1 or null shows
     * the title alone.
     */
    fun updateHintText() {
        if (!hideTitle) {
            _binding.llTitle.visibility = View.VISIBLE
            if (minNum != null && minNum!! > 1) {
                _binding.run {
                    tvTitle.text =
                        (nameTitle ?: resources.getString(R.string.take_photo_or_select_photo)) +
                        String.format(
                            resources.getString(R.string.at_least_photo_num),
                            minNum.toString()
                        )
                }
            } else {
                _binding.tvTitle.text = nameTitle ?: resources.getString(R.string.take_photo_or_select_photo)
            }
        } else {
            _binding.llTitle.visibility = View.GONE
        }
    }

    fun resetTextSize() {
        setTextSizeInSp()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Events arrive only while the view is attached, so a result published while the row is
        // detached is missed.
        subscribeTakePhotoDoneEvent()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unsubscribeTakePhotoDoneEvent()
    }

    /**
     * Each call builds a new adapter with new listeners, replacing the previous one, and a grid
     * layout with config.step columns.
     */
    fun setPhotoInfos(photoInfoList: List<PhotoInfo>) {
        val photoInfoAdapter = MediaAdapter(config, photoInfoList).apply {
            previewListener = object : MediaAdapter.OnPreviewListener {
                override fun onPreview(mediaInfoList: ArrayList<PhotoInfo>, position: Int) {
                // The gallery opens only when the context is an Activity; otherwise a preview tap
                // does nothing.
                if (context is Activity){
                    val activity = context as Activity
                    CameraHelper.openMediaGallery(activity, position, mediaInfoList)
                }
            }}
            actionListener = (object : MediaAdapter.MediaActionListener {
                override fun onDelete(adapter: MediaAdapter, position: Int) {
                    // After a deletion, the remaining list is reported with isTakePhoto false.
                    onPhotoCountChangeListener?.onPhotoCountChanged(adapter.getPhotoList(), false)
                }

                override fun onAddClick(adapter: MediaAdapter) {
                    when (context) {
                        is Activity -> {
                            val activity = context as Activity
                            val projectName = ARouter.getInstance()
                                .navigation(ProjectService::class.java)
                                .getProjectName(projectId)
                                    // The remaining allowance becomes maxPhotoNum. For example,
                                    // retryCount 9 with 4 photos present allows 5 more.
                                    val takePhotoCount = config.retryCount - adapter.getPhotoList().size
                                    // The result does not come back here. It arrives later as a
                                    // TakePhotoDoneEvent tagged with requestCode and is handled by
                                    // subscribeTakePhotoDoneEvent.
                                    TakePhotoUtils.openCameraWithOptions(
                                            activity,
                                            projectName,
                                            projectId,
                                            moduleLocalName,
                                            showAlbum,
                                            SettingManager.getInstance().isAutoSaveTakePicture,
                                            SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum,
                                            cameraFeature = cameraFeature,
                                            photoPath = tempPhotoPath,
                                            requestCode = customViewId ?: defaultViewId,
                                            onlyShowAppAlbum = onlyShowAppAlbum,
                                            maxPhotoNum = takePhotoCount
                                    )
                                    onTakeMediaListener?.onTakeMedia()

                                }
                            }
                        }
            })
        }
        _binding.rvPhoto.adapter = photoInfoAdapter
        _binding.rvPhoto.layoutManager = GridLayoutManager(context, config.step)

        // 没有照片时展示空数据视图
        if (!config.muted && ListUtil.isEmpty(photoInfoList)) {
            photoInfoAdapter.data.clear()
            val emptyView = LayoutInflater.from(context).inflate(R.layout.view_empty_data, null)
            (emptyView.findViewById<TextView>(R.id.tv_title)!!).setText(R.string.pic_empty_data)
            photoInfoAdapter.setEmptyView(emptyView)
            photoInfoAdapter.notifyDataSetChanged()
        } else {
            // clearPhotos drops the entries passed to the constructor before each photo is
            // re-added through addPhoto.
            photoInfoAdapter.clearPhotos()
            for (photoInfo in photoInfoList) {
                photoInfoAdapter.addPhoto(photoInfo)
            }
            photoInfoAdapter.notifyDataSetChanged()
        }

    }

    /**
     * The default is 16sp; resetTextSize restores it.
     */
    fun setTextSizeInSp(fontSize: Float = 16f) {
        _binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
    }

    /**
     * isTakePhoto is the capture result's continue flag after a new photo, and false after a
     * deletion.
     */
    interface OnPhotoCountChangeListener {
        fun onPhotoCountChanged(photoInfoList: List<PhotoInfo>, isTakePhoto: Boolean)
    }

    interface OnAudioToTextListener {
        fun onAudioToText(text: String)
    }

    interface OnTakeMediaListener {
        fun onTakeMedia()
    }
}
