package gesture;

/**
 * The scrolling view a GestureHelper serves; the view scrolls itself from its own touch events.
 */
public interface ScrollCallback {
}
