package cn.nordalix.publicui.util

import android.os.ParcelUuid
import java.util.UUID

/**
 * 解析 BLE 广播包（scanRecord）中的服务 UUID（16/32/128 位）
 */
object ScanRecordUtil {
    private val BASE_UUID: UUID = UUID.fromString("00000000-0000-1000-8000-00805F9B34FB")

    class ScanRecord(val serviceUuids: List<ParcelUuid>?)

    fun parse(scanRecord: ByteArray?): ScanRecord {
        if (scanRecord == null) return ScanRecord(null)
        val uuids = ArrayList<ParcelUuid>()
        var pos = 0
        while (pos < scanRecord.size) {
            val length = scanRecord[pos++].toInt() and 0xff
            if (length == 0 || pos + length > scanRecord.size) break
            val type = scanRecord[pos].toInt() and 0xff
            val dataStart = pos + 1
            val dataLength = length - 1
            val size = when (type) {
                0x02, 0x03 -> 2
                0x04, 0x05 -> 4
                0x06, 0x07 -> 16
                else -> 0
            }
            if (size > 0) {
                var i = dataStart
                while (i + size <= dataStart + dataLength) {
                    uuids.add(parseUuid(scanRecord, i, size))
                    i += size
                }
            }
            pos += length
        }
        return ScanRecord(if (uuids.isEmpty()) null else uuids)
    }

    /** 广播中的 UUID 为小端字节序 */
    private fun parseUuid(bytes: ByteArray, offset: Int, size: Int): ParcelUuid {
        if (size == 16) {
            var msb = 0L
            var lsb = 0L
            for (i in 0 until 8) lsb = lsb or ((bytes[offset + i].toLong() and 0xff) shl (8 * i))
            for (i in 0 until 8) msb = msb or ((bytes[offset + 8 + i].toLong() and 0xff) shl (8 * i))
            return ParcelUuid(UUID(msb, lsb))
        }
        var value = 0L
        for (i in 0 until size) value = value or ((bytes[offset + i].toLong() and 0xff) shl (8 * i))
        return ParcelUuid(UUID(BASE_UUID.mostSignificantBits + (value shl 32), BASE_UUID.leastSignificantBits))
    }
}
