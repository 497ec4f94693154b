/*
 * Empty final class: it has no fields, so instances differ only by their type.
 */
package cn.nordalix.prirerio.domain.event;

public final class EditTextEditEvent {
}
