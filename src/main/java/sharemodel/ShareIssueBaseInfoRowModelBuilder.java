/*
 * Fluent setters that ShareIssueBaseInfoRowModel implements; each one returns the builder for
 * chaining.
 */
package sharemodel;

public interface ShareIssueBaseInfoRowModelBuilder {

    ShareIssueBaseInfoRowModelBuilder withKey(CharSequence key);

    ShareIssueBaseInfoRowModelBuilder title(CharSequence title);
}
