package audio

import android.content.Context
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.nordalix.audiorecordsdk.widget.AudioWaveView
import logging.Logger
import java.io.File

/**
 * Records the microphone into a file (AAC in MPEG-4, which AudioPlayer plays). While it records,
 * the listener gets the milliseconds so far and the wave view the loudness, ten times a second;
 * when it stops, the listener gets complete().
 */
class AudioRecorder {

    private var recorder: MediaRecorder? = null
    private var waveView: AudioWaveView? = null
    private var listener: AudioManageEvent? = null
    private var startTime = 0L
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            val current = recorder ?: return
            waveView?.let {
                it.recList.add(current.maxAmplitude.toShort())
                it.invalidate()
            }
            listener?.updateTimer(System.currentTimeMillis() - startTime)
            handler.postDelayed(this, 100)
        }
    }

    fun init(context: Context?) {
    }

    fun setWaveView(waveView: AudioWaveView?) {
        this.waveView = waveView
    }

    fun setTimerCallback(listener: AudioManageEvent?) {
        this.listener = listener
    }

    /**
     * Releases the recorder when owner is destroyed.
     */
    fun setLifecycle(owner: LifecycleOwner?) {
        owner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                release()
            }
        })
    }

    fun isRecording(): Boolean = recorder != null

    fun start(path: String?) {
        if (path == null || isRecording()) {
            return
        }
        File(path).parentFile?.mkdirs()
        @Suppress("DEPRECATION")
        val mediaRecorder = MediaRecorder()
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setOutputFile(path)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            Logger.error("record $path failed", e)
            mediaRecorder.release()
            return
        }
        recorder = mediaRecorder
        startTime = System.currentTimeMillis()
        listener?.reset()
        waveView?.startView()
        handler.post(tick)
    }

    /**
     * Ends the recording and keeps the file; the listener gets complete().
     */
    fun stop() {
        if (end()) {
            listener?.complete()
        }
    }

    /**
     * Ends the recording, if any, and deletes the file at path.
     */
    fun delete(path: String?) {
        end()
        path?.let { File(it).delete() }
    }

    /**
     * Ends the recording without telling the listener, as when the screen goes away.
     */
    fun release() {
        end()
        waveView?.deactivate()
    }

    private fun end(): Boolean {
        val current = recorder ?: return false
        recorder = null
        handler.removeCallbacks(tick)
        try {
            current.stop()
        } catch (e: RuntimeException) {
            // stopped right after start: no data was written
            Logger.error("stop recording failed", e)
        }
        current.release()
        waveView?.stopView()
        return true
    }
}
