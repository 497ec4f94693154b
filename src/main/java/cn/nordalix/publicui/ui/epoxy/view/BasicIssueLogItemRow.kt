/*
 * Shows one issue log entry as a vertical row with a sender-and-time title, a description, a photo
 * grid, an audio list and a document list. Callers assign the public data fields and listeners,
 * then call refreshViews, which reads them with the private expand flag and either fills or hides
 * each section; assigning a field alone redraws nothing. So setExpand must come before
 * refreshViews to take effect. One AudioPlayer per row is shared between the audio list and any
 * ManagerListener. Taps on the indicator, photos and files are only passed on to the listeners.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import audio.AudioPlayer
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.publicui.R
import cn.nordalix.publicui.ui.adapter.DocumentFileAdapter
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.media.MediaAdapter
import cn.nordalix.widget.media.PlayerSettings
import com.nordalix.audiorecordsdk.domain.AudioInfo
import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView
import widget.dialog.DialogUtils
import app.binding2.IssueLogItemBinding

class BasicIssueLogItemRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflating with this row as parent attaches the layout's views directly as its children.
     */
    private val binding: IssueLogItemBinding = IssueLogItemBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The same instance goes to rvMyMp3 in init and to any ManagerListener, so both act on one
     * playback state.
     */
    private val audioController = AudioPlayer()

    var senderName: String? = null
    var senderMobile: String? = null
    var clientCreateAt: Long? = null
    var desc: String? = null
    var photoInfoList: List<PhotoInfo>? = null
    var audioInfoList: List<AudioInfo>? = null
    var documentFileList: List<DocumentFileInfo>? = null
    /**
     * Null counts as collapsed, because refreshViews only tests expand == true.
     */
    private var expand: Boolean? = null

    var onClickIndicatorListener: View.OnClickListener? = null
    var onClickIssueLogPhotoListener: PhotoClickListener? = null
    var savePhotoListener: MediaAdapter.PhotoLoadListener? = null
    var onNotifierListener: BaseMyMp3RecyclerView.NotifierListener? = null
    var onClickIssueLogFileListener: FileClickListener? = null

    init {
        orientation = VERTICAL
        setPadding(
            resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin),
            paddingTop,
            resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin),
            paddingBottom
        )
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))

        binding.rvMyMp3.setPresenter(audioController)
        bindIndicatorClick()
        // Rows start expanded, so every section with data shows until setExpand(false) or
        // setExpand(null) is called.
        expand = true
    }

    /**
     * The click is only forwarded; the row never flips expand itself, so the listener has to call
     * setExpand and refreshViews.
     */
    private fun bindIndicatorClick() {
        binding.ivIndicator.setOnClickListener {
            // Ignore rapid repeated taps
            if (ClickFilter.isFastClick()) {
                return@setOnClickListener
            }
            onClickIndicatorListener?.onClick(it)
        }
    }

    fun setExpand(expand: Boolean?) {
        this.expand = expand
    }

    /**
     * Uses its argument, not the stored flag; INVISIBLE keeps the indicator's space, and false or
     * null shows it.
     */
    fun applyIndicatorVisibility(expand: Boolean?) {
        if (expand == true) {
            binding.ivIndicator.visibility = View.INVISIBLE
        } else {
            binding.ivIndicator.visibility = View.VISIBLE
        }
    }

    /**
     * Only a true argument calls reset on the audio list; false or null does nothing.
     */
    fun playAudioOnExpand(expand: Boolean?) {
        if (expand == true) {
            binding.rvMyMp3.reset()
        }
    }

    fun refreshViews() {
        // With a null or empty sender the title and dial button keep whatever they showed before.
        if (!TextUtils.isEmpty(senderName)) {
            if (!TextUtils.isEmpty(senderMobile)) {
                binding.ivDial.visibility = View.VISIBLE
                binding.ivDial.setOnClickListener {
                    DialogUtils.showCallDialog(context, senderMobile)
                }
            } else {
                binding.ivDial.visibility = View.GONE
            }
            val sender = senderName
            // A null time is formatted as 0 ms since the epoch.
            val time = TimeUtils.formatDateWithPattern(clientCreateAt ?: 0L, "yyyy-MM-dd HH:mm")
            val spannable: Spannable = SpannableString("$sender $time")
            val colorSpan = ForegroundColorSpan(context.resources.getColor(R.color.base_text_grey_2))
            // The grey span starts after the sender and the joining space, e.g. a 2-character
            // sender and the 16-character time give a 19-character text greyed from index 3 to 19.
            spannable.setSpan(colorSpan, sender!!.length + 1, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Clearing then appending keeps the span on the title text.
            binding.tvLogTitle.text = ""
            binding.tvLogTitle.append(spannable)
        }
        // Each section below follows one rule: visible only when expanded and its data is
        // non-empty, otherwise GONE.
        if (expand == true) {
            if (!TextUtils.isEmpty(desc)) {
                binding.tvLogDesc.text = desc
                binding.tvLogDesc.visibility = View.VISIBLE
            } else {
                binding.tvLogDesc.visibility = View.GONE
            }
        } else {
            binding.tvLogDesc.visibility = View.GONE
        }
        if (expand == true) {
            if (!ListUtil.isEmpty(photoInfoList)) {
                val playerSettings = PlayerSettings()
                playerSettings.title = FileDirUtil.getMediaDir(context, "gongcheng", 1, 1)!!
                // A new adapter is built on every refresh and laid out as a five-column grid.
                val mediaAdapter = MediaAdapter(playerSettings, photoInfoList!!)
                mediaAdapter.loadListener = savePhotoListener
                // Previews are passed on with the adapter's list and the tapped position.
                mediaAdapter.previewListener = (object : MediaAdapter.OnPreviewListener {
                    override fun onPreview(mediaInfoList: ArrayList<PhotoInfo>, position: Int) {
                        onClickIssueLogPhotoListener?.onPhotoClick(mediaInfoList, position)
                    }
                })
                binding.rvLogPhoto.adapter = mediaAdapter
                binding.rvLogPhoto.layoutManager = GridLayoutManager(context, 5)
                binding.rvLogPhoto.visibility = View.VISIBLE
            } else {
                binding.rvLogPhoto.visibility = View.GONE
            }
        } else {
            binding.rvLogPhoto.visibility = View.GONE
        }
        if (expand == true) {
            if (!ListUtil.isEmpty(audioInfoList)) {
                binding.rvMyMp3.setAudioInfoList(audioInfoList)
                binding.rvMyMp3.visibility = View.VISIBLE
                // Audio entries are shown without delete; the notifier is only set when non-null,
                // so an earlier one stays otherwise.
                binding.rvMyMp3.setDeletable(false)
                onNotifierListener?.let { binding.rvMyMp3.setNotifierListener(it) }
            } else {
                binding.rvMyMp3.visibility = View.GONE
            }
        } else {
            binding.rvMyMp3.visibility = View.GONE
        }
        if (expand == true) {
            if (!ListUtil.isEmpty(documentFileList)) {
                binding.llFile.visibility = View.VISIBLE
                // The adapter gets a copy, but the click callback reads documentFileList at click
                // time, so reassigning the field after refresh changes what the listener receives.
                val adapter = DocumentFileAdapter(documentFileList!!.toMutableList())
                adapter.setOnItemClickListener { _, _, position ->
                    onClickIssueLogFileListener?.onFileClick(documentFileList!!, position)
                }
                binding.rvFile.adapter = adapter
                binding.rvFile.layoutManager = LinearLayoutManager(context)
                binding.rvFile.visibility = View.VISIBLE
            } else {
                binding.llFile.visibility = View.GONE
            }
        } else {
            binding.llFile.visibility = View.GONE
        }
    }

    /**
     * The listener is not stored; it is called at once with this row's player.
     */
    fun setOnManagerListener(managerListener: ManagerListener?) {
        managerListener?.onManagerReady(audioController)
    }

    interface PhotoClickListener {
        fun onPhotoClick(photoInfoList: ArrayList<PhotoInfo>, position: Int)
    }

    interface ManagerListener {
        fun onManagerReady(manager: AudioPlayer?)
    }

    interface FileClickListener {
        fun onFileClick(documentFileList: List<DocumentFileInfo>, position: Int)
    }
}
