package mvp;

/**
 * A view whose presenter hands itself over when it is created.
 */
public interface BaseMvpView<P> {
    void setPresenter(P presenter);
}
