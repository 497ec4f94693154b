/*
 * Chained setter contract for the file-row model. Each method stores one attribute and returns the
 * builder. IssueLogFileItemRowModel implements it and narrows each return to itself.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

import java.util.List;

public interface IssueLogFileItemRowModelBuilder {
  IssueLogFileItemRowModelBuilder id(CharSequence id);

  IssueLogFileItemRowModelBuilder logAppendFiles(List logAppendFiles);

  IssueLogFileItemRowModelBuilder paddingLeft(int paddingLeft);

  IssueLogFileItemRowModelBuilder paddingRight(int paddingRight);

  IssueLogFileItemRowModelBuilder backgroundColorInt(int backgroundColorInt);

  IssueLogFileItemRowModelBuilder title(CharSequence title);

  IssueLogFileItemRowModelBuilder listener(IssueLogFileItemRow.FileActionListener listener);
}
