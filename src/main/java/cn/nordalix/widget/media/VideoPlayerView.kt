/*
 * Shows one video from a PhotoInfo inside an inflated layout, with a cover image, a play button
 * and a seek bar. initByPhotoInfo picks the cover and resolves a playable path, either local or
 * downloaded on an io thread, then setVideoPath hands it to the video view. When the view is
 * prepared, setupPlayer wires taps, buttons and seeking. While playing, progressHandler polls the
 * position every 500 ms. startPlayback and pausePlayback start and stop that polling loop.
 */
package cn.nordalix.widget.media

import android.content.Context
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.media.MediaPlayer.OnCompletionListener
import android.media.MediaPlayer.OnSeekCompleteListener
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import app.widget.dotted.VideoPlayerBinding
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.brirevio.util.ResourceDownloader
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.widget.R
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import kotlin.math.ceil
import com.alibaba.android.arouter.launcher.ARouter

class VideoPlayerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    private var binding: VideoPlayerBinding? = null
    /**
     * onDown must return true so the detector keeps following the gesture; otherwise onSingleTapUp
     * never fires and taps on the video would not toggle playback.
     */
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            togglePlayback()
            return true
        }
    })

    /**
     * Message 100 reads the current position, updates the time text and seek bar, then posts
     * itself again. The loop runs until stopProgressUpdates removes pending 100 messages.
     * Handler() binds to the looper of the thread that builds the view.
     */
    private val progressHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 100) {
                val currentPosition = binding?.videoView?.currentPosition ?: 0
                binding?.tvCurrentTime?.let { updateTimeText(it, currentPosition) }
                binding?.videoSeekBar?.progress = currentPosition
                sendEmptyMessageDelayed(100, 500)
            }
        }
    }

    init {
        binding = VideoPlayerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * A null binding reads as not playing, so the toggle falls through to startPlayback.
     */
    private fun togglePlayback() {
        if (binding?.videoView?.isPlaying == true) {
            pausePlayback()
        } else {
            startPlayback()
        }
    }

    /**
     * Also called when a seek completes, so dragging the seek bar resumes playback even if the
     * video was paused.
     */
    private fun startPlayback() {
        binding?.videoView?.start()
        binding?.ivPlayOrPause?.setImageResource(R.drawable.ic_video_player_control_bar_pause)
        startProgressUpdates()
        binding?.ivCenterPlayBtn?.visibility = View.GONE
        binding?.ivVideoCover?.visibility = View.GONE
    }

    /**
     * Stopping the updates first keeps the handler from moving the seek bar while paused.
     */
    fun pausePlayback() {
        binding?.videoView?.pause()
        stopProgressUpdates()
        binding?.ivPlayOrPause?.setImageResource(R.drawable.ic_video_player_control_bar_play)
        binding?.ivCenterPlayBtn?.visibility = View.VISIBLE
    }

    private fun stopProgressUpdates() {
        progressHandler.removeMessages(100)
    }

    /**
     * Seconds are rounded up, so 1500 ms gives ceil(1.5)=2 and "00:02", 61001 ms gives 62 and
     * "01:02", and 0 gives "00:00".
     */
    private fun updateTimeText(view: TextView?, milliSecond: Int) {
        val second = ceil(milliSecond / 1000f).toInt()
        val timeFormat = DateUtils.formatElapsedTime(second.toLong())
        view?.setText(timeFormat)
    }

    /**
     * The first tick runs at once; later ticks come from the handler's own 500 ms re-post.
     */
    private fun startProgressUpdates() {
        progressHandler.sendEmptyMessage(100)
    }

    /**
     * The cover is chosen in order: an existing thumbnail file, then a thumbnail URL, then a frame
     * taken from the local video. The source is either the local path or a download whose result
     * is set on the main thread.
     */
    fun initByPhotoInfo(photoInfo: PhotoInfo) {
        // 显示封面图片
        if (FileUtil.isExistingFile(photoInfo.thumbnailPath)) {
            ImageLoader.loadLocalFile(context, photoInfo.thumbnailPath!!, binding?.ivVideoCover)
        } else if (!TextUtils.isEmpty(photoInfo.thumbnailUrl)) {
            ImageLoader.loadUrl(context, photoInfo.thumbnailUrl!!, binding?.ivVideoCover)
        } else if (FileUtil.isExistingFile(photoInfo.path)) {
            // The retriever is released right after the frame is read; frameAtTime with no
            // argument takes the default frame.
            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(photoInfo.path)
            binding?.ivVideoCover?.setImageBitmap(retriever.frameAtTime)
            retriever.release()
        }

        // 设置视频数据源
        if (FileUtil.isExistingFile(photoInfo.path)) {
            // 本地存在数据直接播放
            setVideoPath(photoInfo.path)
        } else {
            // 下载到本地视频缓存目录
            Observable.create(ObservableOnSubscribe<String> { emitter ->
                var path = ""
                // With no network an empty path is emitted, and setVideoPath ignores it. pbLoading
                // then stays visible, because only setupPlayer hides it.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    emitter.onNext("")
                } else {
                    // 获取视频缓存目录
                    val cacheDir = FileDirUtil.getVideoCacheDir(context)
                    // 下载视频
                    if (!TextUtils.isEmpty(photoInfo.md5)) {
                        // A file already stored under this md5 is reused before any request is
                        // made.
                        val filePathByMd5 = ARouter.getInstance().navigation(FileResourceService::class.java).getFilePathByMd5(photoInfo.md5)
                        if (FileUtil.isExistingFile(filePathByMd5)) {
                            path = filePathByMd5
                        } else {
                            var url = ""
                            // The latch blocks this io thread until the request answers. Success
                            // and error both count down, so await returns either way, and url
                            // stays empty on error or an empty list.
                            val latch = CountDownLatch(1)

                            val fileMd5s: MutableList<String> = ArrayList()
                            fileMd5s.add(photoInfo.md5!!)
                            CommonBizHttpService.getInstance().getDownloadFileInfo(fileMd5s, false, Schedulers.single())
                                    .subscribe({ map ->
                                        val infos = map[photoInfo.md5]
                                        if (!ListUtil.isEmpty(infos)) {
                                            url = infos!![0]
                                        }
                                        latch.countDown()
                                    }, { throwable ->
                                        throwable.printStackTrace()
                                        latch.countDown()
                                    })
                            try {
                                latch.await()
                            } catch (e: InterruptedException) {
                                e.printStackTrace()
                            }
                            // The resolved URL is written back onto photoInfo before downloading
                            // into the video cache directory.
                            if (!TextUtils.isEmpty(url)) {
                                photoInfo.url = url
                                path = ResourceDownloader.downloadFile(photoInfo.md5, cacheDir, url)
                            }
                        }
                    } else if (!TextUtils.isEmpty(photoInfo.url)) {
                        // Without an md5, the cache file is named from the URL, so a file fetched
                        // earlier is reused rather than fetched again.
                        path = cacheDir + FileUtil.getFileNameFromUrl(photoInfo.url)
                        if (!FileUtil.isExistingFile(path)) {
                            path = ResourceDownloader.fetchDiskPath(path, photoInfo.url)
                        }
                    }
                    // The path is empty when neither md5 nor url is set or the lookup failed. Only
                    // onNext is called here.
                    emitter.onNext(path)
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ path ->
                        photoInfo.path = path
                        // 将视频存在缓存目录数据为播放
                        setVideoPath(path)
                    }, { throwable -> throwable.printStackTrace() })
        }
    }

    /**
     * An empty or null path leaves the view untouched. Otherwise the listeners are attached, and
     * playback waits for the prepared callback.
     */
    private fun setVideoPath(path: String?) {
        if (TextUtils.isEmpty(path)) return
        binding?.videoView?.setVideoPath(path)
        binding?.videoView?.setOnPreparedListener { player -> setupPlayer(player) }
        binding?.videoView?.setOnCompletionListener(OnCompletionListener { binding?.ivPlayOrPause?.setImageResource(R.drawable.ic_video_player_control_bar_play) })
    }

    /**
     * Runs once the video is prepared. It shows the center play button but does not start
     * playback; the user starts it.
     */
    private fun setupPlayer(player: MediaPlayer) {
        binding?.pbLoading?.visibility = View.GONE
        binding?.ivCenterPlayBtn?.visibility = View.VISIBLE
        // After any seek, playback restarts through startPlayback.
        player.setOnSeekCompleteListener(OnSeekCompleteListener { startPlayback() })
        // On completion, playback is paused and the seek bar is pinned to the duration so it shows
        // the end.
        player.setOnCompletionListener(OnCompletionListener {
            pausePlayback()
            binding?.videoSeekBar?.progress = binding?.videoView?.duration ?: 0
        })
        // Seek Bar
        binding?.videoSeekBar?.max = player.duration
        updateTimeText(binding?.tvMaxTime, player.duration)
        updateTimeText(binding?.tvCurrentTime, player.currentPosition)

        // Play  Click Listener
        val playClickListener = OnClickListener {
            togglePlayback()
        }
        binding?.ivPlayOrPause?.setOnClickListener(playClickListener)
        binding?.ivCenterPlayBtn?.setOnClickListener(playClickListener)
        // The detector's result is returned, so the tap is consumed and does not reach other
        // handlers.
        binding?.videoView?.setOnTouchListener { _, event ->
            this@VideoPlayerView.gestureDetector.onTouchEvent(event)
        }
        binding?.videoSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Fires for both user drags and handler updates, so the time text follows the
                // thumb while dragging.
                updateTimeText(binding?.tvCurrentTime, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Polling stops during a drag so the handler does not pull the thumb back to the
                // playing position.
                stopProgressUpdates()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Updates resume through the seek-complete listener, which calls startPlayback.
                binding?.videoView?.seekTo(seekBar.progress)
            }
        })
    }

    companion object
}
