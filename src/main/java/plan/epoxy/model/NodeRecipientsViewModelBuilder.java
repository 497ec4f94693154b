/*
 * Chainable setters for NodeRecipientsViewModel, whose recipient name is required.
 */
package plan.epoxy.model;

public interface NodeRecipientsViewModelBuilder {

    NodeRecipientsViewModelBuilder setId(CharSequence id);

    NodeRecipientsViewModelBuilder setRecipientsName(CharSequence recipientsName);
}
