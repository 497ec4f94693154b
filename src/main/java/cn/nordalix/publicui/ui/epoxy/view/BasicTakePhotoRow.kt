/*
 * A vertical form row that lets the user take or pick photos for a project, shows them in a grid
 * and reports count changes to a listener. A host sets the public fields, then calls
 * initPhotoSavePath, initAdapter, updateTitleText and updateClickListener to apply them. A tap on
 * the take-photo area opens the camera with a request code. The results come back as
 * TakePhotoDoneEvent on RxBus, which the row receives only while attached to a window and only
 * when the event's view id matches that code. handleCameraResult adds each result to the
 * MediaAdapter and tells onPhotoCountChangeListener.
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
import app.binding2.TakePhotoRowBinding
import com.alibaba.android.arouter.launcher.ARouter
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
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import io.reactivex.disposables.Disposable
import java.util.UUID

class BasicTakePhotoRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var projectId: Long = 0L
    var resourceType: Int = 0
    var resourceBizType: Int = 0

    var cameraFeature: Int = 0

    var hideTitle: Boolean = false

    /**
     * Set only by initPhotoSavePath; reading either before that call throws, so the camera tap and
     * camera results both depend on it having run.
     */
    private lateinit var photoSavePath: String
    private lateinit var tempPhotoPath: String

    var onPhotoCountChangeListener: PhotoCountChangeListener? = null

    // 占坑，不保存监听器
    var onTakeMediaListener: TakeMediaListener?
        get() = null
        set(value) {}

    // 占坑，不保存监听器
    var onAudioToTextListener: AudioToTextListener?
        get() = null
        set(value) {}

    /**
     * Random per instance; used as the camera request code and as the event filter when
     * customViewId is null.
     */
    private val uuid: String

    var photoInfoList: MutableList<PhotoInfo>? = null
    /**
     * Starts as an empty string, not null, so by default the request code and filter are "" and
     * the uuid is used only after a host sets this to null; rows sharing the same value all handle
     * the same event.
     */
    var customViewId: String? = ""
    var config: PlayerSettings = PlayerSettings()
    var moduleLocalName: String = ""
    var showAlbum: Boolean = true
    var onlyShowAppAlbum: Boolean = true
    var nameTitle:String? = ""
    var minNum: Int? =0
    //用于判断是否允许拍照
    var canTakePhoto: Boolean = true

    private var subscription: Disposable? = null

    /**
     * Inflated with this row as parent, so the layout's views are added as children of this
     * LinearLayout.
     */
    private val viewBinding: TakePhotoRowBinding = TakePhotoRowBinding.inflate(LayoutInflater.from(context), this)
    init {
        uuid = UUID.randomUUID().toString()
        orientation = LinearLayout.VERTICAL
        setPadding(resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin),
                paddingTop,
                resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin),
                paddingBottom)
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
    }

    private fun handleCameraResult(cameraResult: CameraResult) {
        val photoAdapter = viewBinding.rvPhoto.adapter as? MediaAdapter
        // App-album results may carry several items, each added in turn; map is used only for its
        // side effect.
        if (cameraResult.isAppAlbum) {
            CameraHelper
                .buildPhotoInfoList(context, cameraResult, photoSavePath)
                .map { photoInfo: PhotoInfo? ->
                    photoAdapter?.addPhoto(
                        photoInfo
                    )
                }
        } else {
            //解析图片url,保存照片或视频本地路径
            val photoInfo =
                CameraHelper.processCameraResult(context, cameraResult, photoSavePath)

            photoAdapter?.addPhoto(photoInfo)
        }
        if (!TextUtils.isEmpty(cameraResult.auditToText)) {

        }

        // Falls back to an empty list if the adapter is missing or is not a MediaAdapter; the
        // result's isNeedContinueTake is passed through as canContinueTakePhoto.
        if (onPhotoCountChangeListener != null) {
            onPhotoCountChangeListener!!.onPhotoCountChanged(
                photoAdapter?.getPhotoList() ?: emptyList(),
                cameraResult.isNeedContinueTake
            )
        }
    }

    private fun onTakePhotoClick(takePhotoRow: BasicTakePhotoRow, view: View) {
        ViewClickInjector.viewOnClick(null, view)
        val context = takePhotoRow.context
        if (context is Activity) {
            val projectName = ARouter.getInstance().navigation(ProjectService::class.java).getProjectName(projectId)
            // This local shadows the minNum field and takes config.retryCount as the cap.
            val minNum = config.retryCount
            val photoAdapter = takePhotoRow.viewBinding.rvPhoto.adapter as? MediaAdapter
            // Remaining slots: with retryCount 9 and 3 photos in the grid, left is 6; it goes
            // negative if the grid already holds more than retryCount.
            val left = minNum  - (photoAdapter?.getPhotoList()?.size ?: 0)
            TakePhotoUtils.openCameraWithOptions(context,
                    projectName,
                    takePhotoRow.projectId,
                    takePhotoRow.moduleLocalName,
                showAlbum, //显示系统相册
                    SettingManager.getInstance().isAutoSaveTakePicture,
                    SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum,
                 cameraFeature = takePhotoRow.cameraFeature,
                 photoPath = takePhotoRow.tempPhotoPath,
                 requestCode = customViewId ?: takePhotoRow.uuid,
                 onlyShowAppAlbum =  takePhotoRow.onlyShowAppAlbum,
                 maxPhotoNum = left
             )

        }
    }

    private fun subscribeTakePhotoDoneEvent() {
        subscription = RxBus.getInstance().observe(TakePhotoDoneEvent::class.java)
                .subscribe({ event: TakePhotoDoneEvent ->
                    if (event.viewId == (customViewId ?: uuid)) {
                        handleCameraResult(event.cameraResult)
                    }
                }) { it.printStackTrace() }
    }

    private fun unsubscribeTakePhotoDoneEvent() {
        // Nulling the field after dispose lets the next attach create a fresh subscription; a
        // second detach finds null and does nothing.
        if (subscription != null && !subscription!!.isDisposed) {
            subscription?.dispose()
            subscription = null
        }
    }

    /**
     * Must run before the take-photo tap or any camera result, since both read these lateinit
     * paths; the temp path is built from the media directory chosen by module name and resource
     * types.
     */
    fun initPhotoSavePath() {
        photoSavePath = FileDirUtil.getMediaDir(context, moduleLocalName, resourceType, resourceBizType)
        tempPhotoPath = TakePhotoUtils.createTempImagePath(context, photoSavePath)
    }

    fun setAddIconVisible(visible: Boolean) {
        viewBinding.imageStars.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun updateClickListener() {
        // When taking photos is off the area is hidden, but any click listener set earlier stays
        // attached.
        if(canTakePhoto){
            viewBinding.llTakePhoto.setOnClickListener { view -> onTakePhotoClick(this, view) }
            viewBinding.llTakePhoto.visibility = View.VISIBLE
        }else{
            viewBinding.llTakePhoto.visibility = View.GONE
        }


    }

    fun updateTitleText() {
        if (hideTitle) {
            viewBinding.llTitle.visibility = View.GONE
        } else {
            viewBinding.llTitle.visibility = View.VISIBLE

            // 配置了最少张数时，在标题后追加张数提示
            if (minNum != null && minNum!! > 1) {
                viewBinding.tvTitle.text = "${nameTitle ?: resources.getString(R.string.take_photo_or_select_photo)}${String.format(resources!!.getString(R.string.at_least_photo_num), minNum.toString())}"
            } else {
                viewBinding.tvTitle.text = nameTitle ?: resources.getString(R.string.take_photo_or_select_photo)
            }


        }
    }


    fun initAdapter() {
        // Previews open the gallery only when the context is an Activity; deleting an item reports
        // the new list with continue set to false.
        val photoAdapter = MediaAdapter(config, photoInfoList ?: emptyList())
        photoAdapter.previewListener = MediaItemClickListener(context)
        photoAdapter.actionListener = (object : MediaAdapter.MediaActionListener {
            override fun onAddClick(adapter: MediaAdapter) {
            }

            override fun onDelete(adapter: MediaAdapter, position: Int) {
                onPhotoCountChangeListener?.onPhotoCountChanged(adapter.getPhotoList(), false)
            }
        })

        viewBinding.rvPhoto.adapter = photoAdapter

        // config.step sets the number of grid columns.
        val gridLayoutManager = GridLayoutManager(context, config.step)
        viewBinding.rvPhoto.layoutManager = gridLayoutManager

        // With photos to show, or when config.muted is set, the adapter is refilled from
        // photoInfoList and no empty view is set; otherwise its data is cleared and an empty-data
        // view with the pic_empty_data text is shown.
        if(config.muted || !ListUtil.isEmpty(photoInfoList)){
            photoAdapter.clearPhotos()
            photoInfoList?.forEach {
                photoAdapter.addPhoto(it)
            }
            photoAdapter.notifyDataSetChanged()
            return
        }
        photoAdapter.data.clear()
        val emptyView = LayoutInflater.from(context).inflate(R.layout.view_empty_data, null)
        emptyView.findViewById<TextView>(R.id.tv_title)!!.setText(R.string.pic_empty_data)
        photoAdapter.setEmptyView(emptyView)

        photoAdapter.notifyDataSetChanged()
    }
    private class MediaItemClickListener(private val context: Context) : MediaAdapter.OnPreviewListener {
        override fun onPreview(mediaInfoList: ArrayList<PhotoInfo>, position: Int) {
            if (context is Activity) {
                CameraHelper.openMediaGallery(context, position, mediaInfoList)
            }
        }
    }
    fun resetTextSizeInSp() {
        setTextSizeInSp()
    }
    /**
     * Default 16sp; resetTextSizeInSp restores it.
     */
    fun setTextSizeInSp(textSizeInSp:Float = 16f) {
        viewBinding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeInSp)
    }
    /**
     * Subscribing on attach and disposing on detach ties event delivery to window attachment, so
     * results posted while detached are not received by this row.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscribeTakePhotoDoneEvent()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unsubscribeTakePhotoDoneEvent()
    }
    // region 占坑
    interface PhotoCountChangeListener {
        fun onPhotoCountChanged(photoInfoList: List<PhotoInfo>?, canContinueTakePhoto: Boolean)
    }

    interface TakeMediaListener {
    }

    interface AudioToTextListener {
    }
    // endregion 占坑
}
