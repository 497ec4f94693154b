package cn.nordalix.brirevio.entity.biz;

/**
 * One choice of a selection list: a numeric id and the text shown for it.
 */
public class BasicItemEntity {

    private int id;
    private String value;

    public BasicItemEntity(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
