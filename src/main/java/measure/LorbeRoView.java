package measure;

/**
 * The task filter screen, as LorbeRoPresenter sees it.
 */
public interface LorbeRoView {
}
