package cn.nordalix.publicui.ui.epoxy.view;

/**
 * Chained setters for BasicIssueTypeView attributes. Each returns the builder for further calls.
 */
public interface BasicIssueTypeViewBuilder {
	BasicIssueTypeViewBuilder setIssueFlag(boolean issueFlag);

	BasicIssueTypeViewBuilder setListener(BasicIssueTypeView.IssueTypeListener listener);

	BasicIssueTypeViewBuilder setTitle(CharSequence title);

	BasicIssueTypeViewBuilder setIssueText(CharSequence issueText);

	BasicIssueTypeViewBuilder setIssueButtonVisible(boolean issueButtonVisible);

	BasicIssueTypeViewBuilder setRecordButtonVisible(boolean recordButtonVisible);
}
