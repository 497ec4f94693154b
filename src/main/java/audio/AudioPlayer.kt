package audio

import android.content.Context
import android.media.MediaPlayer
import logging.Logger
import java.io.File

/**
 * Plays recordings, one at a time, by path (a local file or an http address). A progress view
 * bound to a path runs while that path plays; the change listener hears each start and end, so a
 * list can redraw its play icons.
 */
class AudioPlayer {

    private var context: Context? = null
    private var mediaPlayer: MediaPlayer? = null
    private var playingPath: String? = null
    private val progressViews = HashMap<String, AudioProgress>()
    private var onChange: (() -> Unit)? = null

    fun init(context: Context?) {
        this.context = context?.applicationContext
    }

    fun setOnChangeListener(listener: (() -> Unit)?) {
        onChange = listener
    }

    fun bind(context: Context?, path: String?, progressView: AudioProgress) {
        if (this.context == null) {
            init(context)
        }
        path ?: return
        progressViews[path] = progressView
    }

    fun isPlaying(path: String?): Boolean = path != null && path == playingPath

    /**
     * Stops what plays now and starts path from its beginning.
     */
    fun play(path: String?) {
        path ?: return
        stopPlaying()
        val player = MediaPlayer()
        try {
            player.setDataSource(path)
        } catch (e: Exception) {
            Logger.error("play $path failed", e)
            player.release()
            return
        }
        mediaPlayer = player
        playingPath = path
        player.setOnPreparedListener {
            it.start()
            progressViews[path]?.apply {
                setMaxCount(it.duration.toLong())
                start()
            }
        }
        player.setOnCompletionListener {
            stopPlaying()
            onChange?.invoke()
        }
        player.setOnErrorListener { _, what, _ ->
            Logger.error("play $path failed: $what")
            stopPlaying()
            onChange?.invoke()
            true
        }
        player.prepareAsync()
        onChange?.invoke()
    }

    /**
     * Ends the playback of path; the progress view can't hold a position, so it starts over.
     */
    fun pause(path: String?) {
        if (isPlaying(path)) {
            stopPlaying()
            onChange?.invoke()
        }
    }

    /**
     * Forgets path, stopping it first when it plays.
     */
    fun remove(path: String?) {
        if (isPlaying(path)) {
            stopPlaying()
        }
        progressViews.remove(path)
    }

    /**
     * Forgets path and deletes its file.
     */
    fun delete(path: String?) {
        remove(path)
        path?.let { File(it).delete() }
    }

    /**
     * Stops playing and lets go of the player and the bound views, as a screen that goes away
     * does.
     */
    fun stop() {
        stopPlaying()
        progressViews.clear()
    }

    private fun stopPlaying() {
        mediaPlayer?.release()
        mediaPlayer = null
        playingPath?.let { progressViews[it]?.stop() }
        playingPath = null
    }
}
