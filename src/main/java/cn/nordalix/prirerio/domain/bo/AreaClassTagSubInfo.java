package cn.nordalix.prirerio.domain.bo;

import cn.nordalix.brirevio.db.dataobject.common.AreaClass;

/**
 * Pairs one AreaClass with an int need_update flag. It is held in AreaClassTagInfo's list, and
 * each entry carries its own flag apart from the tag's flag.
 */
public class AreaClassTagSubInfo {
    private AreaClass areaClass;

    private int need_update;

    public AreaClass getAreaClass() {
        return areaClass;
    }

    public int getNeed_update() {
        return need_update;
    }

    public void setAreaClass(AreaClass areaClass) {
        this.areaClass = areaClass;
    }

    public void setNeed_update(int need_update) {
        this.need_update = need_update;
    }
}
