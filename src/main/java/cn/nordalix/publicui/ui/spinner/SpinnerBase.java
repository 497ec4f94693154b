/*
 * Empty abstract class with no members or behaviour.
 */
package cn.nordalix.publicui.ui.spinner;

public abstract class SpinnerBase {
}
