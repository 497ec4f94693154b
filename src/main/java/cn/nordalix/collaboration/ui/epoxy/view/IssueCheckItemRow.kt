/*
 * Shows a titled list of check-item sections in a RecyclerView and lets the user attach camera
 * photos to an item. Callers set the public fields, call initPhotoPaths, then call updateView,
 * which builds the CheckItemAdapter once and hands it the sections. A remark-media click stores
 * the clicked item and opens the camera, tagging the request with this row's instanceId. While the
 * row is attached, a RxBus subscription catches the matching TakePhotoDoneEvent, appends the
 * photos to the stored item and reports that item through onSelectListener.
 */
package cn.nordalix.collaboration.ui.epoxy.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import cn.nordalix.bizbase.entity.CameraResult
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.entity.rxbus.TakePhotoDoneEvent
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.entity.vo.CheckItemEntity
import cn.nordalix.collaboration.entity.vo.CheckItemSection
import cn.nordalix.collaboration.ui.adapter.CheckItemAdapter
import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRow
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.CameraHelper
import cn.nordalix.widget.TakePhotoUtils
import cn.nordalix.widget.media.PlayerSettings
import collaboration.binding.CheckItemBinding
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import app.setting.SettingManager
import java.util.UUID
import com.alibaba.android.arouter.launcher.ARouter

class IssueCheckItemRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defaultStyle: Int = 0) : LinearLayout(context, attrs, defaultStyle) {
    var onAudioToTextListener: BasicAddPhotoRow.OnAudioToTextListener? = null
    var onSelectListener: OnCheckItemSelectListener? = null
    var checkItemSectionList: List<CheckItemSection>? = null
    var resourceBizType: Int = 0
    var resourceType: Int = 0
    var projectId: Long = 0
    var cameraFeature: Int = 0
    var moduleLocalName: String = ""
    private var keyRequired = true
    var spanCount: Int = 5
    var showAlbum: Boolean = true
    /**
     * Nullable: every adapter callback checks clickable == true, so null behaves like false and
     * blocks all of them.
     */
    var clickable: Boolean? = false
    /**
     * Passed to the adapter only when the adapter is first built; each camera launch reads
     * retryCount, fullscreen and showProgress from the current value.
     */
    var config = PlayerSettings()

    // Identifies photo results that were requested by this row
    private val instanceId = UUID.randomUUID().toString()
    private var binding: CheckItemBinding? = null
    private var checkItemAdapter: CheckItemAdapter? = null
    /**
     * Both paths are lateinit and set only by initPhotoPaths, so a camera launch or photo result
     * before that call throws UninitializedPropertyAccessException.
     */
    private lateinit var photoSavePath: String
    private lateinit var tempPhotoPath: String
    /**
     * The item whose remark media was clicked last; photo results are appended to it, and results
     * that arrive while it is null are dropped.
     */
    private var checkItem: CheckItemEntity? = null

    private var subscription: Disposable? = null

    init {
        binding = CheckItemBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
    }

    /**
     * Only the star visibility on the next updateView and an adapter not yet built pick up this
     * value.
     */
    fun setKeyRequired(keyRequired: Boolean) {
        this.keyRequired = keyRequired
    }

    /**
     * Runs only once: later calls keep the first adapter, so keyRequired, config, onSelectListener
     * and spanCount must be set before the first updateView with a non-empty list. If
     * onSelectListener is null at that moment, no callbacks are ever wired.
     */
    private fun initAdapter() {
        if (checkItemAdapter == null) {
            checkItemAdapter = CheckItemAdapter(keyRequired, ArrayList<CheckItemSection>(), config)

            if (onSelectListener != null) {
                checkItemAdapter?.setListener(object : CheckItemAdapter.OnCheckItemListener {
                    override fun onItemClick(position: Int, subPosition: Int) {
                        // Item clicks are forwarded as onItemRangeInserted, and result changes
                        // further down as onItemRangeRemoved.
                        if (clickable == true) onSelectListener?.onItemRangeInserted(position, subPosition) else return
                    }

                    override fun onRemarkMediaClick(checkItem: CheckItemEntity) {
                        if (clickable != true) return
                        // A context that is not an Activity skips the camera without any notice.
                        val activity = context as? Activity ?: return

                        val projectName = ARouter.getInstance().navigation(ProjectService::class.java).getProjectName(projectId)
                        // Remaining number of photos that may still be added to this item
                        val cameraCount = (config.retryCount - (checkItem.photoInfoList?.size ?: 0))
                        // Stored before launching so that onTakePhotoResult knows which item
                        // receives the photos.
                        this@IssueCheckItemRow.checkItem = checkItem
                        val isSavePicture = SettingManager.getInstance().isAutoSaveTakePicture()
                        val isSaveToAppAlbum = SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum()
                        // instanceId goes with the request so that the resulting
                        // TakePhotoDoneEvent can be matched back to this row.
                        TakePhotoUtils.openCameraWithOptions(activity, projectName, projectId, moduleLocalName, showAlbum, isSavePicture,
                                isSaveToAppAlbum, null, cameraFeature, tempPhotoPath, null, null,
                                instanceId, null, null, null, cameraCount, null, null, null,
                                config.fullscreen, config.showProgress, null, null, null)
                    }

                    override fun onMediaChanged(checkItemInfo: CheckItemEntity) {
                        if (clickable != true) return
                        onSelectListener?.onCheckItemClick(checkItemInfo)
                    }

                    override fun onResultChanged(position: Int, subPosition: Int) {
                        if (clickable == true) onSelectListener?.onItemRangeRemoved(position, subPosition) else return
                    }
                })
            }
            checkItemAdapter?.setSpanCount(spanCount)

            binding?.rvCheckItem?.layoutManager = LinearLayoutManager(context)
            binding?.rvCheckItem?.adapter = checkItemAdapter
        }
    }

