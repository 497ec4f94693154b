/*
 * Fluent setters for ShareIssueImageRowModel; withImageInfo must be called before the model is
 * added.
 */
package sharemodel;

import cn.nordalix.bizbase.entity.PhotoInfo;

public interface ShareIssueImageRowModelBuilder {

    ShareIssueImageRowModelBuilder withKey(CharSequence key);

    ShareIssueImageRowModelBuilder withImageInfo(PhotoInfo imageInfo);
}
