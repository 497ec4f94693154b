/*
 * Creates speech recognizers from the application context, so no Activity is retained; initialize
 * creates one and keeps no reference, while createRecognizer sets dictation parameters on a fresh
 * instance and returns it.
 */
package speech

import android.content.Context
import com.iflytek.cloud.SpeechRecognizer

/**
 * 讯飞听写识别器的创建：识别结果为 json，录下的 pcm 音频存到给定路径
 */
object SpeechHelper {

    /** 进入录音页时先创建识别引擎 */
    fun initialize(context: Context) {
        SpeechRecognizer.createRecognizer(context.applicationContext, null)
    }

    fun createRecognizer(context: Context, pcmFilePath: String): SpeechRecognizer {
        val recognizer = SpeechRecognizer.createRecognizer(context.applicationContext, null)
        recognizer.setParameter("result_type", "json")
        recognizer.setParameter("language", "zh_cn")
        recognizer.setParameter("accent", "mandarin")
        recognizer.setParameter("audio_format", "pcm")
        recognizer.setParameter("asr_audio_path", pcmFilePath)
        return recognizer
    }
}
