/*
 * Shows a list of audio entries and routes playback and deletion through an AudioPlayer.
 * setPresenter must run first: it initialises the player, builds the adapter and layout manager,
 * and wires taps to play or pause and the delete icon to removal. Until then the adapter is null,
 * so setAudioInfoList, setDeletable and size do nothing or report zero. Player changes and the
 * AudioManageEvent callbacks redraw every row, and NotifierListener reports plays and post-delete
 * lists.
 */
package com.nordalix.audiorecordsdk.layout

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordalix.audiorecordsdk.R
import com.nordalix.audiorecordsdk.domain.AudioInfo
import audio.adapter.AudioPlayAdapter
import audio.AudioManageEvent
import audio.AudioPlayer
import util.AudioFileHelper
import java.io.File

class BaseMyMp3RecyclerView : RecyclerView, AudioManageEvent {
    private lateinit var context: Context
    private var presenter: AudioPlayer? = null
    private var adapter: AudioPlayAdapter? = null
    private var notifierListener: NotifierListener? = null

    constructor(context: Context) : super(context) {
        initContext(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initContext(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initContext(context)
    }

    private fun initContext(context: Context) {
        this.context = context
    }

    fun setPresenter(presenter: AudioPlayer?) {
        this.presenter = presenter
        presenter?.init(context)
        // The lambda reads the adapter field when it fires, so it also reaches an adapter created
        // just below.
        this.presenter?.setOnChangeListener { adapter?.notifyDataSetChanged() }
        // The adapter and its handlers are built only once; the click handlers act on the player
        // passed to this first call.
        if (adapter == null) {
            adapter = AudioPlayAdapter(presenter, this, ArrayList())
            setAdapter(adapter)
            layoutManager = LinearLayoutManager(getContext())
            // Tapping an item pauses it when it is playing, otherwise starts it
            adapter?.setOnItemClickListener { _, _, position ->
                complete()
                val path = adapter?.getItemOrNull(position)?.path
                if (presenter?.isPlaying(path) == true) {
                    presenter?.pause(path)
                } else {
                    presenter?.play(path)
                    notifierListener?.onPlay()
                }
            }
            adapter?.addChildClickViewIds(R.id.iv_delete)
            adapter?.setOnItemChildClickListener { _, view, position ->
                if ((view.id) == R.id.iv_delete) {
                    val audioInfo = adapter?.getItemOrNull(position)
                    // Locked entries only show a toast and stay in the list.
                    if (audioInfo?.isLocked == true) {
                        cn.nordalix.util.common.ToastUtils.showToast(getContext(), this.getContext().resources.getString(R.string.audio_tip))
                    } else {
                        removeAudio(audioInfo?.path)
                        adapter?.removeAt(position)
                        // The listener gets a copy of the remaining rows, taken after removal.
                        notifierListener?.onListChanged(ArrayList<AudioInfo>(adapter?.data ?: emptyList()))
                    }
                }
            }
        }
    }

    override fun reset() {
        getAdapter()?.notifyDataSetChanged()
    }

    /**
     * Playback progress is ignored here.
     */
    override fun updateTimer(position: Long) {

    }

    override fun complete() {
        reset()
    }

    /**
     * Stays 0 until setPresenter has created the adapter.
     */
    val size: Int
        get() = adapter?.data?.size ?: 0

    fun setAudioInfoList(list: List<AudioInfo>?) {
        var adapterList: List<AudioInfo>? = null
        // For example, a local path whose file is missing is dropped, while any path starting with
        // "http" is kept unchecked; a null list passes null to setList.
        list?.let { it ->
            // Keeps remote audio and local files that exist and have a non-zero duration
            adapterList = it.filter { !it.path.isNullOrEmpty() }.filter { path -> path.path.startsWith("http") || (File(path.path).exists() && AudioFileHelper.getDuration(getContext(), path.path) != 0L) }
        }
        adapter?.setList(adapterList)
    }

    fun setDeletable(isDeletable: Boolean) {
        adapter?.setDeleteVisible(isDeletable)
    }

    private fun removeAudio(filePath: String?) {
        // Null or empty paths never reach the player.
        filePath?.takeIf { it.isNotEmpty() }?.let { presenter?.delete(it) }
    }

    fun setNotifierListener(notifierListener: NotifierListener?) {
        this.notifierListener = notifierListener
    }

    interface NotifierListener {
        fun onListChanged(list: List<*>)

        fun onPlay()
    }
}
