/*
 * Holds one team record and, on demand, its chain of ancestor ids. Plain fields come from the
 * seven-argument constructor or the setters; spell and teamPathIds are not constructor arguments.
 * getTeamPathIds looks teams up through a TeamService obtained from ARouter and walks parent links
 * upward until a lookup returns null. It reverses the ids and caches them on this instance.
 */
package cn.nordalix.brirevio.db.dataobject.common;

import cn.nordalix.brirevio.service.base.TeamService;
import cn.nordalix.util.common.ListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

public class Team {

    private String team_name;
    private long id;
    private long parent_team_id;
    private Integer permission;
    private List<Long> app_ids;
    private String path;

    private String spell;

    private List<Long> teamPathIds;

    private long update_at;

    /**
     * id, parent_team_id and update_at are all long, so swapping them in a call compiles without
     * error.
     */
    public Team(long id, String team_name, long parent_team_id, Integer permission, List<Long> app_ids, String path, long update_at) {
        this.id = id;
        this.team_name = team_name;
        this.parent_team_id = parent_team_id;
        this.permission = permission;
        this.app_ids = app_ids;
        this.path = path;
        this.update_at = update_at;
    }

    public Team() {
    }

    public List<Long> getApp_ids() {
        return app_ids;
    }

    public long getId() {
        return id;
    }

    public long getParent_team_id() {
        return parent_team_id;
    }

    public String getPath() {
        return path;
    }

    public Integer getPermission() {
        return permission;
    }

    public String getSpell() {
        return spell;
    }

    /**
     * 获取从最上级team到当前team的id序列
     *
     * @return 序列
     */
    public List<Long> getTeamPathIds() {
        // The list is built once and cached, so later setId or setParent_team_id calls do not
        // rebuild it.
        if (this.teamPathIds == null) {
            TeamService teamService = (TeamService) ARouter.getInstance().navigation(TeamService.class);
            this.teamPathIds = new ArrayList<>();
            // The walk starts from the service's copy of this team, so parent links come from
            // getTeam results rather than this object's parent_team_id. If getTeam(this.id) is
            // null, the result is an empty list.
            Team team = teamService.getTeam(this.id);
            if (team != null) {
                this.teamPathIds.add(team.getId());
            }
            // The loop ends only when getTeam returns null. Example: getTeam(5) has parent 3,
            // getTeam(3) has parent 1 and getTeam(1) is null, so the list is [5, 3].
            while (team != null && (team = teamService.getTeam(team.getParent_team_id())) != null) {
                this.teamPathIds.add(team.getId());
            }
            // Reversing puts the topmost team first, turning [5, 3] into [3, 5].
            if (!ListUtil.isEmpty(this.teamPathIds)) {
                Collections.reverse(this.teamPathIds);
            }
        }
        return this.teamPathIds;
    }

    public String getTeam_name() {
        return team_name;
    }

    public long getUpdate_at() {
        return update_at;
    }

    /**
     * A Team from the no-argument constructor has parent_team_id 0, so it reports true until the
     * parent is set.
     */
    public boolean isGroup() {
        return parent_team_id == 0;
    }

    public void setApp_ids(List<Long> app_ids) {
        this.app_ids = app_ids;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setParent_team_id(long parent_team_id) {
        this.parent_team_id = parent_team_id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPermission(Integer permission) {
        this.permission = permission;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }
}
