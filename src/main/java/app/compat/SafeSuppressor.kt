/*
 * Attaches a suppressed exception to its cause. It calls Throwable.addSuppressed directly when the
 * platform SDK level is 19 or higher, and otherwise delegates to the parent class.
 */
package app.compat

import app.util.exception.ThrowableSuppressor
import java.lang.reflect.Field

/**
 * ThrowableSuppressor 的 Android 兼容实现：在 API 19+ 使用 addSuppressed，其余退回父类实现。
 */
open class SafeSuppressor : ThrowableSuppressor() {
    private object SdkVersionHolder {
        /**
         * Read by reflection once, when the holder is first used. A failed lookup or a
         * non-positive value gives null, which isSdkAtLeast treats as new enough.
         */
        val sdkInt: Int? = try {
            val buildClass = Class.forName("android.os.Build\$VERSION")
            val sdkField: Field = buildClass.getField("SDK_INT")
            sdkField.get(null) as? Int
        } catch (_: Throwable) {
            null
        }.let { value ->
            value?.takeIf { it > 0 }
        }
    }

    private fun isSdkAtLeast(version: Int): Boolean {
        val sdk = SdkVersionHolder.sdkInt ?: return true // 无法读取 SDK 版本时视为满足
        return sdk >= version
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }
}
