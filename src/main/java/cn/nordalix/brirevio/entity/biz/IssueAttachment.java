package cn.nordalix.brirevio.entity.biz;

/**
 * One attachment entry of an issue as the server lists it: the file md5, its status (1 = present,
 * any other value = removed) and public_type (10 = photo, otherwise audio).
 */
public class IssueAttachment {
    private String md5;
    private Integer status;
    private Integer public_type;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getPublic_type() {
        return public_type;
    }

    public void setPublic_type(Integer public_type) {
        this.public_type = public_type;
    }
}
