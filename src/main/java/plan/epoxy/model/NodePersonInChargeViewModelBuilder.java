/*
 * Chainable setters for NodePersonInChargeViewModel; a non-null setPersonInCharge is required
 * before addTo.
 */
package plan.epoxy.model;

public interface NodePersonInChargeViewModelBuilder {

    NodePersonInChargeViewModelBuilder setId(CharSequence id);

    NodePersonInChargeViewModelBuilder setPersonInCharge(CharSequence personInCharge);

    NodePersonInChargeViewModelBuilder setInChargeStatus(int inChargeStatus);
}
