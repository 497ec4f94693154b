package listener;

/**
 * Reports the check state of one group of leaves: all checked or all unchecked, or partly checked.
 */
public interface CategoryCheckedListener {

    void onCheckChanged(int groupPosition, boolean isChecked);

    void onStateCleared(int groupPosition);
}
