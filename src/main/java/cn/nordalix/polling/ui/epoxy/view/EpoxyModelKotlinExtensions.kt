package cn.nordalix.polling.ui.epoxy.view

import com.airbnb.epoxy.ModelCollector

/**
 * Adds an IssueConditionRow to an Epoxy build block, set up by the given builder calls.
 */
inline fun ModelCollector.issueConditionRow(modelInitializer: IssueConditionRowModelBuilder.() -> Unit) {
    add(IssueConditionRowModel().apply { modelInitializer() })
}
