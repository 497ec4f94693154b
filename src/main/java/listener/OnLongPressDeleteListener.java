package listener;

/**
 * Long-press delete callback of the owner plan view; the plan view takes it but reports nothing
 * through it.
 */
public interface OnLongPressDeleteListener {
}
