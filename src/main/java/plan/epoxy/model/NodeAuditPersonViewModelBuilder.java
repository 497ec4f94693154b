/*
 * Chainable setters for the audit-person row model; NodeAuditPersonViewModel implements them and
 * needs a non-null setAuditPersonName before addTo.
 */
package plan.epoxy.model;

/**
 * NodeAuditPersonViewModel 的构建器接口
 */

public interface NodeAuditPersonViewModelBuilder {

    NodeAuditPersonViewModelBuilder setAuditStatus(int auditStatus);

    NodeAuditPersonViewModelBuilder setId(CharSequence id);

    NodeAuditPersonViewModelBuilder setFirstItem(boolean firstItem);

    NodeAuditPersonViewModelBuilder setLastItem(boolean lastItem);

    NodeAuditPersonViewModelBuilder setAuditPersonName(CharSequence auditPersonName);

}
