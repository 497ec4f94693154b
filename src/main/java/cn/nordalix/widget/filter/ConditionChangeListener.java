/*
 * Callback fired when a filter section's selected conditions change.
 */
package cn.nordalix.widget.filter;

public interface ConditionChangeListener {
    void onConditionChanged();
}
