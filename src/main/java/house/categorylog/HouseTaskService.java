/*
 * Declares the house-task data operations: saving a list of check items or a single check item
 * under a task, kind and category, and loading a task, an area, and the log entries for a task in
 * an area.
 */
package house.categorylog;


import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.db.dataobject.house.HouseTask;
import cn.nordalix.house.domain.vo.CategoryNecessaryLogVO;

import java.util.List;

public interface HouseTaskService
{

    public void saveIssueList(final long houseTaskId, final long kindId, final List<CheckItem> punches, final int category);

    public HouseTask getHouseTask(final long houseId);

    public void saveCheckItem(final long houseTaskId, final long kindId, final CheckItem checkItem, final int category);

    public Area getArea(final long areaId);

    public List<CategoryNecessaryLogVO> listCheckItems(final HouseTask houseTask, final Area area);
}
