/*
 * Plain record of one signature entry: its task group and task, an md5 string and url, the signer
 * id, client-side and server-side timestamps, a delete timestamp and an integer upload flag. Only
 * id is boxed, so it alone can be null, and a new entry can carry no id yet while every other
 * numeric field defaults to zero. Values are set through the full constructor or setters and read
 * back unchanged through getters, with no checks between fields.
 */
package cn.nordalix.brirevio.db.dataobject.polling;

public class PollingSignature {
    /**
     * Boxed Long, unlike the other numbers, so an id that was never assigned reads as null rather
     * than 0.
     */
    private Long    id;
    private long    task_group_id;
    private long    task_id;
    private String  md5;
    private String  url;
    private long    signer;
    private long    client_create_at;
    private long    create_at;
    private long    update_at;
    /**
     * A plain long, so an entry that was never given a delete time shows 0 here rather than null.
     */
    private long    delete_at;
    /**
     * Held as an int rather than a boolean, and this class places no limit on which values it
     * stores.
     */
    private int     upload_flag;

    /**
     * Leaves id, md5 and url null and every primitive field at 0.
     */
    public PollingSignature() {
    }

    /**
     * Parameters follow the field declaration order, and only id accepts null; callers holding
     * boxed values for the other numbers must unbox them first, which throws on null.
     */
    public PollingSignature(Long id, long task_group_id, long task_id, String md5, String url, long signer, long client_create_at, long create_at, long update_at, long delete_at, int upload_flag) {
        this.id = id;
        this.task_group_id = task_group_id;
        this.task_id = task_id;
        this.md5 = md5;
        this.url = url;
        this.signer = signer;
        this.client_create_at = client_create_at;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.upload_flag = upload_flag;
    }

    public long getClient_create_at() {
        return this.client_create_at;
    }

    public long getCreate_at() {
        return this.create_at;
    }

    public long getDelete_at() {
        return this.delete_at;
    }

    public Long getId() {
        return this.id;
    }

    public String getMd5() {
        return this.md5;
    }

    public long getSigner() {
        return this.signer;
    }

    public long getTask_group_id() {
        return this.task_group_id;
    }

    public long getTask_id() {
        return this.task_id;
    }

    public long getUpdate_at() {
        return this.update_at;
    }

    public int getUpload_flag() {
        return this.upload_flag;
    }

    public String getUrl() {
        return this.url;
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

    public void setId(Long id) {
        this.id = id;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setSigner(long signer) {
        this.signer = signer;
    }

    public void setTask_group_id(long task_group_id) {
        this.task_group_id = task_group_id;
    }

    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public void setUpload_flag(int upload_flag) {
        this.upload_flag = upload_flag;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
