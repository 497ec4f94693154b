/*
 * Declares a single lookup of a CategoryNecessaryLogVO by a string model key.
 */
package house.categorylog;


import cn.nordalix.house.domain.vo.CategoryNecessaryLogVO;

public interface NecessaryLogService
{

    public CategoryNecessaryLogVO getNecessaryLog(final String modelKey);
}
