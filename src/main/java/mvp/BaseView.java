package mvp;

/**
 * Common base of the combine to-do contracts (TodoModuleView, TodoIssueView,
 * TodoInvestigationView); it declares nothing of its own.
 */
public interface BaseView {
}
