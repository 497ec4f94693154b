/*
 * Backs a RecyclerView list of PhotoInfo rows, where showType 2 marks a photo or video and
 * showType 1 marks an add cell. While config.muted is true, updateAddButton keeps that add cell at
 * index 0 as long as fewer than config.retryCount photos are shown. convert wires click,
 * long-press and delete actions to the listeners, and a long press records selectedPosition so
 * only that row shows its delete icon until clearSelection resets it. Thumbnails come from a local
 * file, a plain URL load, or a background download into config.title whose result is applied only
 * if the view's tag still holds that URL. Every mutator calls updateAddButton after changing data
 * so the add cell follows the photo count.
 */
package cn.nordalix.widget.media

import android.app.AlertDialog
import android.content.Intent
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.chad.library.adapter.base.BaseQuickAdapter
import util.DensityUtils
import util.ViewIdGenerator

/**
 * The incoming list is copied with toMutableList, so later adds and removals change the adapter's
 * copy, not the caller's list.
 */
class MediaAdapter(
    /**
     * 配置属性
     */
    private val config: PlayerSettings,
    /**
     * 照片集合
     */
    data: List<PhotoInfo>
) : BaseQuickAdapter<PhotoInfo, BaseViewHolder>(R.layout.item_media, data.toMutableList()) {

    /**
     * 照片预览的监听器
     */
    var previewListener: OnPreviewListener? = null
    /**
     * 照片操作的监听器
     */
    var actionListener: MediaActionListener? = null
    /**
     * 照片加载的监听器
     */
    var loadListener: PhotoLoadListener? = null

    /**
     * 选择的位置，用于控制照片长按的delete按钮显示和隐藏
     */
    private var selectedPosition = -1

    /**
     * Adds the leading add button right away when config.muted is true and the initial data is
     * below the limit.
     */
    init {
        updateAddButton()
    }

    /**
     * position is an adapter position, so it counts the add cell when one is present.
     */
    private fun showDeleteDialog(position: Int) {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(R.string.confirm_delete_photo)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    // 删除照片
                    clearSelection()
                    // Selection is cleared first so the old selected row is refreshed by its index
                    // before removeAt shifts the rows after it.
                    removeAt(position)
                    // Removing a photo can bring the count below config.retryCount, which
                    // re-inserts the add cell at index 0 and shifts every row down by one.
                    updateAddButton()
                    // The listener gets the adapter position from before removal, not the
                    // photo-list index that toRealPosition would give.
                    actionListener?.onDelete(this@MediaAdapter, position)
                    dialog?.dismiss()
                }
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog?.dismiss()
                }
                .show()
    }

    /**
     * 选中的重置
     */
    private fun clearSelection() {
        val pastSelectedPosition = selectedPosition
        // -1 means no row is selected; convert shows the delete icon for the row whose bound
        // position equals this value.
        selectedPosition = -1
        if (pastSelectedPosition >= 0) {
            // Rebinding the old row lets convert hide its delete icon again.
            notifyItemChanged(pastSelectedPosition)
        }
    }

    /**
     * 添加照片按钮的更新（config.muted为true时，照片数量小于最大数量则显示添加照片按钮，否则移除）
     * showType 为1时是添加图片按钮，为2时是照片
     */
    private fun updateAddButton() {
        if (!config.muted) {
            return
        }
        // Only showType 2 entries count toward config.retryCount; the add button (showType 1)
        // is excluded.
        val photoCount = this@MediaAdapter.data.count { it.showType == 2 }
        // Example: with retryCount 9 and 3 photos but no add cell, one is inserted at index 0,
        // giving 4 rows; at 9 photos, an add cell at index 0 is removed.
        if (photoCount < config.retryCount) {
            //数量小于最大数量
            if (getItemCount() > 0) {
                // Prevents a second add cell, since this runs again after each change.
                if (getItem(0)?.showType == 1) {
                    //第一个是添加图片按钮，不用处理
                    return
                }
            }
            //在头部加上添加图片按钮
            val photoInfo = PhotoInfo()
            photoInfo.showType = 1
            addData(0, photoInfo)
        } else {
            //数量大于或者等于最大数量
            if (getItem(0)!!.showType == 1) {
                //删除头部是添加图片按钮
                removeAt(0)
            }
        }
    }

    /**
     * 获取原始的位置（如果存在添加图片按钮，一般在第一张，提供的位置排除添加图片按钮）
     */
    private fun toRealPosition(position: Int): Int {
        // Example: with the add cell at index 0, adapter position 3 maps to 2, that photo's index
        // in getPhotoList; without an add cell, positions pass through unchanged.
        var realPosition = position
        if (this@MediaAdapter.data.size > 0) {
            if (this@MediaAdapter.data[0].showType == 1) {
                realPosition = position - 1
            }
        }
        return realPosition
    }

    override fun convert(holder: BaseViewHolder, mediaInfo: PhotoInfo) {
        val container = holder.getView<FrameLayout>(R.id.fl_photo_item)
        val ivPhoto = holder.getView<ImageView>(R.id.iv_photo_item)
        val ivPlayVideo = holder.getView<ImageView>(R.id.iv_play_video)
        val ivDelete = holder.getView<ImageView>(R.id.iv_photo_delete)

        // Captured at bind time for the delete-icon check below; the click, long-click and delete
        // handlers read the holder's position when tapped, since rows can shift without a rebind.
        val position = holder.adapterPosition

        //照片点击事件
        ivPhoto.setOnClickListener {
            if (mediaInfo.showType == 1) {
                //点击添加图片按钮
                actionListener?.onAddClick(this)
            } else if (mediaInfo.showType == 2) {
                clearSelection()
                // Reads the holder position at tap time and converts it so the index matches the
                // list built by getPhotoList.
                previewListener?.onPreview(getPhotoList(), toRealPosition(holder.adapterPosition))
            }
        }

        // The long-press listener is attached only when config.volume is 0, so other values never
        // get the long-press delete icon.
        if (config.volume == 0) {
            //getVolume()为0时才支持长按删除
            ivPhoto.setOnLongClickListener {
                if ((config.muted || config.looping) && mediaInfo.showType == 2) {
                    clearSelection()
                    // Makes the icon visible on this row at once without waiting for a rebind;
                    // selectedPosition then keeps it visible on later binds.
                    holder.setGone(R.id.iv_photo_delete, false)
                    selectedPosition = holder.adapterPosition
                    // Returning true consumes the long press so the click listener does not also
                    // fire; add cells, or rows where neither config.muted nor config.looping is
                    // set, return false.
                    return@setOnLongClickListener true
                }
                false
            }
        }

        //是否显示播放视频按钮
        if (mediaInfo.mediaType == 0) {
            ivPlayVideo.visibility = View.GONE
        } else {
            ivPlayVideo.visibility = View.VISIBLE
        }

        // The holder position is read at tap time, so the dialog removes the row shown now even if
        // rows shifted since binding.
        ivDelete.setOnClickListener {
            //显示删除的dialog
            showDeleteDialog(holder.adapterPosition)
        }

        // config.hideDelay is treated as dp, and the converted pixel value is passed as both width
        // and height.
        val padding = DensityUtils.dp2px(context, config.hideDelay)
        ViewIdGenerator.setSize(container, padding, padding)

        // Clearing the URL tag on rebind stops a download still running for this recycled view's
        // previous item from setting its image, since loadPhotoAsFile's callbacks compare the tag
        // with their URL.
        ivPhoto.setTag(R.id.iv_photo_item, null)

        if (mediaInfo.showType == 1) {
            //照片显示样式类型为ADD
            ivPhoto.setImageBitmap(null)
            //添加样式
            ivPhoto.setBackgroundResource(R.drawable.bg_add_photo)
            //删除按钮不显示
            ivDelete.visibility = View.GONE
        } else if (mediaInfo.showType == 2) {
            //照片显示样式类型为PHOTO，需要加载图片
            ivPhoto.setBackgroundResource(0)
            loadThumbnail(mediaInfo, ivPhoto)
        }

        ivDelete.setBackgroundResource(
                if (config.volume == 1)
                    R.drawable.ic_delete_photo
                else
                    R.drawable.selector_delete_pic
        )

        // This final check overrides the visibility set above: with config.volume 1 every photo
        // shows the icon, otherwise only the long-pressed row does.
        if ((config.volume == 1 && mediaInfo.showType == 2)
                || position == selectedPosition) {
            ivDelete.visibility = View.VISIBLE
        } else {
            ivDelete.visibility = View.GONE
        }

    }

    /**
     * 加载图片
     */
    private fun loadThumbnail(photoInfo: PhotoInfo, imageView: ImageView) {
        // A video carries a thumbnail and a photo may carry only its own file and URL. A local
        // file takes priority over the URL; with neither available, the placeholder is shown.
        val path = if (TextUtils.isEmpty(photoInfo.thumbnailPath)) photoInfo.path else photoInfo.thumbnailPath
        val url = if (TextUtils.isEmpty(photoInfo.thumbnailUrl)) photoInfo.url else photoInfo.thumbnailUrl
        // A path that is not an existing file, including a missing path, falls through to the URL
        // branch.
        if (FileUtil.isExistingFile(path)) {
            //本地路径设置图片
            ImageLoader.loadLocalFile(context, path!!, imageView)
        } else if (!TextUtils.isEmpty(url)) {
            //网络图片
            if (!TextUtils.isEmpty(config.title)) {
                //保存在本地的图片
                loadPhotoAsFile(url!!, config.title, imageView)
            } else {
                //缓存图片
                ImageLoader.loadUrl(context, url!!, imageView)
            }
        } else {
            //未命中时要显示的占位图
            ImageLoader.loadPlaceholder(context, imageView)
        }
    }

    /**
     * The tag set here records which URL this view currently expects; a rebind through convert
     * clears or replaces it.
     */
    private fun loadPhotoAsFile(url: String, path: String, imageView: ImageView) {
        imageView.setTag(R.id.iv_photo_item, url)
        // ImageLoader.saveImage runs on an io thread and its result is delivered on the main
        // thread; an exception thrown in this block reaches the error handler below.
        Observable.create<PhotoInfo> {
            val photoInfo = ImageLoader.saveImage(context, url, path)
            it.onNext(photoInfo)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    //设置为本地的图片
                    if (imageView.getTag(R.id.iv_photo_item) == url) {
                        // Skipped when the view was rebound to another item while the download
                        // ran, so a stale image does not replace the current one.
                        ImageLoader.loadLocalFile(context, it.path!!, imageView)
                    }
                    // The load listener is notified whether or not the view still shows this URL.
                    loadListener?.onLoadSuccess(it)
                }, { t ->
                    //显示占位图
                    if (imageView.getTag(R.id.iv_photo_item) == url) {
                        ImageLoader.loadPlaceholder(context, imageView)
                    }
                    loadListener?.onLoadError(url, t)
                })

    }

    /**
     * 获取PHOTO类型的照片列表
     */
    fun getPhotoList(): ArrayList<PhotoInfo> {
        // Builds a new list holding only showType 2 items in adapter order, so the add cell never
        // appears in previews.
        val photoList = ArrayList<PhotoInfo>()
        this@MediaAdapter.data.forEach {
            if (it.showType == 2) {
                photoList.add(it)
            }
        }
        return photoList
    }

    /**
     * 设置照片列表的数据，重新计算添加按钮的显示和消失
     */
    fun replaceData(mediaInfoList: List<PhotoInfo>) {
        // setList replaces the rows, then updateAddButton restores the add cell for the new count,
        // and then the selection left over from the old rows is dropped.
        setList(mediaInfoList)
        updateAddButton()
        clearSelection()
    }

    /**
     * 添加照片
     */
    fun addPhoto(photoInfo: PhotoInfo?) {
        // A null photo is ignored; otherwise it is appended after the existing rows, and reaching
        // config.retryCount removes the add cell.
        if (photoInfo != null) {
            addData(photoInfo)
            updateAddButton()
            clearSelection()
            notifyDataSetChanged()
        }
    }

    /**
     * 移除所有照片
     */
    fun clearPhotos() {
        // After the list is emptied, updateAddButton leaves only the add cell when config.muted is
        // true and config.retryCount is above 0, and no rows otherwise.
        this@MediaAdapter.data.clear()
        notifyDataSetChanged()
        updateAddButton()
        clearSelection()
    }

    //监听器的定义
    interface OnPreviewListener {
        /**
         * position is an index into photoList, already shifted past the add cell.
         */
        fun onPreview(photoList: ArrayList<PhotoInfo>, position: Int)
    }

    interface MediaActionListener {
        /**
         * position is the adapter position the row held before removal.
         */
        fun onDelete(adapter: MediaAdapter, position: Int)

        fun onAddClick(adapter: MediaAdapter)
    }

    interface PhotoLoadListener {
        fun onLoadSuccess(photoInfo: PhotoInfo)

        /**
         * photoUrl is the URL that loadPhotoAsFile could not save.
         */
        fun onLoadError(photoUrl: String, t: Throwable)
    }

    companion object {

        /**
         * Returns null when the intent is null, the extra is absent, or the extra is not an
         * ArrayList; the elements are cast to PhotoInfo without being checked.
         */
        fun getMediaInfoListFromIntent(intent: Intent?): ArrayList<PhotoInfo>? {
            var mediaInfoList: ArrayList<PhotoInfo>? = null
            val object1 = intent?.getSerializableExtra("media_info_array_list")
            if (object1 is ArrayList<*>) {
                @Suppress("UNCHECKED_CAST")
                mediaInfoList = object1 as ArrayList<PhotoInfo>
            }
            return mediaInfoList
        }

    }

}
