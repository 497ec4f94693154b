package house.categorylog;

/**
 * View of HouseTaskPresenter; the presenter calls nothing on it.
 */
public interface IssueListView {
}
