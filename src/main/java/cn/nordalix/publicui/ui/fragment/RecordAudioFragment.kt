/*
 * Records audio while the hold-to-record button is pressed, showing a waveform and a timer, and
 * returns an AudioInfo to AudioRecordActivity when recording completes. Each recording is written
 * to the directory prefix passed in the arguments plus its start time in milliseconds. Cancelling
 * sets isStopped and deletes the file, so the recorder's complete callback does nothing
 * afterwards; otherwise complete renames the file and finishes the activity with the result. The
 * activity's tabs are hidden while recording and shown again on end or cancel.
 */
package cn.nordalix.publicui.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import audio.AudioManageEvent
import audio.AudioRecorder
import cn.nordalix.publicui.R
import cn.nordalix.publicui.ui.activity.AudioRecordActivity
import cn.nordalix.publicui.ui.widget.RecordAudioButton
import cn.nordalix.util.common.FileUtil
import cn.nordalix.widget.fragment.BaseFragment
import com.nordalix.audiorecordsdk.domain.AudioInfo
import app.binding2.RecordAudioBinding
import java.io.File

class RecordAudioFragment : BaseFragment() {
    /**
     * Valid only between onCreateView and onDestroyView; reading safeBinding outside that window
     * throws.
     */
    private var _binding: RecordAudioBinding? = null

    private val safeBinding: RecordAudioBinding
        get() = _binding!!

    private val audioRecorder = AudioRecorder()
    private var audioInfo: AudioInfo? = null

    private var audioFilePath: String? = null

    private var isStopped = false

    private val fileNamePrefixLazy: String by lazy {
        // Throws if the fragment was created without arguments, so it should be created through
        // newInstance.
        arguments!!.getString("audio_dir_path", "")
    }

    /**
     * Called from onViewCreated, which is the point where viewLifecycleOwner is available to the
     * recorder.
     */
    private fun setupRecordButton() {
        audioRecorder.setWaveView(safeBinding.audioWave)
        audioRecorder.setLifecycle(viewLifecycleOwner)
        // 录音时长计算
        audioRecorder.setTimerCallback(recordListener)

        safeBinding.viewRecordBtn.recordListener = (object : RecordAudioButton.RecordListener {

            override fun onRecordStart() {
                // A second start while recording is ignored, so the running file and its AudioInfo
                // are kept.
                if (audioRecorder.isRecording()) {
                    return
                }
                // 路径获取错误，不进行录音
                fileNamePrefixLazy ?: return
                safeBinding.cvRecordWaveAndTime.visibility = View.VISIBLE
                val startTime = System.currentTimeMillis()
                audioInfo = AudioInfo().apply {
                    createTime = startTime
                }
                // The prefix is joined directly to the start time: prefix "dir/" and start time
                // 1234 give "dir/1234".
                audioFilePath = fileNamePrefixLazy + startTime
                audioRecorder.start(audioFilePath)
                // Cleared so the complete callback for this new recording is not skipped.
                isStopped = false
                notifyActivityRecording(false)
            }

            override fun onCancelStateChanged(isCancel: Boolean) {
                if (isCancel) {
                    safeBinding.cvReleaseCancelHint.visibility = View.VISIBLE
                    safeBinding.cvRecordWaveAndTime.visibility = View.GONE
                } else {
                    safeBinding.cvReleaseCancelHint.visibility = View.GONE
                    safeBinding.cvRecordWaveAndTime.visibility = View.VISIBLE
                }
            }

            override fun onRecordCancel() {
                // Marks the recording as stopped before deleting it, so a later complete callback
                // does not return the deleted file.
                stopRecording()
                safeBinding.cvRecordWaveAndTime.visibility = View.GONE
                // 重置计时显示
                safeBinding.tvTimer.postDelayed({ recordListener.updateTimer(0L) }, 100)
                notifyActivityRecording(true)
            }

            override fun onRecordEnd() {
                // The result is not sent here; complete() renames the file and finishes the
                // activity.
                audioRecorder.stop()
                notifyActivityRecording(true)
            }
        })
    }

    private val recordListener: AudioManageEvent = object : AudioManageEvent {
        override fun updateTimer(recodeTime: Long) {
            // For example, 57000 ms gives second 57, which is above 54, so 3 seconds left is
            // shown; 30000 ms shows "30″".
            val second = (recodeTime / 1000).toInt()
            // 录音最后几秒显示剩余秒数
            if (second > 54) {
                val secondLeft = 60 - second
                safeBinding.tvTimer.text =
                    getString(R.string.record_audio_second_be_left, secondLeft)
            } else {
                safeBinding.tvTimer.text = "$second″"
            }
        }

        override fun reset() {
            // 无操作
        }

        override fun complete() {
            // Set by stopRecording, so a cancelled recording never reaches finishWithResult.
            if (isStopped) {
                return
            }
            renameAudioFile()
            (activity as? AudioRecordActivity)?.finishWithResult(audioInfo, null)
        }
    }

    private fun renameAudioFile() {
        val audioFile = File(audioFilePath!!)
        // If the file is missing, the AudioInfo is returned without a file name or path.
        if (!audioFile.exists()) {
            return
        }

        val newAudioName = FileUtil.getNewFileName(audioFile)

        // The new name stays in the same parent directory as the recorded file.
        val newAudioPath = audioFile.parent + File.separator + newAudioName
        audioFilePath = newAudioPath
        val newFile = File(audioFilePath)
        if (audioFile.renameTo(newFile)) {
            audioFile.delete()
            audioInfo?.setFileName(newAudioName)
            audioInfo?.setFilePath(newAudioPath)
        } else {
            Log.i("tag", "重命名失败")
            // When the rename fails, the activity receives a null AudioInfo.
            audioInfo = null
        }
    }

    private fun notifyActivityRecording(isVisible: Boolean) {
        (activity as? AudioRecordActivity)?.setTabsVisible(isVisible)
    }

    fun stopRecording() {
        // Public, so the activity can also discard the current recording; isStopped is set before
        // the delete for the same reason as in onRecordCancel.
        isStopped = true
        audioRecorder.delete(audioFilePath)
    }

    override fun onDestroyView() {
        // Releases the binding so the destroyed view hierarchy is not held after the view is gone.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecordButton()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RecordAudioBinding.inflateAttach(inflater, container, false)
        return safeBinding.root
    }

    companion object {

        /**
         * 创建录音视图
         *
         * @param audioFileDirPath 录音文件目录
         */
        fun newInstance(audioFileDirPath: String) = RecordAudioFragment().apply {
            arguments = Bundle().apply {
                // The key must match the one read by fileNamePrefixLazy; the value is used as a
                // raw prefix, so a directory path needs its trailing separator.
                putString("audio_dir_path", audioFileDirPath)
            }
        }
    }

}
