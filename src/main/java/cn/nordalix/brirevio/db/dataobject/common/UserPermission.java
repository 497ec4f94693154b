/*
 * Holds four independent boolean flags for delete, insert, select and update. There is no
 * constructor, so all four start false and only change through their setters.
 */
package cn.nordalix.brirevio.db.dataobject.common;

public class UserPermission {

    private boolean delete;

    private boolean insert;


    private boolean select;

    private boolean update;

    public boolean isDelete() {
        return delete;
    }

    public boolean isInsert() {
        return insert;
    }

    public boolean isSelect() {
        return select;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public void setInsert(boolean insert) {
        this.insert = insert;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
