/*
 * Fluent setters that ShareIssueSubTitleRowModel implements; each one returns the builder for
 * chaining.
 */
package sharemodel;

public interface ShareIssueSubTitleRowModelBuilder {

    ShareIssueSubTitleRowModelBuilder withKey(CharSequence key);

    ShareIssueSubTitleRowModelBuilder title(CharSequence title);
}
