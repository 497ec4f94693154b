/*
 * Declares an empty abstract class with no fields or methods.
 */
package cn.nordalix.building.widget;

public abstract class SpinnerItemBase {
}
