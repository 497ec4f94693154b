/*
 * Callback that receives the Area the user has chosen.
 */
package house.adapter;

import cn.nordalix.brirevio.db.dataobject.common.Area;

public interface OnAreaSelectedListener {
    void onAreaSelected(Area area);
}
