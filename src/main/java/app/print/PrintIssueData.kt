package app.print

import android.content.Context
import java.nio.charset.Charset

/**
 * 业主验收问题标签的打印内容。desc is already broken into lines by TextTruncator.splitText and
 * descTextSize is the size it returned for them.
 */
data class PrintIssueData(
    val projectName: String,
    val condition: String?,
    val checkItemName: String,
    val desc: String,
    val suggestion: String,
    val descTextSize: Int
)

/**
 * Owner issue label, one text row each: project, check item, condition (when set), the
 * description lines in their own size, then the suggestion lines.
 */
fun PrintTemplateBuilder.getPrintPrireRioTemplate(context: Context?, issue: PrintIssueData): ByteArray {
    val rows = mutableListOf(issue.projectName, issue.checkItemName)
    if (!issue.condition.isNullOrEmpty()) {
        rows.add(issue.condition)
    }
    val descRows = issue.desc.split("\n")
    val suggestionRows = if (issue.suggestion.isEmpty()) emptyList() else issue.suggestion.split("\n")
    val cpcl = StringBuilder("! 0 200 200 ${40 + (rows.size + descRows.size + suggestionRows.size) * 30} 1\r\n")
    var y = 20
    rows.forEach { cpcl.append("TEXT 55 0 20 $y $it\r\n"); y += 30 }
    // Size 16 prints with the 24-dot font, size 12 with the smaller one.
    val descFont = if (issue.descTextSize <= 12) 55 else 24
    descRows.forEach { cpcl.append("TEXT $descFont 0 20 $y $it\r\n"); y += 30 }
    suggestionRows.forEach { cpcl.append("TEXT 55 0 20 $y $it\r\n"); y += 30 }
    cpcl.append("FORM\r\nPRINT\r\n")
    return cpcl.toString().toByteArray(Charset.forName("GBK"))
}
