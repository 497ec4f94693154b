package app.print

import android.content.Context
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

    /**
     * Issue label, one text row each: task name, serial number (when there is one), check item,
     * the description rows, then repairer and deadline; a record has no repairer row.
     */
    fun getPrintTemplate(context: Context?, issue: IssuePrintBean): ByteArray {
        val rows = mutableListOf(issue.groupName)
        if (issue.issueId.isNotEmpty()) {
            rows.add(issue.issueId)
        }
        rows.add(issue.categoryName)
        rows.addAll(issue.desc.split("\n"))
        if (!issue.recordType) {
            rows.add("${issue.repairerName}  ${issue.planEndOnStr}")
        }
        val cpcl = StringBuilder("! 0 200 200 ${40 + rows.size * 30} 1\r\n")
        rows.forEachIndexed { i, text -> cpcl.append("TEXT 55 0 20 ${20 + i * 30} $text\r\n") }
        cpcl.append("FORM\r\nPRINT\r\n")
        return cpcl.toString().toByteArray(Charset.forName("GBK"))
    }
}
