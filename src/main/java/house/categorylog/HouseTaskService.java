package house.categorylog;

import app.callback.Callback2;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.db.dataobject.house.HouseTask;

import java.util.List;

/**
 * Data access for house-task category logging. Implementers must also implement Callback2.
 */
public interface HouseTaskService extends Callback2
{

    /**
     * punches is a raw List, so element types are not checked at compile time.
     */
    public void saveIssueList(final long houseTaskId, final long kindId, final List punches, final int category);

    public HouseTask getHouseTask(final long houseId);

    public void saveCheckItem(final long houseTaskId, final long kindId, final CheckItem checkItem, final int category);

    public Area getArea(final long areaId);

    public List<CheckItem> listCheckItems(final HouseTask houseTask, final Area area);
}
