/*
 * Wraps a caught throwable with a string code, hint text and keyed custom messages, and each
 * printStackTrace overload prints the wrapped throwable's trace.
 */
package cn.nordalix.brirevio.crash.exception

import java.io.PrintStream
import java.io.PrintWriter
import java.io.Serializable

class BizException(
    code:String,
    val originalThrowable: Throwable,
):Throwable(),Serializable{
    var code=""
    var hintMsg=""
    val customMsgMap = HashMap<String, String>()

    var serverResult=0
    init {
        this.code=code
    }

    fun addCustomMsg(key:String, value:String){
        customMsgMap[key] = value
    }
    fun isE207Error():Boolean{
        // True only for code E207 after serverResult is set to a nonzero value.
        return code == "E207" && serverResult != 0
    }

    override fun printStackTrace() {
        originalThrowable.printStackTrace()
    }

    override fun printStackTrace(s: PrintStream) {
        originalThrowable.printStackTrace(s)
    }

    override fun printStackTrace(s: PrintWriter) {
        originalThrowable.printStackTrace(s)
    }

}
