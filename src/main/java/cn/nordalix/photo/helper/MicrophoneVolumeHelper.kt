package cn.nordalix.photo.helper

import cn.nordalix.photo.ui.widget.MicrophoneView

/**
 * Feeds the speech recognizer's volume samples to the camera's [MicrophoneView] (voice-print
 * animation while recording a video with audio-to-text on). Every call is a no-op until a view is
 * bound.
 */
class MicrophoneVolumeHelper {
    private var view: MicrophoneView? = null

    fun bindView(microphoneView: MicrophoneView?) {
        view = microphoneView
    }

    fun start() {
        view?.start2()
    }

    fun stop() {
        val v = view ?: return
        if (v.isRunning) {
            v.stop()
        }
    }

    fun reset() {
        view?.reset()
    }

    /** Appends the first [size] PCM samples to the view's level list. */
    fun updateVolume(samples: ShortArray, size: Int) {
        val list = view?.recList ?: return
        synchronized(list) {
            for (i in 0 until minOf(size, samples.size)) {
                list.add(samples[i])
            }
        }
    }
}
