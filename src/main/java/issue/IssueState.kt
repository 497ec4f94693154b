package issue

/**
 * Status codes of a routing inspection issue.
 */
object IssueState {
    const val record = 10
    const val waitAppoint = 20
    const val waitRepair = 30
    const val waitAudit = 50
    const val passAudit = 60
    const val cancel = 70
}
