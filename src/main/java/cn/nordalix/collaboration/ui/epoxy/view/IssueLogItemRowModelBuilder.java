/*
 * Declares chainable setters for an issue log row model, each taking one value and returning the
 * builder, for its id, extra info, side padding and background colour.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

import cn.nordalix.brirevio.db.dataobject.collaboration.IssueLogExtraInfo;

public interface IssueLogItemRowModelBuilder {

    IssueLogItemRowModelBuilder id(CharSequence arg0);

    IssueLogItemRowModelBuilder issueLogExtraInfo(IssueLogExtraInfo arg0);

    IssueLogItemRowModelBuilder paddingLeft(int arg0);

    IssueLogItemRowModelBuilder paddingRight(int arg0);

    IssueLogItemRowModelBuilder backgroundColorInt(int arg0);

}
