/*
 * Copies a readable channel into a file channel, using one channel transfer on newer platform
 * levels or a 4096-byte stream loop otherwise, then flushes the file contents to storage. The
 * finally block closes both channels even when copying throws.
 */
@file:JvmName("FileCopier")

package app.io

import android.os.Build
import java.io.IOException
import java.nio.channels.Channels
import java.nio.channels.FileChannel
import java.nio.channels.ReadableByteChannel

/** Copies [input] into [output], forces the data to storage and closes both channels. */
@Throws(IOException::class)
fun copyChannel(input: ReadableByteChannel, output: FileChannel) {
    try {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            output.transferFrom(input, 0, Long.MAX_VALUE)
        } else {
            val inputStream = Channels.newInputStream(input)
            val outputStream = Channels.newOutputStream(output)
            val streamBuffer = ByteArray(4096)
            while (true) {
                val readBytes = inputStream.read(streamBuffer)
                if (readBytes <= 0) {
                    break
                }
                outputStream.write(streamBuffer, 0, readBytes)
            }
        }
        // Passing false syncs the file content only; metadata such as timestamps need not be
        // written.
        output.force(false)
    } finally {
        input.close()
        output.close()
    }
}
