package lorrovex.listener;

/**
 * Long-press delete callback of the plan view; the node plan view takes it but reports nothing
 * through it.
 */
public interface OnLongPressDeleteListener {
}
