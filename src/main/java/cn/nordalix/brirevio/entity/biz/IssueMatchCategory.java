/*
 * Holds a category's key together with its full name, as a plain getter-and-setter bean.
 */
package cn.nordalix.brirevio.entity.biz;

public class IssueMatchCategory {
    private String full_name;
    private String key;

    public String getFull_name() {
        return full_name;
    }

    public String getKey() {
        return key;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
