package house.categorylog;

/**
 * View of NecessaryLogVoQuery; the query calls nothing on it.
 */
public interface NecessaryLogCallback {
}
