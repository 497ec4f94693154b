package cn.nordalix.collaboration.ui.epoxy.view;

import cn.nordalix.brirevio.db.dataobject.collaboration.IssueLogExtraInfo;

/**
 * Fluent setters for an IssueLogItemRow model. Each returns the builder so calls can be chained.
 */
public interface IssueLogItemRowModelBuilder {

    IssueLogItemRowModelBuilder key(CharSequence arg0);

    IssueLogItemRowModelBuilder issueLogExtraInfo(IssueLogExtraInfo arg0);

    IssueLogItemRowModelBuilder resourceType(int arg0);

    IssueLogItemRowModelBuilder cameraFeature(int arg0);

    IssueLogItemRowModelBuilder spanCount(int arg0);

}
