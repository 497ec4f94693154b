/*
 * Binds each AudioInfo row of the list. The progress view is styled, bound to the optional
 * AudioPlayer by file path and given the AudioManageEvent. The icon shows stop or play from the
 * player's state, and the creation time and delete icon are filled in.
 */
package audio.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.nordalix.util.common.TimeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordalix.audiorecordsdk.R
import com.nordalix.audiorecordsdk.domain.AudioInfo
import com.nordalix.audiorecordsdk.widget.SpringProgressView
import util.DensityUtils
import audio.AudioManageEvent
import audio.AudioPlayer
import com.chad.library.adapter.base.BaseQuickAdapter

class AudioPlayAdapter(
    private val player: AudioPlayer? = null,
    private val audioManageEvent: AudioManageEvent,
    data: MutableList<AudioInfo>
) : BaseQuickAdapter<AudioInfo, BaseViewHolder>(R.layout.audio_base_mp3_play_item, data) {

    /**
     * This flag is read on every bind, so a change from setDeleteVisible only shows on rows that
     * are bound again afterwards.
     */
    private var deleteVisible = true

    fun setDeleteVisible(deleteVisible: Boolean) {
        this.deleteVisible = deleteVisible
    }

    override fun convert(holder: BaseViewHolder, item: AudioInfo) {
        bindItem(holder, item)
    }

    protected fun bindItem(helper: BaseViewHolder, items: AudioInfo) {
        val progressView = helper.getView<SpringProgressView>(R.id.progressview)
        progressView.setBackgroundResource(R.drawable.base_bg_round_line)
        progressView.setRadius(DensityUtils.dp2px(context, 16f))
        this.player?.bind(context, items.path, progressView)
        val ivIcon = helper.getView<ImageView>(R.id.iv_icon)

        // With no player, the row always shows the play icon.
        val isPlaying = this.player?.isPlaying(items.path) ?: false
        if (isPlaying) {
            ivIcon.setImageResource(R.mipmap.audio_base_ic_stop)
        } else {
            ivIcon.setImageResource(R.mipmap.audio_base_ic_play)
        }

        // A missing createTime sets the time text to empty, overwriting any text the recycled row
        // already held.
        val time = items.createTime?.toLong()?.let { TimeUtils.formatDateTimeWithSeconds(it) } ?: ""
        val tvTime = helper.getView<TextView>(R.id.tv_create_time)
        tvTime.text = time

        helper.getView<ImageView>(R.id.iv_delete).visibility =
            if (deleteVisible) View.VISIBLE else View.GONE
        progressView.setManageEvent(this.audioManageEvent)
    }
}
