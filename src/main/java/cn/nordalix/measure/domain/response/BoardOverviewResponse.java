/*
 * Extends BaseBizResponse with two BoardOverview summaries, one for the project and one for the
 * team, and each stays null until set.
 */
package cn.nordalix.measure.domain.response;

import cn.nordalix.measure.domain.board.BoardOverview;
import cn.nordalix.network.response.BaseBizResponse;

/**
 * Declared final, so it cannot be subclassed and its accessors cannot be overridden.
 */
public final class BoardOverviewResponse extends BaseBizResponse {

    private BoardOverview summaryProject;
    private BoardOverview summaryTeam;

    public final BoardOverview getSummaryProject() {
        return this.summaryProject;
    }

    public final BoardOverview getSummaryTeam() {
        return this.summaryTeam;
    }

    public final void setSummaryProject(BoardOverview summaryProject) {
        this.summaryProject = summaryProject;
    }

    public final void setSummaryTeam(BoardOverview summaryTeam) {
        this.summaryTeam = summaryTeam;
    }

}
