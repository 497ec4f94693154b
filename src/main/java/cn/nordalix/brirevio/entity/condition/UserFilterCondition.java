/*
 * Holds two optional user criteria, a list of ids and a name, both null until set and stored as
 * given with no checks or copying.
 */
package cn.nordalix.brirevio.entity.condition;

import java.util.List;

public final class UserFilterCondition {
    private List<Long> idList;

    private String name;

    public final List<Long> getIdList() {
        return this.idList;
    }

    public final String getName() {
        return this.name;
    }

    public final void setIdList(List<Long> idList) {
        this.idList = idList;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
