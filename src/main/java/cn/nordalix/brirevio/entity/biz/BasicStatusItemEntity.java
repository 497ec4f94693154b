package cn.nordalix.brirevio.entity.biz;

/**
 * One entry of a status spinner: the status key sent to queries (an empty key stands for "all")
 * and the text shown for it.
 */
public class BasicStatusItemEntity {

    private String id;
    private String value;

    public BasicStatusItemEntity(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
