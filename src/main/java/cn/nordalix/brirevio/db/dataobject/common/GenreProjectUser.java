/*
 * Links a user_id to a project_id, with an optional team_id and role_id and an int genre code.
 * user_id and project_id are primitive and read 0 when unset, while team_id and role_id are boxed
 * and may be null.
 */
package cn.nordalix.brirevio.db.dataobject.common;

public class GenreProjectUser {
    private long user_id;
    private long project_id;
    private Long team_id;
    private Long role_id;
    /**
     * The class defines no values for genre and accepts any int.
     */
    private int genre;

    public GenreProjectUser(long user_id, long project_id, Long team_id, Long role_id, int genre) {
        this.user_id = user_id;
        this.project_id = project_id;
        this.team_id = team_id;
        this.role_id = role_id;
        this.genre = genre;
    }

    public int getGenre() {
        return genre;
    }

    public long getProject_id() {
        return project_id;
    }

    /**
     * Can be null, as can getTeam_id. Check before unboxing.
     */
    public Long getRole_id() {
        return role_id;
    }

    public Long getTeam_id() {
        return team_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setGenre(int genre) {
        this.genre = genre;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setRole_id(Long role_id) {
        this.role_id = role_id;
    }

    public void setTeam_id(Long team_id) {
        this.team_id = team_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public GenreProjectUser() {
    }
}
