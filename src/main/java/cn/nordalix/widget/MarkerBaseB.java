/*
 * Abstract class with an empty body and no members at all.
 */
package cn.nordalix.widget;

public abstract class MarkerBaseB {
}
