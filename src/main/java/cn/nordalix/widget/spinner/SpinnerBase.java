/*
 * Declares an empty abstract class with no fields or methods.
 */
package cn.nordalix.widget.spinner;

public abstract class SpinnerBase {

}
