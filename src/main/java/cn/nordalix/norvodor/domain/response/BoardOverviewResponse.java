/*
 * Response that pairs two BoardOverview values, one for the project and one for the team. Both
 * stay null until their setters run, and neither is derived from the other.
 */
package cn.nordalix.norvodor.domain.response;

import cn.nordalix.norvodor.domain.board.BoardOverview;
import cn.nordalix.network.response.BaseBizResponse;

public final class BoardOverviewResponse extends BaseBizResponse {
    // 本项目的任务概览
    private BoardOverview summaryProject;
    // 本小组的任务概览
    private BoardOverview summaryTeam;

    public final BoardOverview getSummaryProject() {
        return summaryProject;
    }

    public final BoardOverview getSummaryTeam() {
        return summaryTeam;
    }

    /**
     * The final modifiers on these accessors change nothing, because the class itself is final.
     */
    public final void setSummaryProject (BoardOverview summaryProject) {
        this.summaryProject = summaryProject;
    }

    public final void setSummaryTeam (BoardOverview summaryTeam) {
        this.summaryTeam = summaryTeam;
    }
}
