package cn.nordalix.document.biz.sync

import android.os.Bundle

/**
 * Reads the flag that the update check services send in their message bundle.
 */
object SyncUpdateFlags {

    fun isNeedUpdate(bundle: Bundle): Boolean {
        return bundle.getBoolean("EXTRA_KEY_NEED_UPDATE", false)
    }
}
