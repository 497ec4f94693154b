/*
 * Shows a title and a signature image that calls a listener when tapped. Callers set photoInfo and
 * then call refreshSignature, which picks the image source and wires the tap. When photoInfo is
 * set, it loads the local file if path names an existing file, otherwise the url if it is
 * non-empty, otherwise a placeholder. When photoInfo is null, the section is hidden and the tap
 * handler removed. The set and reset methods restyle llLogPic's background and horizontal padding.
 */
package cn.nordalix.collaboration.ui.epoxy.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import collaboration.binding.IssueLogSignatureBinding
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.collaboration.R
import cn.nordalix.util.common.FileUtil
import cn.nordalix.widget.R.dimen

class IssueLogSignatureItemRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                         defStyle: Int = 0) :
        LinearLayout(context, attrs, defStyle) {

    private val binding: IssueLogSignatureBinding =
            IssueLogSignatureBinding.inflateIntoGroup(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        setBackgroundResource(R.color.theme_widget_background)
    }

    /**
     * Looked up when the image is tapped, so it can be replaced without calling refreshSignature
     * again.
     */
    var onSignatureChangeListener: SignatureChangeListener? = null

    /**
     * Not observed: assigning it changes nothing on screen until refreshSignature runs.
     */
    var photoInfo: PhotoInfo? = null

    fun setTitle(title: CharSequence?) {
        binding.tvLogPicTitle.text = title ?: ""
    }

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

    fun refreshSignature() {
        if (photoInfo != null) {
            binding.llLogPic.visibility = View.VISIBLE
            // The title is made visible together with the container whenever a signature is
            // present.
            binding.tvLogPicTitle.visibility = View.VISIBLE
            // prefer the local file, then the remote url, else show a placeholder
            if (FileUtil.isExistingFile(photoInfo!!.path)) {
                // Example: with an existing local path and a non-empty url, the local file is
                // loaded and the url is ignored.
                ImageLoader.loadLocalFile(context, photoInfo!!.path!!, binding.igSign)
            } else if (!TextUtils.isEmpty(photoInfo!!.url)) {
                ImageLoader.loadUrl(context, photoInfo!!.url!!, binding.igSign)
            } else {
                ImageLoader.loadPlaceholder(context, binding.igSign)
            }
            // Set on every refresh, which replaces the earlier handler instead of adding another.
            binding.igSign.setOnClickListener {
                onSignatureChangeListener?.onSignatureChanged()
            }
        } else {
            binding.llLogPic.visibility = View.GONE
            // Drops the handler set by an earlier refresh, so a stale signature no longer triggers
            // the listener.
            binding.igSign.setOnClickListener(null)
        }
    }

    interface SignatureChangeListener {
        fun onSignatureChanged()
    }



}
