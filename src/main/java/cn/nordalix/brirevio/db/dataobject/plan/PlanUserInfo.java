package cn.nordalix.brirevio.db.dataobject.plan;

/**
 * A user by id and name.
 */
public class PlanUserInfo {

    private Long id;
    private String name;

    public PlanUserInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
