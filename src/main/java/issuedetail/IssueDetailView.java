package issuedetail;

/**
 * The measure issue detail screen, as its presenter sees it.
 */
public interface IssueDetailView {
}
