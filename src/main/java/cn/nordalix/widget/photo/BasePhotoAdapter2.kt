/*
 * Shows photo cells from a PhotoInfo list in which showType 1 is an add-photo entry kept at index
 * 0 and showType 2 is a real photo. Binding sizes each cell from the config and loads its image
 * from a local file, a URL saved to a cache directory on an io thread, a plain URL or a
 * placeholder. Taps go to the action and preview listeners. A long press marks a photo as selected
 * so its delete button shows. Construction, addPhoto and delete each call refreshAddItem, so the
 * add entry is present only while the photo count is below maxCount.
 */
package cn.nordalix.widget.photo

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.util.common.FileUtil
import cn.nordalix.widget.R

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import util.DensityUtils
import util.ViewIdGenerator

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * The passed list is copied by toMutableList, so later adds and removes do not touch the caller's
 * list.
 */
class BasePhotoAdapter2(private val config: PhotoConfig, data: List<PhotoInfo>) : BaseQuickAdapter<PhotoInfo, BaseViewHolder>(R.layout.item_photo2, data.toMutableList()) {
    companion object {
        // The add-photo entry is kept at the head of the list
        private const val ADD_ITEM_POSITION = 0
    }

    private var previewListener: OnPhotoPreviewListener? = null
    private var actionListener: OnPhotoActionListener? = null
    private var loadListener: OnPhotoLoadListener? = null
    /**
     * Adapter position whose delete button is shown, or -1 for none; only a long press sets it.
     */
    private var selectedPosition: Int
    /**
     * Returns the showType 2 entries in list order, without the add entry; it is empty when there
     * are no photos.
     */
    fun getRealPhotos(): List<PhotoInfo> {
        val realPhotos: MutableList<PhotoInfo> = ArrayList()
        for (photoInfo in this@BasePhotoAdapter2.data) {
            if (photoInfo.showType == 2) {
                realPhotos.add(photoInfo)
            }
        }
        return realPhotos
    }

    fun getLoadListener(): OnPhotoLoadListener? {
        return loadListener
    }

    fun setActionListener(actionListener: OnPhotoActionListener?) {
        this.actionListener = actionListener
    }

    fun setLoadListener(loadListener: OnPhotoLoadListener?) {
        this.loadListener = loadListener
    }

    fun setPreviewListener(previewListener: OnPhotoPreviewListener?) {
        this.previewListener = previewListener
    }

    override fun convert(helper: BaseViewHolder, item: PhotoInfo) {
        bindPhotoItem(helper, item)
    }

    /**
     * A null photo is ignored. The photo is appended at the end, then the add entry is dropped if
     * the count has just reached maxCount.
     */
    fun addPhoto(photoInfo: PhotoInfo?) {
        if (photoInfo != null) {
            addData(photoInfo)
            refreshAddItem()
            clearSelection()
        }
    }

    fun clearSelection() {
        // selectedPosition is reset before notifying, so the rebind of the old position sees -1
        // and hides its delete button.
        val previous = selectedPosition
        selectedPosition = -1
        if (previous >= 0) {
            notifyItemChanged(previous)
        }
    }

    private fun refreshAddItem() {
        if (!config.showAddPhoto) {
            return
        }
        // showType 1 marks the add-photo entry, 2 a real photo
        val realPhotoCount = this@BasePhotoAdapter2.data.count { it.showType == 2 }
        // With maxCount 20 and 19 photos, 19 < 20 inserts the add entry if it is missing; at 20
        // photos the else branch removes it.
        if (realPhotoCount < config.maxCount) {
            // Only index 0 is checked, because this method always inserts the entry there.
            val hasAddItem = getItemCount() != 0 && getItem(ADD_ITEM_POSITION)?.showType == 1
            if (!hasAddItem) {
                val addPhoto = PhotoInfo()
                addPhoto.showType = 1
                addData(ADD_ITEM_POSITION, addPhoto)
            }
        } else {
            val last = getItem(ADD_ITEM_POSITION)
            if (last!!.showType == 1) {
                removeAt(ADD_ITEM_POSITION)
            }
        }
    }

