/*
 * Plain record of an id with a name and its client-side creation time plus server create, update
 * and delete times, exposed through getters and setters only.
 */
package cn.nordalix.brirevio.db.dataobject.prirerio;

public class PrireRioName {
    private long id;
    private String name;
    /**
     * Only the client creation time is kept here, with no client update or delete time as in
     * OwnerIssue.
     */
    private long client_create_at;
    private long create_at;
    private long update_at;
    private long delete_at;

    /**
     * Leaves name null and every time at 0.
     */
    public PrireRioName() {
    }

    public PrireRioName(long id, String name, long client_create_at, long create_at, long update_at, long delete_at) {
        this.id = id;
        this.name = name;
        this.client_create_at = client_create_at;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    public long getClient_create_at() {
        return client_create_at;
    }

    public void setClient_create_at(long client_create_at) {
        this.client_create_at = client_create_at;
    }

    public long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public long getDelete_at() {
        return delete_at;
    }

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }
}
