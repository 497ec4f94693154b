/*
 * Holds one team and project entry of an ordered list, carrying the team and project names beside
 * their ids. Values are set either in one constructor call or one setter at a time, with no checks
 * between them.
 */
package cn.nordalix.brirevio.db.dataobject.combine;

/**
 * The position of a team and project in the home module list; top rows keep a negative order.
 */
public class CombineProjectOrder {

    private Long id;
    private Long teamId;
    private String teamName;
    private Long projectId;
    private String projectName;
    /**
     * Primitive, so an instance from the no-argument constructor has order 0 and top false.
     * Nothing in this class keeps order and top consistent with each other.
     */
    private int order;
    private boolean top;

    public CombineProjectOrder(Long id, Long teamId, String teamName, Long projectId, String projectName, int order, boolean top) {
        this.id = id;
        this.teamId = teamId;
        this.teamName = teamName;
        this.projectId = projectId;
        this.projectName = projectName;
        this.order = order;
        this.top = top;
    }

    public CombineProjectOrder() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean getTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

}
