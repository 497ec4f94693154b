/*
 * Declares five callbacks; only isChecked hands a value back to its caller.
 */
package app.callback3;

public interface ActionListener {
    boolean isChecked();

    void onLoadFinished();

    void onRetry();

    void onPositionChanged(int fromPosition, int toPosition);

    void onClose();
}
