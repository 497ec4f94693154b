/*
 * Empty abstract class declaring no fields or methods of its own.
 */
package cn.nordalix.widget;

public abstract class MarkerBaseA {
}
