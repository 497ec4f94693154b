/*
 * Represents a row in a list for a multi-type adapter: either a named header with item type 1, or
 * a user row with item type 2.
 */
package cn.nordalix.brirevio.entity.biz;

import cn.nordalix.brirevio.db.dataobject.common.User;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class PartnerPersonSection implements MultiItemEntity {
    private int itemType;

    private String name;

    private User user;

    @Override
    public int getItemType() {
        return this.itemType;
    }

    public final String getName() {
        return this.name;
    }

    public final User getUser() {
        return this.user;
    }

    /**
     * A header row leaves user null, and a user row leaves name null, so readers should check the
     * item type before calling either getter.
     */
    public PartnerPersonSection(String name) {
        this.name = name;
        this.itemType = 1;
    }

    public PartnerPersonSection(User user) {
        this.user = user;
        this.itemType = 2;
    }
}
