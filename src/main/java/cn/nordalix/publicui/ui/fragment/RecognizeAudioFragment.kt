/*
 * Runs one speech-recognition session and turns its output into either text alone or text plus a
 * saved audio file. The record button starts the shared SpeechRecognizer. Listener callbacks then
 * store partial results in resultSegments and redraw the edit box, with a dot animation while
 * speech is being recognized. Volume callbacks feed the waveform. On end, cancel or error the save
 * bar replaces the button, and resetRecognition returns everything to the starting state. Saving
 * converts the temporary PCM file on an IO thread, renames it by its MD5 into the directory given
 * in the arguments, and passes the result to AudioRecordActivity.finishWithResult.
 */
package cn.nordalix.publicui.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import app.base3.TitleActivity
import app.binding2.RecognizeAudioBinding

import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.util.SpeechResultParser
import cn.nordalix.publicui.R
import cn.nordalix.publicui.ui.activity.AudioRecordActivity
import cn.nordalix.publicui.ui.widget.RecognizeAudioButton
import cn.nordalix.publicui.ui.widget.SaveRecognizeResultLayout
import cn.nordalix.publicui.util.AudioWaveRecorder
import cn.nordalix.publicui.util.SoftKeyboardHelper
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.fragment.BaseFragment

import com.growingio.android.sdk.autotrack.inject.DialogInjector
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechRecognizer
import com.nordalix.audiorecordsdk.domain.AudioInfo
import com.nordalix.audiorecordsdk.record.PCMFormat

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

import converter.AudioFormatConverter
import org.json.JSONException
import org.json.JSONObject
import speech.SpeechHelper
import logging.Logger
import keyboard.KeyboardUtils
import widget.dialog.LoadingDialogManager

class RecognizeAudioFragment : BaseFragment() {
    /**
     * 识别的临时文件
     */
    private val tmpPcmFilePath: String by lazy {
        // Path handed to SpeechHelper.createRecognizer; the save path reads it as 16000 Hz mono
        // 16-bit PCM, and resetRecognition deletes it.
        FileDirUtil.getTmpDir(this.context) + "tmp_recognize_audio.pcm"
    }
    /**
     * 音频文件保存在这里
     */
    private val fileNamePrefix: String by lazy {
        // Falls back to an empty string when the argument is missing, and saveAudioFile puts it in
        // front of the separator and the MD5.
        arguments?.getString("audio_dir_path", "") ?: ""
    }

    /**
     * When true, the save action finishes with text only, and no audio conversion runs.
     */
    private val onlyNeedTextResult: Boolean by lazy {
        arguments?.getBoolean("audio_recognize_only_text_result", false) ?: false
    }

    /**
     * Null before onCreateView and after onDestroyView, so every view access goes through ?. and
     * silently does nothing outside that window.
     */
    private var binding: RecognizeAudioBinding? = null
    /**
     * Set only by saveAudioFile after a successful rename, and reset to null when the rename
     * fails; it is passed to finishWithResult as is.
     */
    private var audioInfo: AudioInfo? = null

    /**
     * Kept so refreshResultView can stop the repeating dot timer started in
     * startRecognizingHintTimer.
     */
    private var hintDisposable: Disposable? = null//识别过程中的提示 与音量无关

    private val tmpMp3FilePath: String by lazy {
        FileDirUtil.getTmpDir(this.context) + "tmp_recognize_audio_out"
    }

    /**
     * Built on first use with requireContext(), so the first access must happen while attached;
     * onDestroyView's cancel() creates it if it was never used.
     */
    private val audioRecognizer: SpeechRecognizer by lazy {
        SpeechHelper.createRecognizer(requireContext(), tmpPcmFilePath)
    }

    /**
     * Receives the samples decoded in onVolumeChanged and is started or stopped as the screen
     * switches between recording and saving.
     */
    private val waveHelper = AudioWaveRecorder()

    /**
     * Suffix drawn after the text while recognizing, cycling "." → ".." → "..." → ".".
     */
    private var recognizingDots = "."

