package app.print

import java.nio.charset.Charset

/**
 * CPCL 标签打印模板
 */
object PrintTemplateBuilder {

    /** 测试页：一行文字的标签 */
    fun CpclPrintTest(): ByteArray {
        val cpcl = "! 0 200 200 240 1\r\n" +
                "TEXT 4 0 30 40 Print Test\r\n" +
                "TEXT 55 0 30 120 打印测试\r\n" +
                "FORM\r\n" +
                "PRINT\r\n"
        return cpcl.toByteArray(Charset.forName("GBK"))
    }
}
