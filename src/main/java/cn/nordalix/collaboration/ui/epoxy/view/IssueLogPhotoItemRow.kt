/*
 * Shows a title and a grid of photos or media, and opens a gallery when an item is previewed.
 * Callers set config and photoInfoList and then call refreshMediaList. Changing either of them
 * later has no effect until refreshMediaList is called again. Each refresh builds a new
 * MediaAdapter and a GridLayoutManager whose span count is config.step, or hides llLogPic when the
 * list is empty. The remaining methods restyle llLogPic's background and horizontal padding and
 * keep its other insets.
 */
package cn.nordalix.collaboration.ui.epoxy.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import collaboration.binding.IssueLogPicViewBinding
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.collaboration.R
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.CameraHelper
import cn.nordalix.widget.R.dimen
import cn.nordalix.widget.media.MediaAdapter
import cn.nordalix.widget.media.PlayerSettings

class IssueLogPhotoItemRow @JvmOverloads constructor(context:Context, attrs: AttributeSet? = null,
                                                     defStyle: Int = 0):
    LinearLayout(context, attrs, defStyle) {

    private val binding: IssueLogPicViewBinding = IssueLogPicViewBinding.inflateIntoGroup(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        setBackgroundResource(R.color.theme_widget_background)
    }

    fun setTitle(text:CharSequence?){
        binding.tvLogPicTitle.text = text ?: ""
    }

    /**
     * Read only by refreshMediaList, where its step becomes the grid's column count, for example 3
     * gives three photos per row.
     */
    var config = PlayerSettings()

    /**
     * Not observed: assigning it redraws nothing until refreshMediaList runs.
     */
    var photoInfoList: List<PhotoInfo>? = null

    fun setBackgroundColorInt(colorInt: Int = resources
    .getColor(R.color.collaboration_issue_log_info_background)) {
        binding.llLogPic.setBackgroundColor(colorInt)
    }

    fun setPaddingLeft(padding: Int = resources.getDimensionPixelSize(dimen.activity_horizontal_margin)){
        binding.llLogPic.setPadding(padding, binding.llLogPic.paddingTop, binding.llLogPic.paddingRight, binding.llLogPic.paddingBottom)
    }

    fun resetPaddingLeft(){
        setPaddingLeft()
    }

    fun setPaddingRight(padding: Int = resources.getDimensionPixelSize(dimen.activity_horizontal_margin)){
        binding.llLogPic.setPadding(binding.llLogPic.paddingLeft, binding.llLogPic.paddingTop, padding, binding.llLogPic.paddingBottom)
    }

    fun resetPaddingRight(){
        setPaddingRight()
    }

    fun resetBackgroundColor(){
        setBackgroundColorInt()
    }

    fun refreshMediaList(){
        if (!ListUtil.isEmpty(photoInfoList)) {
            // The elvis fallback only turns the nullable property into the non-null list the
            // adapter takes.
            val adapter = MediaAdapter(config, photoInfoList ?: emptyList())
            adapter.previewListener = object : MediaAdapter.OnPreviewListener {
                override fun onPreview(mediaInfoList: ArrayList<PhotoInfo>, position: Int) {
                // The gallery needs an Activity, so previews in a row built with any other Context
                // do nothing.
                if (context is Activity) {
                    CameraHelper.openMediaGallery(context as Activity, position, mediaInfoList)
                }
            } }
            binding.rvPhoto.adapter = adapter
            // A new layout manager is set on every refresh, which picks up any change to
            // config.step since the last call.
            binding.rvPhoto.layoutManager = GridLayoutManager(context, config.step)
            binding.llLogPic.visibility = View.VISIBLE
        } else {
            // Only the container is hidden; the adapter from an earlier refresh stays attached to
            // rvPhoto.
            binding.llLogPic.visibility = View.GONE
        }
    }
}
