/*
 * Declares one callback, onFilter, with no arguments and no return value.
 */
package cn.nordalix.widget.filter;

public interface FilterCallback {
    void onFilter();
}
