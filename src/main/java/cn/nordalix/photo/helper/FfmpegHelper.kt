/*
 * Builds FFmpeg argument strings and runs a batch of trim commands in the background. trimVideo
 * launches every command from one IO-scheduler task, blocks on a latch that each command's
 * onFinish counts down, then reports the output paths gathered on success. Both listener callbacks
 * run on that IO thread.
 */
package cn.nordalix.photo.helper

import android.content.Context
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler
import nl.bravobit.ffmpeg.FFmpeg

object FfmpegHelper {

    interface TrimListener {
        fun onTrimStart()
        fun onTrimmed(trimResultList: List<String>)
    }

    /**
     * Records pair.second only on success, so the result holds just the successful outputs, in the
     * order their callbacks arrive.
     */
    private class TrimResultCallback(
        private val trimResultList: ArrayList<String>,
        private val pair: Pair<String, String>,
        private val latch: CountDownLatch
    ) : ExecuteBinaryResponseHandler() {


        override fun onProgress(s: String?) {
            super.onProgress(s)
        }

        override fun onFailure(s: String?) {
            super.onFailure(s)
        }

        override fun onFinish() {
            super.onFinish()
            latch.countDown()
        }

        override fun onSuccess(msg: String) {
            trimResultList.add(pair.second)
        }
    }


    fun buildTranscodeArgs(input: String, output: String): String {
        val builder = StringBuilder()
        // Re-encodes to 15 fps H.264 baseline with the veryfast preset at CRF 30 while copying the
        // audio.
        builder.append("-i $input -r 15 -c:v libx264 -preset veryfast -profile:v baseline -crf 30 -c:a copy $output")
        return builder.toString()
    }

    fun buildTrimArgs(input: String, output: String, startTime: Long, duration: Long): String {
        val builder = StringBuilder()
        // Seeking before -i with -accurate_seek and copying the streams cuts without re-encoding.
        builder.append("-ss ${TimeUtils.formatDuration(startTime)} -t ${TimeUtils.formatDuration(duration)} -accurate_seek -i $input -codec copy -avoid_negative_ts 1 $output")
        return builder.toString()
    }

    fun trimVideo(context: Context, ffmpegStrList: List<Pair<String, String>>, listener: TrimListener?) {
        // An empty list returns without calling the listener at all.
        if (ListUtil.isEmpty(ffmpegStrList)) {
            return
        }
        val trimResultList = ArrayList<String>()
        val disposable = Completable.create {
            listener?.onTrimStart()
            try {
                // Each pair holds a space-separated argument string and its output path; the latch
                // starts at the pair count.
                val latch = CountDownLatch(ffmpegStrList.size)
                ffmpegStrList.forEach { pair ->
                    FFmpeg.getInstance(context).execute(pair.first.split(" ").toTypedArray(), TrimResultCallback(trimResultList, pair, latch))
                }
                latch.await()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Completion follows even a caught exception, so onTrimmed still gets any outputs that
            // succeeded; only a stream error yields an empty list.
            it.onComplete()
        }.subscribeOn(Schedulers.io())
        disposable.subscribe({
            listener?.onTrimmed(trimResultList)
        }, {
            it.printStackTrace()
            listener?.onTrimmed(ArrayList())
        })
    }
}
