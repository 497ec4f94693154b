/*
 * Plain data holder for a named record with an id, a name and four long timestamps, with no
 * behaviour beyond field access. The full constructor sets every field in one call, while the
 * no-argument constructor leaves the numbers at zero and the name null for callers that fill it
 * through setters.
 */
package cn.nordalix.brirevio.db.dataobject.lorrovex;

/**
 * 单户或者楼号
 */
public class NodeHouseName {
    private long id;
    private String name;
    private long client_create_at;
    private long create_at;
    private long update_at;
    private long delete_at;

    /**
     * Arguments are taken in field order; the four timestamps share the long type, so passing two
     * of them in swapped positions still compiles and stores the wrong values.
     */
    public NodeHouseName(long id, String name, long client_create_at, long create_at, long update_at, long delete_at) {
        this.id = id;
        this.name = name;
        this.client_create_at = client_create_at;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    public NodeHouseName() {

    }

    public long getClient_create_at() {
        return client_create_at;
    }

    public long getCreate_at() {
        return create_at;
    }

    public long getDelete_at() {
        return delete_at;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public void setClient_create_at(long client_create_at) {
        this.client_create_at = client_create_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }
}
