/*
 * Hands out one app-wide AES key, created on first use as 128 random bits in Base64. The key is
 * encrypted with KeyStoreCrypto under a fixed alias and kept in a multi-process MMKV store, and
 * each getAesKey call decrypts the stored value again.
 */
package cn.nordalix.bizbase.util

import android.content.Context
import android.util.Base64
import cn.nordalix.util.common.KeyStoreCrypto
import cn.nordalix.util.common.StringUtils
import com.tencent.mmkv.MMKV
import javax.crypto.KeyGenerator

object SecretKeyStore {
    private const val MMKV_ID = "MMKV_AES"
    private const val KEY = "AES_KEY"
    private const val DEFAULT_SECRET_KEY_ALIAS = "DEFAULT_SECRET_KEY_ALIAS"

    private fun generateAesKey(keySize: Int = 128): String {
        return try {
            val kgen = KeyGenerator.getInstance("AES")
            kgen.init(keySize)
            val secretKey = kgen.generateKey()
            val raw = secretKey.encoded
            Base64.encodeToString(raw, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
            // If key generation fails, a UUID string is stored in place of Base64 key bytes.
            StringUtils.generateUuid()
        }
    }

    @Synchronized
    fun getAesKey(context: Context): String {
        val mmkv = MMKV.mmkvWithID(MMKV_ID, MMKV.MULTI_PROCESS_MODE)
        val keyStoreCrypto = KeyStoreCrypto(context, DEFAULT_SECRET_KEY_ALIAS)
        // @Synchronized serializes callers within this process, and the MMKV lock also stops
        // another process from generating a second key between the check and the write.
        mmkv.lock()
        try {
            if (!mmkv.containsKey(KEY)) {
                mmkv.encode(KEY, keyStoreCrypto.encrypt(generateAesKey()))
            }
        } finally {
            mmkv.unlock()
        }
        val secretKey = mmkv.decodeString(KEY)
        return keyStoreCrypto.decrypt(secretKey)
    }
}
