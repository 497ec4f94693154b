package cn.nordalix.brirevio.db.dataobject.plan;

/**
 * A user by id and name, with the user's result on the node (a manager's or auditor's status).
 */
public class PlanUserInfo {

    private Long id;
    private String name;
    private int result;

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

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

}
