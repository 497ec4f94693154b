package cn.nordalix.brirevio.db.dataobject.common;

/**
 * A user by id, name and mobile; result is their audit result (0 none, 1 passed, 2 not passed).
 */
public class UserInfo implements java.io.Serializable {

    private Long id;
    private String name;
    private String mobile;
    private int result;

    public UserInfo() {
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

}