    private fun onTakePhotoResult(result: CameraResult) {
        val photoList = ArrayList<PhotoInfo>()
        // An app-album result may carry several photos; a plain camera result yields at most one,
        // and a null from processCameraResult adds nothing.
        if (result.isAppAlbum) {
            photoList.addAll(CameraHelper.buildPhotoInfoList(context, result, photoSavePath))
        } else {
            val photoInfo = CameraHelper.processCameraResult(context, result, photoSavePath)
            photoInfo?.let { photoList.add(it) }
        }

        if (!TextUtils.isEmpty(result.auditToText)) {
            onAudioToTextListener?.onAudioToText(result.auditToText.orEmpty())
        }
        checkItem?.run {

            // A null or empty list is replaced by the new list rather than appended to.
            if (ListUtil.isEmpty(photoInfoList)) {
                photoInfoList = photoList
            } else {
                photoInfoList?.addAll(photoList)
            }
            // Uses the same callback as onMediaChanged, so the listener receives the updated item.
            onSelectListener?.onCheckItemClick(this)
        }
    }

    private fun subscribeTakePhotoDoneEvent() {
        subscription = RxBus.getInstance().observe(TakePhotoDoneEvent::class.java)
                .subscribe(Consumer<TakePhotoDoneEvent> {
                    if (it.viewId == instanceId) {
                        onTakePhotoResult(it.cameraResult)
                    }
                }, Consumer<Throwable> { it.printStackTrace() })
    }

    private fun unsubscribeTakePhotoDoneEvent() {
        if (subscription != null && !subscription!!.isDisposed()) {
            subscription?.dispose()
            subscription = null
        }
    }

    /**
     * Must run before any camera launch. tempPhotoPath is created inside the media directory
     * chosen by moduleLocalName, resourceType and resourceBizType, so those fields must be set
     * first.
     */
    fun initPhotoPaths() {
        photoSavePath = FileDirUtil.getMediaDir(context, moduleLocalName, resourceType, resourceBizType)
        tempPhotoPath = TakePhotoUtils.createTempImagePath(context, photoSavePath)
    }

    fun updateView() {
        binding?.imageStars?.visibility = if (keyRequired) View.VISIBLE else View.GONE

        // A null or empty list hides the list and returns without touching the adapter, which
        // keeps the sections it last received.
        if (checkItemSectionList == null || ListUtil.isEmpty(checkItemSectionList)) {
            binding?.rvCheckItem?.visibility = GONE
            return
        } else {
            initAdapter()
            binding?.rvCheckItem?.visibility = View.VISIBLE
        }
        checkItemAdapter?.setList(checkItemSectionList!!)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The subscription exists only while the row is attached, so a result delivered while the
        // row is detached is missed.
        subscribeTakePhotoDoneEvent()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unsubscribeTakePhotoDoneEvent()
    }

    fun setNameTitle(nameTitle: CharSequence?) {
        binding?.tvNameTitle?.text = nameTitle
    }

    interface OnCheckItemSelectListener {
        fun onCheckItemClick(data: CheckItemEntity)
        fun onItemRangeRemoved(position: Int, subPosition: Int)
        fun onItemRangeInserted(position: Int, subPosition: Int)
    }
}