    /**
     * Maps each result's sn to its text; insertion order is the display order, and replaced ranges
     * are removed by appendResult.
     */
    private val resultSegments: LinkedHashMap<String, String> = LinkedHashMap()

    companion object Factory {
        // Passes both values through the arguments Bundle, which the lazy properties read under
        // the same keys.
        fun newInstance(audioFileDirPath: String, onlyNeedTextResult: Boolean): RecognizeAudioFragment {
            val fragment = RecognizeAudioFragment()
            val bundle = Bundle()
            bundle.putString("audio_dir_path", audioFileDirPath)
            bundle.putBoolean("audio_recognize_only_text_result", onlyNeedTextResult)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Shared by every startListening call; all of its view work goes through binding?., so
     * callbacks after the view is gone do not touch it.
     */
    private val recognizerListener: RecognizerListener = object : RecognizerListener {
        override fun onBeginOfSpeech() {
            Logger.debug("recognize onBeginOfSpeech")
            // Speech start swaps the live waveform for the hint card and the dot animation.
            binding?.cvRecordMessage?.visibility = View.VISIBLE//识别过程中出现文案提示
            waveHelper.stop()
            startRecognizingHintTimer()
        }

        override fun onEndOfSpeech() {
            Logger.debug("recognize onEndOfSpeech")
            // Natural end of speech shows the auto-stop toast and goes straight to the save bar.
            ToastUtils.showCenterToast(context, getString(R.string.for_10_second_no_speech_auto_stop), Toast.LENGTH_SHORT)
            binding?.viewRecognizeBtn?.reset()
            showSaveView()
        }

        override fun onError(e: SpeechError?) {
            Logger.error("recognize onError" + (e?.getPlainDescription(true)))
            binding?.viewRecognizeBtn?.reset()
            // Code 11201 gets a dialog; every other error, and a null error, gets the generic
            // toast.
            when (e?.errorCode) {
                11201 -> {
                    showMemoInvalidDialog()
                }
                else -> {
                    ToastUtils.showCenterToast(context, getString(R.string.recognize_error_hint), Toast.LENGTH_SHORT)
                }
            }
            showSaveView()
            refreshResultView()

            // If nothing usable was recognized, the screen goes back to recording. This undoes the
            // "no result" hint that refreshResultView just showed.
            binding?.etRecognizeResult?.text.let {
                if (it.isNullOrBlank()){//没有识别出任何结果让用户重新识别
                    resetRecognition()
                }
            }
        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
            Logger.debug("recognize onEvent eventType = $eventType ${obj?.toString()}")
        }

        // Every partial result redraws the whole text; only the last one stops the dots and
        // enables the save controls.
        override fun onResult(results: RecognizerResult?, isLast: Boolean) {
            Logger.debug("recognize onResult isLast = $isLast")
            appendResult(results)
            showRecognizedText(buildRecognizedText())
            if (isLast){
                refreshResultView()
            }
        }

        // Decodes little-endian 16-bit samples: the low byte is masked to 0..255 and the signed
        // high byte is shifted by 8. For example, 0x34,0x12 gives 4660 and 0xFF,0xFF gives 255 −
        // 256 = −1. An odd trailing byte is dropped by the integer division.
        override fun onVolumeChanged(volume: Int, data: ByteArray?) {
            data?.let {
                val samples = ShortArray(it.size / 2)
                for (index in 0 until samples.size) {
                    samples[index] = ((it[index * 2 + 0].toInt() and 0xFF) + (it[index * 2 + 1].toInt() shl 8)).toShort()
                }
                waveHelper.addWaveData(samples, samples.size)
            }
        }
    }

    /**
     * Cancels the session before the binding is released.
     */
    override fun onDestroyView() {
        audioRecognizer.cancel()
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = RecognizeAudioBinding.inflateAttach(inflater, container, false)
        return binding?.root
    }

    /**
     * Joins the segment texts in insertion order; an empty map yields "".
     */
    private fun buildRecognizedText(): String {
        val recognizedText = StringBuffer()
        for (key in resultSegments.keys) {
            recognizedText.append(resultSegments[key])
        }
        return recognizedText.toString()
    }

    private fun initViews() {
        binding?.audioWave?.setAdjustOffsetMultiple(2.8f)
        waveHelper.setWaveView(binding?.audioWave)
        binding?.viewRecognizeBtn?.mRecognizeBtnListener = (object : RecognizeAudioButton.RecognizeListener {
            override fun onTimeChanged(time: Long) {
                // Milliseconds are floored to whole seconds, so 2500 shows 2″.
                val second = (time / 1000).toInt()
                binding?.tvTimer?.text = "${second}″"
            }

            // Passing false hides the activity tabs for the duration of recognition.
            override fun onStart() {
                setRecordingState(false)
                audioRecognizer.startListening(recognizerListener)
            }

            // A manual stop shows the save bar at once, without waiting for onEndOfSpeech.
            override fun onCancel() {
                audioRecognizer.stopListening()
                showSaveView()
                Logger.debug("recognize viewRecognizeBtn onStopRecognize")
            }
        })
        binding?.llSaveActionBar?.actionListener = (object : SaveRecognizeResultLayout.ActionListener {
            override fun onSaveAudioAndText() {
                // Text-only mode refuses blank text and otherwise finishes with a null AudioInfo.
                if (onlyNeedTextResult){
                    if(binding?.etRecognizeResult?.text.isNullOrBlank()){
                        ToastUtils.showToast(context, R.string.can_not_recognize_result)
                    }else{
                        val activity = activity
                        if (activity is AudioRecordActivity) {
                            activity.finishWithResult(null, binding?.etRecognizeResult?.text.toString())
                        }
                    }
                }else{
                    // Converts the PCM as 16000 Hz, 1 channel, 16-bit, then renames the output,
                    // all on the IO thread. The loading dialog is shown on subscribe and dismissed
                    // on completion or in the error consumer, and bindLifecycle ties the work to
                    // the fragment.
                    Completable.create({ emitter ->
                        AudioFormatConverter(16000, 1, PCMFormat.PCM_16BIT)
                                .convert(File(tmpPcmFilePath), File(tmpMp3FilePath))
                        saveAudioFile()
                        emitter.onComplete()
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(bindLifecycle())
                            .doOnSubscribe { LoadingDialogManager.getInstance().showLoading(context) }
                            .doOnComplete { LoadingDialogManager.getInstance().dismiss() }
                            .subscribe(Action {
                                // audioInfo may still be null here, because saveAudioFile leaves
                                // it unchanged when no output file exists and nulls it when the
                                // rename fails; the activity gets the text in either case.
                                val activity = activity
                                if (activity is AudioRecordActivity) {
                                    activity.finishWithResult(audioInfo, binding?.etRecognizeResult?.text.toString())
                                }
                            }, Consumer {
                        LoadingDialogManager.getInstance().dismiss()
                        ToastUtils.showToast(context, R.string.save_failed)
                        it.printStackTrace()
                    })
                }
            }

            override fun onOnlySaveText() {
                val activity = activity
                if (activity is AudioRecordActivity) {
                    activity.finishWithResult(null, binding?.etRecognizeResult?.text.toString())
                }
            }

            // Cancelling the save bar discards the result and both temporary files and starts
            // over.
            override fun onCancel() {
                resetRecognition()
            }

        })
        // The save bar is told the mode so its controls match what the save action will return.
        binding?.llSaveActionBar?.setOnlyNeedTextResult(onlyNeedTextResult)
        // The keyboard changes which controls are shown, and so the bottom bar's height; each
        // change reschedules the margin fix and collapses or hides the action bar.
        SoftKeyboardHelper.attach(activity, object : SoftKeyboardHelper.SoftKeyboardChangeListener {
            override fun onKeyboardShown(beforeStatusBarHeight: Int) {
                binding?.llSaveActionBar?.setShowOvalBtn(false)
                binding?.llSaveActionBar?.setClickToEditHintVisible(false)
                binding?.llSaveActionBar?.setTopSpaceGone(true)
                scheduleLayoutAdjust()
                val activity = activity
                if (activity is TitleActivity) {
                    activity.collapseActionBar()
                }
            }

            override fun onKeyboardHidden(lastStatusBarHeight: Int) {
                binding?.llSaveActionBar?.setShowOvalBtn(true)
                binding?.llSaveActionBar?.setClickToEditHintVisible(true)
                binding?.llSaveActionBar?.setTopSpaceGone(false)
                scheduleLayoutAdjust()
                val activity = activity
                if (activity is TitleActivity) {
                    activity.hideSupportActionBar()
                }
            }
        })

        // Posted, so it runs after the first layout, when measured heights exist.
        scheduleLayoutAdjust()
    }

    /**
     * Stores each result under its sn. When pgs is "rpl", rg such as "[2,4]" removes keys "2", "3"
     * and "4" before the new text is stored, which replaces those earlier partial results. If the
     * JSON fails to parse, sn stays "", and the text is kept under that key.
     */
    private fun appendResult(results: RecognizerResult?) {
        if (results == null) return
        val text = SpeechResultParser.parseIatResult(results.resultString)
        var sn = ""
        var pgs: String? = ""
        var rg = ""
        // 读取json结果中的sn字段
        try {
            val resultJson = JSONObject(results.resultString)
            sn = resultJson.optString("sn")
            pgs = resultJson.optString("pgs")
            rg = resultJson.optString("rg")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        if (pgs == "rpl") {
            val segs = rg.replace("[", "").replace("]", "").split(",")
            val begin = segs[0].toInt()
            val end = segs[1].toInt()
            for (i in begin..end) {
                resultSegments.remove("" + i)
            }
        }
        resultSegments[sn] = text
    }


    /**
     * Redraws the text without the dot suffix, and leaves the edit box editable. A blank result
     * disables the text-only button, hides the edit hint, and swaps the edit box for the "no
     * result" message.
     */
    private fun refreshResultView() {
        stopHintTimer()
        binding?.etRecognizeResult?.isFocusableInTouchMode = true
        binding?.llSaveActionBar?.resetSaveAudioAndText()
        showRecognizedText(buildRecognizedText())

        val canRecognizeResult = !binding?.etRecognizeResult?.text.isNullOrBlank()
        binding?.llSaveActionBar?.setOnlySaveTextBtnEnable(canRecognizeResult)
        binding?.llSaveActionBar?.setClickToEditHintVisible(canRecognizeResult)
        if (binding?.etRecognizeResult?.text.isNullOrBlank()) {
            binding?.etRecognizeResult?.visibility = View.GONE
            binding?.tvNoRecognizeResultHint?.visibility = View.VISIBLE
        }
    }

    /**
     * Returns to the pre-recording state: the waveform restarts, the timer reads zero, segments
     * and text are cleared, editing is disabled, the button is shown, the save bar hidden and the
     * tabs shown again. Both temporary files are deleted.
     */
    private fun resetRecognition() {
        KeyboardUtils.hideSoftInput(context, binding?.root)
        binding?.cvRecordMessage?.visibility = View.GONE
        waveHelper.start()
        binding?.tvTimer?.text = getString(R.string.record_audio_time_zero)
        resultSegments.clear()
        binding?.etRecognizeResult?.text = null
        binding?.etRecognizeResult?.clearFocus()
        binding?.etRecognizeResult?.isFocusableInTouchMode = false
        binding?.viewRecognizeBtn?.visibility = View.VISIBLE
        binding?.llSaveActionBar?.visibility = View.INVISIBLE
        binding?.etRecognizeResult?.visibility = View.VISIBLE
        binding?.tvNoRecognizeResultHint?.visibility = View.GONE
        setRecordingState(true)
        FileUtil.deleteByPath(tmpPcmFilePath)
        FileUtil.deleteByPath(tmpMp3FilePath)
    }

    /**
     * Runs on the IO thread. Naming by content MD5 means identical audio maps to the same file
     * name in fileNamePrefix. With no output file, nothing changes.
     */
    private fun saveAudioFile() {
        val outFile = File(tmpMp3FilePath)
        if (outFile.exists()) {
            val md5 = FileUtil.getFileMd5(outFile)
            val newFileName =
                    fileNamePrefix + File.separator + md5
            val newFile = File(newFileName)
            if (outFile.renameTo(newFile)) {
                outFile.delete()

                audioInfo = AudioInfo()
                audioInfo?.setCreateTime(System.currentTimeMillis())
                audioInfo?.setFileName(md5)
                audioInfo?.setFilePath(newFileName)
            } else {
                audioInfo = null
                Log.i("tag", "重命名失败")
            }
        }
    }

    /**
     * The flag goes straight to setTabsVisible: false while recognizing, true after a reset.
     */
    private fun setRecordingState(recording: Boolean) {
        val activity = activity
        if (activity is AudioRecordActivity) {
            activity.setTabsVisible(recording)
        }
    }

    private fun showMemoInvalidDialog() {
        context?.let {
            var builder = AlertDialog.Builder(it)
            builder.setMessage(getString(R.string.memo_invalid_try_tomorrow))
                    .setPositiveButton(R.string.ok) { dialog, which -> onInvalidDialogClick(dialog, which) }
            builder.create().show()
        }

    }

    /**
     * Reports the click to the GrowingIO dialog hook, then closes the dialog.
     */
    private fun onInvalidDialogClick(dialog: DialogInterface, which: Int) {
        DialogInjector.dialogOnClick(null, dialog, which)
        dialog.dismiss()
    }

    private fun stopHintTimer() {
        hintDisposable?.dispose()
    }

    /**
     * Puts the cursor at the end and scrolls to the bottom so the newest words stay visible.
     */
    private fun showRecognizedText(recognizedText: String) {
        binding?.etRecognizeResult?.setText(recognizedText)
        binding?.etRecognizeResult?.setSelection(binding?.etRecognizeResult?.length() ?: 0)
        binding?.svInputRoot?.fullScroll(View.FOCUS_DOWN)
    }

    /**
     * Deferred with post so that measuredHeight is valid when adjustLayoutMargin reads it.
     */
    private fun scheduleLayoutAdjust() {
        binding?.let {
            it.root.post(Runnable {
                adjustLayoutMargin(it)
            })
        }
    }

    /**
     * Keeps the message card just above whichever bottom bar is visible. For example, a visible
     * button measured at 300 px gives a bottom margin of 300; otherwise the save bar's height is
     * used.
     */
    private fun adjustLayoutMargin(viewBinding: RecognizeAudioBinding?) {
        viewBinding?.let {
            if (it.viewRecognizeBtn.visibility == View.VISIBLE) {
                val params = it.cvRecordMessage.getLayoutParams()
                (params as? RelativeLayout.LayoutParams)?.bottomMargin = it.viewRecognizeBtn.measuredHeight
            } else {
                val params = it.cvRecordMessage.layoutParams
                (params as? RelativeLayout.LayoutParams)?.bottomMargin = it.llSaveActionBar.measuredHeight
            }
            it.root.requestLayout()
        }

    }

    /**
     * stopIfActive is used here because the waveform may already have been stopped by
     * onBeginOfSpeech.
     */
    private fun showSaveView() {
        waveHelper.stopIfActive()
        binding?.viewRecognizeBtn?.visibility = View.INVISIBLE
        binding?.llSaveActionBar?.visibility = View.VISIBLE
    }

    /**
     * Ticks about every 400 ms until disposed or until the lifecycle binding ends. Each tick
     * redraws the stored text plus the current dots and then advances the cycle. The dots are
     * never stored in resultSegments, so the next plain redraw removes them.
     */
    private fun startRecognizingHintTimer() {
        Observable.timer(400, TimeUnit.MILLISECONDS)
                .repeat()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    showRecognizedText(buildRecognizedText() + recognizingDots)
                    when (recognizingDots) {
                        "." -> recognizingDots = ".."
                        ".." -> recognizingDots = "..."
                        "..." -> recognizingDots = "."
                        else -> recognizingDots = "..."
                    }
                }.also {
                    hintDisposable = it
                }
    }
}
