package cn.nordalix.widget.filter;

/**
 * Listener for a range chosen in a filter view. The filter views here offer no range, so nothing
 * is reported through it.
 */
public interface FilterRangeListener {
}
