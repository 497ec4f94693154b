/*
 * Has no fields, so an instance carries no data and only its type tells it apart.
 */
package cn.nordalix.combine.entity;

public final class ClearDataEvent {
}
