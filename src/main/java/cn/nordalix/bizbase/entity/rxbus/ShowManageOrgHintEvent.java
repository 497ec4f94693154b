/*
 * Carries no data; subscribers filtering by type react to its class alone.
 */
package cn.nordalix.bizbase.entity.rxbus;

public final class ShowManageOrgHintEvent {
}
