/*
 * Chained setters for IssueSubTaskItemRowModel; each returns the builder so calls can be strung
 * together, and none must be called before addTo.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

import java.util.List;

/**
 * Builder methods of the model for {@link IssueSubTaskItemRow}.
 */
public interface IssueSubTaskItemRowModelBuilder {
  IssueSubTaskItemRowModelBuilder id(CharSequence id);

  IssueSubTaskItemRowModelBuilder title(CharSequence title);

  IssueSubTaskItemRowModelBuilder listener(IssueSubTaskItemRow.OnSubTaskSelectedListener listener);

  IssueSubTaskItemRowModelBuilder subTaskList(List subTaskList);
}
