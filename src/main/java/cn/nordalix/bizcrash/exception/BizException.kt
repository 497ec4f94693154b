/*
 * Wraps a throwable under a string code, with a server result, hint text and free key-value
 * details. Printing its stack shows only the wrapped throwable.
 */
package cn.nordalix.bizcrash.exception

import java.io.PrintStream
import java.io.PrintWriter
import java.io.Serializable

/**
 * APP端异常的包装类，打印时输出原始异常
 */
class BizException(var code: String, val originalThrowable: Throwable) : Throwable(), Serializable {
    var serverResult: Int = 0 // 服务器返回结果
    /**
     * 自定义错误信息，用于描述错误
     */
    var hintMsg: String = ""
    /**
     * 额外的自定义信息
     */
    val customMsgMap = HashMap<String, String>()

    fun putCustomMsg(key: String, value: String) {
        customMsgMap[key] = value
    }

    /**
     * All three printStackTrace overloads delegate to the wrapped throwable, so logs show the
     * original trace and not this wrapper's.
     */
    override fun printStackTrace() {
        originalThrowable.printStackTrace()
    }

    override fun printStackTrace(err: PrintStream) {
        originalThrowable.printStackTrace(err)
    }

    override fun printStackTrace(err: PrintWriter) {
        originalThrowable.printStackTrace(err)
    }

    /**
     * serverResult starts at 0, so this stays false until a caller sets a non-zero result.
     */
    fun isE207Error(): Boolean {
        return code == "E207" && serverResult != 0
    }
}
