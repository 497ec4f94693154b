/*
 * Builds the FileProvider authority as the application package name followed by .provider.
 */
package cn.nordalix.bizbase.util

import android.content.Context

object FileProviderHelper {
    fun getFileProviderAuthority(context: Context): String {
        return "${context.applicationContext.packageName}.provider"
    }
}
