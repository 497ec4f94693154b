/*
 * Declares an empty marker interface that has no methods for implementers to provide.
 */
package cn.nordalix.widget.filter;

public interface FilterMarker {
}
