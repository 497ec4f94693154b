/*
 * Empty final class; it carries no data, only its type.
 */
package cn.nordalix.lorrovex.domain.event;

public final class EditTextEditEvent {
}
