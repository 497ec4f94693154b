package callback;

/**
 * Failure of one of several requests, named by its port key (e.g. "C18"), such as the home's
 * module sync in MainPresenter.showModules.
 */
public interface ResultCallback {

    void onFail(String portKey, Throwable throwable);
}
