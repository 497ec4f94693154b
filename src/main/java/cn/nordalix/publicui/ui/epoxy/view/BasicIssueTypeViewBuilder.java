/*
 * Chained setter contract for an issue-type row model: every method returns the builder so the
 * calls can be strung together, and `BasicIssueTypeViewModel` implements it with covariant return
 * types.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;
import androidx.annotation.NonNull;
import com.airbnb.epoxy.StringAttributeData;

public interface BasicIssueTypeViewBuilder {
  BasicIssueTypeViewBuilder setIssueFlag(boolean issueFlag);

  BasicIssueTypeViewBuilder setListener(BasicIssueTypeView.IssueTypeListener listener);

  BasicIssueTypeViewBuilder setIssueText(CharSequence issueText);

  BasicIssueTypeViewBuilder setIssueButtonVisible(boolean issueButtonVisible);

  BasicIssueTypeViewBuilder setRecordButtonVisible(boolean recordButtonVisible);

  BasicIssueTypeViewBuilder setTitle(CharSequence key);

  BasicIssueTypeViewBuilder id(long id);
}
