/*
 * Turns a raw PCM recording into a WAV file by building the 44-byte RIFF header from the
 * constructor's rate, channel count and sample width, then writing that header followed by the
 * unchanged PCM bytes.
 */
package converter

import com.nordalix.audiorecordsdk.record.PCMFormat
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 把录音得到的裸 PCM 转为可播放的音频文件（PCM 加 WAV 头）
 */
class AudioFormatConverter(private val sampleRate: Int, private val channels: Int, private val format: PCMFormat) {

    fun convert(pcmFile: File, outFile: File) {
        val pcm = pcmFile.readBytes()
        val bytesPerSample = format.bytesPerFrame
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
            // The RIFF size counts everything after its first 8 bytes: 36 header bytes plus the
            // data.
            put("RIFF".toByteArray()); putInt(36 + pcm.size); put("WAVE".toByteArray())
            put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(channels.toShort())
            // Byte rate, e.g. 16000 Hz mono 16-bit gives 32000.
            putInt(sampleRate); putInt(sampleRate * channels * bytesPerSample)
            putShort((channels * bytesPerSample).toShort()); putShort((bytesPerSample * 8).toShort())
            put("data".toByteArray()); putInt(pcm.size)
        }
        outFile.parentFile?.mkdirs()
        FileOutputStream(outFile).use {
            it.write(header.array())
            it.write(pcm)
        }
    }
}