    protected fun bindPhotoItem(helper: BaseViewHolder, photoInfo: PhotoInfo) {
        val flPhotoItem = helper.getView<FrameLayout>(R.id.fl_photo_item)
        val ivPhotoItem = helper.getView<ImageView>(R.id.iv_photo_item)
        (ivPhotoItem.getTag(R.id.iv_photo_item) as? Disposable)?.dispose()
        val ivPhotoDelete = helper.getView<ImageView>(R.id.iv_photo_delete)
        // The position is captured at bind time; the click handlers below read it at click time.
        val position = helper.adapterPosition
        ivPhotoItem.setOnClickListener { onPhotoClick(photoInfo, helper.adapterPosition, it) }
        ivPhotoItem.setOnLongClickListener { onPhotoLongClick(photoInfo, helper, helper.adapterPosition, it) }
        ivPhotoDelete.setOnClickListener { onDeleteClick(helper.adapterPosition, it) }
        // itemSize is in dp (58 by default) and is converted to pixels for a square cell.
        val size = DensityUtils.dp2px(helper.itemView.context, config.itemSize)
        ViewIdGenerator.setSize(flPhotoItem, size, size)
        if (photoInfo.showType == 1) {
            ivPhotoItem.setImageBitmap(null)
            ivPhotoItem.setBackgroundResource(R.drawable.bg_add_photo)
            ivPhotoDelete.visibility = View.GONE
        } else if (photoInfo.showType == 2) {
            ivPhotoItem.setBackgroundResource(0)
            loadPhoto(helper.itemView.context, photoInfo, ivPhotoItem)
        }
        // The captured position decides the delete button for both kinds of entry; only the
        // selected position shows it.
        ivPhotoDelete.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
    }

    private fun loadPhoto(context: Context, photoInfo: PhotoInfo, ivPhotoItem: ImageView) {
        if (FileUtil.isExistingFile(photoInfo.path)) {
            ImageLoader.loadLocalFile(context, photoInfo.path!!, ivPhotoItem)
        } else {
            if (!TextUtils.isEmpty(photoInfo.url)) {
                if (!TextUtils.isEmpty(config.cachePath)) {
                    loadPhotoAsFile(context, photoInfo.url!!, config.cachePath, ivPhotoItem)
                } else {
                    ImageLoader.loadUrl(context, photoInfo.url!!, ivPhotoItem)
                }
            } else {
                ImageLoader.loadPlaceholder(context, ivPhotoItem)
            }
        }
    }

    private fun loadPhotoAsFile(context: Context, url: String, cachePath: String, imageView: ImageView) {
        val photoObservable = Observable.create(ObservableOnSubscribe<Any> { emitter -> fetchPhotoFile(context, url, cachePath, emitter) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // The Disposable is kept in the view's tag so that the next bind of this view can dispose
        // it.
        imageView.setTag(R.id.iv_photo_item, photoObservable.subscribe({
            val photoInfo = it as PhotoInfo
            ImageLoader.loadLocalFile(context, photoInfo.path!!, imageView)
            getLoadListener()?.onLoadSuccess(photoInfo)
        }) {
            ImageLoader.loadPlaceholder(context, imageView)
            getLoadListener()?.onLoadFail(url, it)
        })
    }

    /**
     * Runs on the io scheduler and emits one value without completing; the result reaches the main
     * thread through onNext.
     */
    private fun fetchPhotoFile(context: Context, url: String, cachePath: String, it: ObservableEmitter<Any>) {
        val file = ImageLoader.saveImage(context, url, cachePath)
        it.onNext(file)
    }

    private fun onPhotoClick(photoInfo: PhotoInfo, position: Int, view: View) {
        if (photoInfo.showType == 1) {
            actionListener?.onAdd(this)
        } else if (photoInfo.showType == 2) {
            clearSelection()
            // The whole list, add entry included, is passed, so the position counts the add entry
            // when it is present.
            previewListener?.onPreview(this@BasePhotoAdapter2.data, position)
        }
    }

    private fun onPhotoLongClick(photoInfo: PhotoInfo, helper: BaseViewHolder, position: Int, view: View): Boolean {
        // Selection needs the add entry enabled and a real photo. Returning true consumes the long
        // press.
        if (config.showAddPhoto && photoInfo.showType == 2) {
            clearSelection()
            // The delete button is shown at once, without a rebind; selectedPosition is set after
            // clearSelection so that only the old cell is notified.
            helper.setGone(R.id.iv_photo_delete, false)
            selectedPosition = position
            return true
        }
        return false
    }

    private fun onDeleteClick(position: Int, view: View) {
        clearSelection()
        // If the count falls below maxCount, refreshAddItem re-inserts the add entry at 0 after
        // the removal. The listener still gets the position the photo had before.
        removeAt(position)
        refreshAddItem()
        actionListener?.onDelete(this, position)
    }

    interface OnPhotoActionListener {
        fun onDelete(adapter: BasePhotoAdapter2, position: Int)
        fun onAdd(adapter: BasePhotoAdapter2)
    }

    interface OnPhotoPreviewListener {
        fun onPreview(photoList: List<PhotoInfo>, position: Int)
    }

    interface OnPhotoLoadListener {
        fun onLoadSuccess(photoInfo: PhotoInfo)
        fun onLoadFail(url: String, throwable: Throwable)
    }

    init {
        // selectedPosition must be set before refreshAddItem runs, so a new adapter starts with
        // the add entry when showAddPhoto is on.
        selectedPosition = -1
        refreshAddItem()
    }
}
